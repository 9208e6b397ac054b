/*
 * Plays a hint animation once in a Lottie view, leaving it clickable only during the middle
 * stretch of the animation and reporting when it ends. On tablets it also enlarges its measured
 * size in proportion to the screen width. playHint replaces any listeners left by an earlier call,
 * so repeated calls do not stack them.
 */
package art.color.planet.paint.paint.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import art.color.planet.paint.ui.view.MyLottieAnimationView;

import app.util.AppUtils;

public class SpecialHintLottieView extends MyLottieAnimationView {
    public interface OnHintFinishListener {
        void onFinish();
    }

    public SpecialHintLottieView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpecialHintLottieView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Scales by screen width relative to 600 dp, capped at 1.45 times: a 600 dp screen gives 1.2
     * times, while 900 dp would give 1.8 and is capped to 1.45.
     */
    private int scaledSize(Context context, int size) {
        float ratio = AppUtils.getScreenWidthDp(context) / 600f;
        int scaledMax = (int) (size * 1.2f * ratio);
        int max = (int) (size * 1.45f);
        return Math.min(scaledMax, max);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (AppUtils.isTablet(getContext())) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            // Both sizes are forced to EXACTLY, built from the incoming sizes whatever their
            // original mode.
            super.onMeasure(MeasureSpec.makeMeasureSpec(scaledSize(getContext(), width), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(scaledSize(getContext(), height), MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void playHint(final OnHintFinishListener listener) {
        removeAllUpdateListeners();
        addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            // The view is only clickable between frames 18 and 329 of 341
            private float total = 341f;
            private float startOffset = 18f;
            private float endOffset = 329f;
            // These put the frame window on the animated value's 0 to 1 scale: 18 / 341 is about
            // 0.053 and 329 / 341 about 0.965.
            private float startRatio = startOffset / total;
            private float endRatio = endOffset / total;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (animation == null) {
                    return;
                }
                if (animation.getAnimatedValue() == null) {
                    return;
                }
                float ratio = (float) animation.getAnimatedValue();
                setEnabled(ratio >= startRatio && ratio <= endRatio);
            }
        });
        removeAllAnimatorListeners();
        addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setEnabled(false);
                if (listener != null) {
                    listener.onFinish();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // A cancelled hint is hidden and, unlike a normal end, does not call the listener.
                setEnabled(false);
                setVisibility(View.INVISIBLE);
            }
        });
        // Starts disabled so the view cannot be clicked before the first update places it inside
        // the window.
        setEnabled(false);
        super.playAnimation();
    }
}
