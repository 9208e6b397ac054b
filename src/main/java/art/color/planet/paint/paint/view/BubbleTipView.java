/*
 * Shows a tip bubble whose background, text and padding come from one of four fixed styles. The
 * layout is inflated once in the constructor, and the label's inflated line limits are recorded
 * there. setType then applies a style on demand, forcing a single line for the tap-color style and
 * restoring the recorded limits for the others.
 */
package art.color.planet.paint.paint.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import art.color.planet.paint.R;

import com.calvara.app.framework.GVApplication;

public class BubbleTipView extends FrameLayout {

    /**
     * Each constant bundles a background drawable, a text string and four padding dimension
     * resources. The constructor resolves the paddings to pixels through the application context,
     * so that context must exist before BubbleStyle is first touched, and the pixel values are
     * computed once at enum initialization.
     */
    public enum BubbleStyle {

        BUBBLE_USETIP_B(R.drawable.bubble_usetip_b_bg, R.string.bubble_use_tip_text,
                R.dimen.bubble_padding_c1, R.dimen.bubble_padding_c8,
                R.dimen.bubble_padding_c1, R.dimen.bubble_padding_c9),

        BUBBLE_USETIP(R.drawable.bubble_usetip_bg, R.string.bubble_use_tip_text,
                R.dimen.bubble_padding_c1, R.dimen.bubble_padding_c9,
                R.dimen.bubble_padding_c1, R.dimen.bubble_padding_c8),

        BUBBLE_TAPCOLOR(R.drawable.bubble_tapcolor_bg, R.string.bubble_tap_color_text,
                R.dimen.bubble_padding_c3, R.dimen.bubble_padding_c5,
                R.dimen.bubble_padding_c4, R.dimen.bubble_padding_c2),

        BUBBLE_CHANGEPAINT(R.drawable.bubble_changepaint_bg, R.string.bubble_change_paint_text,
                R.dimen.bubble_padding_c4, R.dimen.bubble_padding_be,
                R.dimen.bubble_padding_c3, R.dimen.bubble_padding_bd);


        /**
         * Padding arguments come in left, top, right, bottom order, the same order setPadding
         * expects, even though the fields are assigned top first.
         */
        BubbleStyle(int backgroundRes, int textRes, int paddingLeftRes, int paddingTopRes, int paddingRightRes, int paddingBottomRes) {
            this.backgroundRes = backgroundRes;
            this.textRes = textRes;
            this.paddingTop = GVApplication.getAppContext().getResources().getDimensionPixelSize(paddingTopRes);
            this.paddingBottom = GVApplication.getAppContext().getResources().getDimensionPixelSize(paddingBottomRes);
            this.paddingLeft = GVApplication.getAppContext().getResources().getDimensionPixelSize(paddingLeftRes);
            this.paddingRight = GVApplication.getAppContext().getResources().getDimensionPixelSize(paddingRightRes);
        }


        /**
         * backgroundRes and textRes hold resource ids, while the four padding fields hold pixel
         * sizes already resolved from dimension resources.
         */
        int backgroundRes;
        int textRes;
        int paddingTop;
        int paddingBottom;
        int paddingLeft;
        int paddingRight;

    }


    private ConstraintLayout container;
    private AppCompatTextView label;
    /**
     * Captured right after inflation so a non-TAPCOLOR style can undo an earlier setLines(1).
     */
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

        // Attaching to this view makes the inflated views its children, which the two lookups
        // below depend on.
        LayoutInflater.from(context).inflate(R.layout.view_bubble_tip, this, true);
        container = findViewById(R.id.bubble_container);
        label = findViewById(R.id.bubble_label);
        labelMinLines = label.getMinLines();
        labelMaxLines = label.getMaxLines();
    }

    public void setType(BubbleStyle style) {
        // The tag records the currently applied style so callers can read it back with getTag.
        setTag(style);

        container.setBackgroundResource(style.backgroundRes);
        // Padding goes on the inner container, not on this FrameLayout.
        container.setPadding(style.paddingLeft, style.paddingTop, style.paddingRight, style.paddingBottom);
        label.setText(style.textRes);


        // Only TAPCOLOR sets a one-line limit; other styles restore the inflated line limits.
        if (style == BubbleStyle.BUBBLE_TAPCOLOR) {
            // setLines(1) fixes both the minimum and maximum to one, which is why the other branch
            // restores both values.
            label.setLines(1);
        } else {
            label.setMinLines(labelMinLines);
            label.setMaxLines(labelMaxLines);
        }


    }


}
