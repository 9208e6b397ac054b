/*
 * Failure panel inflated from its own layout, whose retry button forwards clicks to one registered
 * LoadFailClickListener; with none registered, a click does nothing.
 */
package art.color.planet.paint.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import art.color.planet.paint.R;

import app.util.AppUtils;

public class LoadingFailedView extends LinearLayout {

    private LoadFailClickListener clickListener;
    private View content;

    public LoadingFailedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.loadfail_layout, this);
        content = findViewById(R.id.loadFailedView);
        // The listener is read at click time, so it may be set or replaced after construction.
        findViewById(R.id.btn_retry).setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onClick();
            }
        });


    }


    /**
     * Gives the content area the primary colour and 100 dp of bottom padding, replacing its other
     * padding with zero.
     */
    public void applyErrorStyle() {
        content.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.primary));
        content.setPadding(0, 0, 0, AppUtils.dpToPx(100));
    }

    public void setLoadFailOnClickListener(LoadFailClickListener l) {
        clickListener = l;
    }

    public interface LoadFailClickListener {
        void onClick();
    }
}
