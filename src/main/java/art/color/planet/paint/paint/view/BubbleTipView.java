package art.color.planet.paint.paint.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import art.color.planet.paint.R;

import com.calvara.app.framework.GVApplication;

/**
 * Shows a speech-bubble tip whose background, padding and text all come from one BubbleStyle.
 * Until setType is called, it shows only the inflated layout.
 */
public class BubbleTipView extends FrameLayout {

    public enum BubbleStyle {

        /**
         * BUBBLE_USETIP_B and BUBBLE_USETIP share background text and side padding but swap their
         * top and bottom padding ids.
         */
        BUBBLE_USETIP_B(2131230889, 2131820830,
                2131165377, 2131165384,
                2131165377, 2131165385),

        BUBBLE_USETIP(2131230892, 2131820830,
                2131165377, 2131165385,
                2131165377, 2131165384),

        BUBBLE_TAPCOLOR(2131230890, 2131820829,
                2131165379, 2131165381,
                2131165380, 2131165378),

        BUBBLE_CHANGEPAINT(2131230891, 2131820828,
                2131165380, 2131165374,
                2131165379, 2131165373);


        /**
         * Padding ids are turned into pixel sizes once, when the enum is first loaded, through the
         * application context. That context must exist by then, and later resource changes do not
         * update these sizes.
         */
        BubbleStyle(int backgroundRes, int textRes, int paddingLeftRes, int paddingTopRes, int paddingRightRes, int paddingBottomRes) {
            this.backgroundRes = backgroundRes;
            this.textRes = textRes;
            this.paddingTop = GVApplication.getAppContext().getResources().getDimensionPixelSize(paddingTopRes);
            this.paddingBottom = GVApplication.getAppContext().getResources().getDimensionPixelSize(paddingBottomRes);
            this.paddingLeft = GVApplication.getAppContext().getResources().getDimensionPixelSize(paddingLeftRes);
            this.paddingRight = GVApplication.getAppContext().getResources().getDimensionPixelSize(paddingRightRes);
        }


        int backgroundRes;
        int textRes;
        int paddingTop;
        int paddingBottom;
        int paddingLeft;
        int paddingRight;

    }


    private ConstraintLayout container;
    private AppCompatTextView label;
    private int labelMinLines;
    private int labelMaxLines;

    public BubbleTipView(Context context) {
        this(context, null);
    }

    public BubbleTipView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public BubbleTipView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater.from(context).inflate(R.layout.view_bubble_tip, this, true);
        container = (ConstraintLayout) findViewById(R.id.bubble_container);
        label = (AppCompatTextView) findViewById(R.id.bubble_label);
        labelMinLines = label.getMinLines();
        labelMaxLines = label.getMaxLines();
    }

    public void setType(BubbleStyle style) {
        // The current style is kept as the view tag so other code can read it back from the view.
        setTag(style);

        container.setBackgroundResource(style.backgroundRes);
        container.setPadding(style.paddingLeft, style.paddingTop, style.paddingRight, style.paddingBottom);
        label.setText(style.textRes);


        // Only TAPCOLOR sets a one-line limit; other styles restore the inflated line limits.
        if (style == BubbleStyle.BUBBLE_TAPCOLOR) {
            label.setLines(1);
        } else {
            label.setMinLines(labelMinLines);
            label.setMaxLines(labelMaxLines);
        }


    }


}
