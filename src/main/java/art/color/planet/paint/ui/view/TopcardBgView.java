/*
 * Background that cross-fades between three drawables chosen by type: 0 editor, 1 community, 2
 * premium. Two full-size child views take turns. switchBackground paints the new drawable on the
 * hidden layer and swaps the two references. It then runs a 400 ms fade that takes the old layer
 * to clear and the new one to opaque. currentType remembers the last requested type, so a repeat
 * does nothing.
 */
package art.color.planet.paint.ui.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import art.color.planet.paint.R;

public class TopcardBgView extends FrameLayout {


    private View topView;
    private View bottomView;
    /**
     * -1 matches none of the known types, so the first switchBackground call always proceeds.
     */
    private int currentType = -1;

    public TopcardBgView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    private void initViews() {
        topView = new View(getContext());
        topView.setAlpha(1f);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(topView, lp);

        bottomView = new View(getContext());
        bottomView.setAlpha(0f);
        lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(bottomView, lp);
    }

    /**
     * Sets the drawable on whichever layer is on top now, with no fade and without touching
     * currentType; other types are ignored.
     */
    public void applyTopBackground(int type) {
        if (type == 0) {
            topView.setBackgroundResource(R.drawable.topcard_bg_editor);
        } else if (1 == type) {
            topView.setBackgroundResource(R.drawable.topcard_bg_community);
        } else if (2 == type) {
            topView.setBackgroundResource(R.drawable.topcard_bg_premium);
        }
    }

    public void switchBackground(int type) {

        // Nothing to do when the type is unchanged
        if (currentType == type) {
            return;
        }

        // Recorded before the type is checked, so an unknown type is also remembered and a repeat
        // of it returns early.
        currentType = type;

        if (type == 0) {
            bottomView.setBackgroundResource(R.drawable.topcard_bg_editor);
        } else if (1 == type) {
            bottomView.setBackgroundResource(R.drawable.topcard_bg_community);
        } else if (2 == type) {
            bottomView.setBackgroundResource(R.drawable.topcard_bg_premium);
        } else {
            return;
        }

        // Cancelling stops a running fade where it is. Both layers stay partly visible until the
        // first update of the new fade sets them.
        if (animator != null) {
            animator.cancel();
        }

        // Swap the layers and cross-fade from the old top to the new one
        View oldView = topView;
        View newView = bottomView;
        bottomView = topView;
        topView = newView;

        animator = ObjectAnimator.ofFloat(0f, 1f);
        animator.setDuration(400L);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                oldView.setAlpha(1f - value);
                newView.setAlpha(value);
            }

        });
        animator.start();
    }

    private ValueAnimator animator;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
