/*
 * Plays a reward effect in an overlay: a Lottie animation runs through its progress, then shrinks
 * while a fade view fades out and, when a tip view is set, moves onto that view's target, which
 * plays its own bonus animation shortly after. Each animated property is driven by a 0 to 1
 * ValueAnimator whose value is scaled to a frame number and looked up in a list of keyframes. The
 * animator set is built in a post after construction and built again in a post on the tip view
 * when setTipAnimationView is called, because the move needs screen positions. startAnimation
 * plays the current set and runs the given action when it ends.
 */
package art.color.planet.paint.paint.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

import art.color.planet.paint.R;
import art.color.planet.paint.ui.view.MyLottieAnimationView;

import java.util.ArrayList;
import java.util.List;

public class SpecialHintRewardView extends FrameLayout {
    private MyLottieAnimationView lottieView;
    private View fadeView;
    private TipAnimationView tipView;
    /**
     * Shared linear curve for the animator sets and for most keyframe lookups.
     */
    private Interpolator interpolator = new LinearInterpolator();
    /**
     * Length in ms of the Lottie progress phase; phaseDuration is the length of the tip phase that
     * follows.
     */
    private long totalDuration = 2041;
    private long phaseDuration = 1000;
    private Runnable endAction;
    private AnimatorSet animatorSet;

    private float interpolate(float x, List<Keyframe> keyframeList, Interpolator curve) {
        float output = interpolateRaw(x, keyframeList, curve);
        // A NaN from the lookup or the curve becomes 0, so it never reaches a view property.
        if (Float.isNaN(output)) {
            return 0;
        } else {
            return output;
        }
    }

    private float interpolateRaw(float x, List<Keyframe> keyframeList, Interpolator curve) {
        for (int i = 0; i < keyframeList.size(); i++) {
            Keyframe keyframe = keyframeList.get(i);
            // Keyframes are start-inclusive and end-exclusive, so at a shared boundary the later
            // keyframe is used.
            if (x < keyframe.endFrame && x >= keyframe.startFrame) {
                float percent = (x - keyframe.startFrame) / (keyframe.endFrame - keyframe.startFrame);
                percent = curve.getInterpolation(percent);
                // For example, the fade keyframe from frame 8 to 20, going 1 to 0, at x = 14 gives
                // percent 6 / 12 = 0.5 and, with the linear curve, alpha 1 + (0 - 1) * 0.5 = 0.5.
                return keyframe.startValue + (keyframe.endValue - keyframe.startValue) * percent;
            }
        }
        if (keyframeList.size() > 0) {
            // An x that no keyframe covers, such as exactly the last end frame when an animator
            // finishes, holds the last keyframe's end value.
            return keyframeList.get(keyframeList.size() - 1).endValue;
        } else {
            return 0f;
        }
    }

    private void buildAnimatorSet() {
        animatorSet = new AnimatorSet();
        Animator progressAnimator = createMainAnimator();
        Animator tipAnimator = createTipAnimator();
        // The tip phase starts only after the main phase ends, giving 2041 + 1000 ms in all.
        animatorSet.play(progressAnimator).before(tipAnimator);
        animatorSet.setInterpolator(interpolator);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                fadeView.setAlpha(1);
                lottieView.setTranslationX(0);
                lottieView.setTranslationY(0);
                lottieView.setScaleX(1);
                lottieView.setScaleY(1);
                lottieView.setVisibility(View.VISIBLE);
                lottieView.removeAllUpdateListeners();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The overlay hides itself before the end action runs.
                setVisibility(View.INVISIBLE);
                if (endAction != null) {
                    endAction.run();
                }
            }
        });
    }

    private Animator createMainAnimator() {
        AnimatorSet animatorSet = new AnimatorSet();
        Animator animator = createProgressAnimator();
        animatorSet.playTogether(animator);
        animatorSet.setDuration(totalDuration);
        animatorSet.setInterpolator(interpolator);
        return animatorSet;
    }

    private Animator createProgressAnimator() {
        List<Keyframe> keyframeList = new ArrayList<>();
        keyframeList.add(new Keyframe(0, 49, 0, 1));
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Frames run 0 to 49, and the single keyframe maps that span linearly onto 0 to 1,
                // so the Lottie progress follows the animated value.
                float value = (float) animation.getAnimatedValue() * 49f;
                float progress = interpolate(value, keyframeList, interpolator);
                lottieView.setProgress(progress);
            }
        });
        valueAnimator.setDuration(totalDuration);
        return valueAnimator;
    }

    private Animator createTipAnimator() {
        AnimatorSet animatorSet = new AnimatorSet();
        Animator scaleAnimator = createScaleAnimator();
        Animator fadeAnimator = createFadeAnimator();
        Animator translateAnimator = createTranslateAnimator();
        animatorSet.playTogether(scaleAnimator, fadeAnimator, translateAnimator);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // A Handler made without a looper uses the current thread's, which here is the
                // thread running the animation.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (tipView != null) {
                            // Runs 300 ms into the tip phase, playing the tip view's bonus
                            // animation for the reward count from resources.
                            int crystal = getContext().getResources().getInteger(R.integer.special_hint_reward_count);
                            Animator animator = tipView.createBonusAnimator(crystal);
                            animator.start();
                        }
                    }
                }, 300);
            }
        });
        // 1000 ms over the 20 frames used below gives 50 ms per frame.
        animatorSet.setDuration(phaseDuration);
        animatorSet.setInterpolator(interpolator);
        return animatorSet;
    }

    private Animator createFadeAnimator() {
        List<Keyframe> keyframeList = new ArrayList<>();
        // Alpha holds at 1 for frames 0 to 8, the first 400 ms, then falls to 0 by frame 20.
        keyframeList.add(new Keyframe(0, 8, 1, 1));
        keyframeList.add(new Keyframe(8, 20, 1, 0));
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue() * 20f;
                float alpha = interpolate(value, keyframeList, interpolator);
                fadeView.setAlpha(alpha);
            }
        });
        valueAnimator.setDuration(phaseDuration);
        return valueAnimator;
    }

    private Animator createScaleAnimator() {
        List<Keyframe> keyframeList = new ArrayList<>();
        // Scale goes to 0.9 by frame 7, then to 0 by frame 11, which is 550 ms, and stays at 0.
        keyframeList.add(new Keyframe(0, 7, 1, 0.9f));
        keyframeList.add(new Keyframe(7, 11, 0.9f, 0));
        keyframeList.add(new Keyframe(11, 20, 0, 0));
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue() * 20f;
                float scale = interpolate(value, keyframeList, interpolator);
                lottieView.setScaleX(scale);
                lottieView.setScaleY(scale);
            }
        });
        valueAnimator.setDuration(phaseDuration);
        return valueAnimator;
    }

    private Animator createTranslateAnimator() {
        Animator animator;
        if (tipView != null) {
            // Move the lottie view's center onto the tip view's target center
            int[] pos1 = new int[2];
            lottieView.getLocationOnScreen(pos1);
            int[] pos2 = new int[2];
            tipView.getTargetView().getLocationOnScreen(pos2);
            // Center-to-center offsets in screen coordinates, read when the set is built: a Lottie
            // view at x 100 and 200 wide (center 200) and a target at x 500 and 40 wide (center
            // 520) give targetX 320.
            float targetX = pos2[0] + tipView.getTargetView().getWidth() / 2f - (pos1[0] + lottieView.getWidth() / 2f);
            float targetY = pos2[1] + tipView.getTargetView().getHeight() / 2f - (pos1[1] + lottieView.getHeight() / 2f);
            final List<Keyframe> xList = new ArrayList<>();
            // The move ends at frame 11, the same frame at which the scale reaches 0, then holds.
            xList.add(new Keyframe(0, 11, 0, targetX));
            xList.add(new Keyframe(11, 20, targetX, targetX));
            final List<Keyframe> yList = new ArrayList<>();
            yList.add(new Keyframe(0, 11, 0, targetY));
            yList.add(new Keyframe(11, 20, targetY, targetY));
            final Interpolator xCurve;
            final Interpolator yCurve;
            // With the tip enabled, x decelerates into place while y is linear; otherwise x is
            // linear and y overshoots past the target before settling.
            if (tipView.isTipEnabled()) {
                xCurve = new DecelerateInterpolator(2);
                yCurve = interpolator;
            } else {
                xCurve = interpolator;
                yCurve = new OvershootInterpolator(2);
            }
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue() * 20f;
                    float translateX = interpolate(value, xList, xCurve);
                    lottieView.setTranslationX(translateX);
                    float translateY = interpolate(value, yList, yCurve);
                    lottieView.setTranslationY(translateY);
                }
            });
            valueAnimator.setDuration(phaseDuration);
            animator = valueAnimator;
        } else {
            // Without a tip view an empty set takes the place of the move, so the tip phase only
            // scales and fades.
            animator = new AnimatorSet();
        }
        return animator;
    }

    public void startAnimation(Runnable runnable) {
        endAction = runnable;
        // Before the first build has run, this only stores the action and plays nothing.
        if (animatorSet != null) {
            setVisibility(View.VISIBLE);
            animatorSet.start();
        }
    }

    public void setTipAnimationView(TipAnimationView targetView) {
        tipView = targetView;
        // Rebuilding now that tipView is set adds the move onto its target; posting it defers the
        // rebuild, which reads screen positions, to a later pass of the message loop.
        tipView.post(new Runnable() {
            @Override
            public void run() {
                buildAnimatorSet();
            }
        });
    }

    /**
     * A frame span, start-inclusive and end-exclusive, over which a value goes from startValue to
     * endValue.
     */
    private static class Keyframe {

        public Keyframe(int startFrame, int endFrame, float startValue, float endValue) {
            this.startFrame = startFrame;
            this.endFrame = endFrame;
            this.startValue = startValue;
            this.endValue = endValue;
        }

        int startFrame;
        int endFrame;
        float startValue;
        float endValue;
    }

    public SpecialHintRewardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpecialHintRewardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_special_hint_reward, this, true);
        fadeView = findViewById(R.id.fade_view);
        lottieView = findViewById(R.id.reward_lottie_view);
        // Swallow clicks so they do not reach the views below
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Stays hidden until startAnimation and is hidden again when the set ends.
        setVisibility(View.INVISIBLE);
        post(new Runnable() {
            @Override
            public void run() {
                // Unless a tip view has been set by the time this runs, the set built here has no
                // move.
                buildAnimatorSet();
            }
        });
    }
}
