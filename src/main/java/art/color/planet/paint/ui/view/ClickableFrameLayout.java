/*
 * Base frame layout whose empty click listener makes each instance clickable, so taps stop here.
 * FinishListener is the completion callback that VideoProgressView.playVideo reports through.
 */
package art.color.planet.paint.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public abstract class ClickableFrameLayout extends FrameLayout {

    public interface FinishListener {
        void onFinish();
    }

    public ClickableFrameLayout(Context context, AttributeSet set, int style) {
        super(context, set, style);

        // Consume clicks on this view
        setOnClickListener(view -> {
        });
    }

}
