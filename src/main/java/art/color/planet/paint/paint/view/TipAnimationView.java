/*
 * Hosts a hint icon driven by Lottie, a remaining-count label and a "+N" bonus label, and animates
 * them from code. A looping set moves the Lottie progress and pulses the count label, both over
 * loopDuration, while createBonusAnimator builds a one-shot set of four animators sharing
 * fadeDuration. Each animator maps its fraction onto a frame axis (24 or 120 frames) and reads the
 * value from a keyframe list through interpolate. setTipNumber switches the count label between a
 * number, "AD" and a hidden state with a static icon, and onMeasure enlarges the view on tablets.
 */
package art.color.planet.paint.paint.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import image.HintPrefs;
import app.guide.overlay.TipManager;
import app.util.AppUtils;

import art.color.planet.paint.R;
import art.color.planet.paint.ui.view.MyLottieAnimationView;

import com.calvara.app.poseidon.PoseidonAppleManager;

import java.util.ArrayList;
import java.util.List;

public class TipAnimationView extends FrameLayout {
    private MyLottieAnimationView lottieView;     // 动画展示
    private AppCompatTextView numberTextView;        // 可用次数展示
    private AppCompatTextView bonusTextView;         // 奖励展示
    /**
     * Milliseconds for one loop of both the Lottie progress animator and the pulse animator, so
     * their loops stay in step.
     */
    private long loopDuration = 7058;    //动画循环时长

    private Interpolator interpolator = new LinearInterpolator();       // 统一插值器
    /**
     * Read once in the constructor; isTipEnabled returns this cached value, not a fresh preference
     * read.
     */
    private boolean enabled;


    /**
     * 统一插值函数
     */
    private float interpolate(float frameValue, List<Keyframe> keyframes, Interpolator interpolator) {
        // Keyframes are scanned in list order and each covers the half-open range [startFrame,
        // endFrame), so the first match wins. Example: frame 80 in the pulse list hits 78–87, rate
        // 2/9 ≈ 0.222, value 1.1 − 0.222 × 0.1 ≈ 1.078.
        for (int i = 0; i < keyframes.size(); i++) {
            Keyframe keyframe = keyframes.get(i);
            int start = keyframe.startFrame;
            int end = keyframe.endFrame;
            if (frameValue >= start && frameValue < end) {
                float range = end - start;
                float rate = (frameValue - start) / range;
                rate = interpolator.getInterpolation(rate);
                float valueRange = keyframe.endValue - keyframe.startValue;
                return keyframe.startValue + rate * valueRange;
            }
        }
        // 超出范围返回最后一帧
        if (keyframes.size() > 0) {
            return keyframes.get(keyframes.size() - 1).endValue;
        }
        return 0f;
    }


    // 奖励动画时长
    private long fadeDuration = 1411L;

    // 数字动画：放大后恢复
    private Animator createNumberAnimator(final int times) {
        // 第一段：放大
        final List<Keyframe> keyframesEnlarge = new ArrayList<>();
        // On the 24-frame axis over fadeDuration, frames 0–4 last about 235 ms: grow to 1.1, back
        // to 1.0 by frame 7, then hold.
        keyframesEnlarge.add(new Keyframe(0, 4, 1f, 1.1f));
        keyframesEnlarge.add(new Keyframe(4, 7, 1.1f, 1.0f));
        keyframesEnlarge.add(new Keyframe(7, 24, 1.0f, 1.0f));
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            boolean hasTriggered = false;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (float) animation.getAnimatedValue();
                float frameValue = fraction * 24; 
                float scale = interpolate(frameValue, keyframesEnlarge, interpolator);

                lottieView.setScaleX(scale);
                lottieView.setScaleY(scale);

                // createPulseAnimator also writes this label's scale on every frame, so while both
                // sets run the two writes overlap.
                numberTextView.setScaleX(scale);
                numberTextView.setScaleY(scale);

                // 检查是否超过动画的 75%
                if (fraction > 0.75f) {
                    if (!hasTriggered) {
                        hasTriggered = true;
                        // 只在超过 75% 时调用一次
                        TipManager.addTipTimes(times);
                        setTipNumber(TipManager.getTipTimes());
                    }
                } else {
                    // Clearing the flag when the fraction drops back lets a restarted animator add
                    // the times again.
                    hasTriggered = false;
                }
            }
        });
        animator.setDuration(fadeDuration);
        return animator;
    }


    private AnimatorSet animatorSet;

    private void initAnimatorSet() {
        animatorSet = new AnimatorSet();
        // Only the looping icon and pulse animators go here; bonus animators are built per call in
        // createBonusAnimator.
        animatorSet.playTogether(createLottieAnimator(),
                createPulseAnimator());
    }


    /**
     * 关键帧
     */
    private static class Keyframe {
        int startFrame;
        int endFrame;
        float startValue;
        float endValue;

        public Keyframe(int startFrame, int endFrame, float startValue, float endValue) {
            this.startFrame = startFrame;
            this.endFrame = endFrame;
            this.startValue = startValue;
            this.endValue = endValue;

        }
    }

    // 透明度动画
    private Animator createAlphaAnimator() {
        // 淡入后淡出
        final List<Keyframe> keyframesFadeOut = new ArrayList<>();
        // Alpha rises to 1 in the first frame, then falls linearly; at frame 12 the rate is 11/23
        // ≈ 0.478, giving alpha ≈ 0.522.
        keyframesFadeOut.add(new Keyframe(0, 1, 0.0f, 1.0f));
        keyframesFadeOut.add(new Keyframe(1, 24, 1.0f, 0.0f));
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (float) animation.getAnimatedValue();
                float frameValue = fraction * 24; // 总动画时长为24帧
                bonusTextView.setAlpha(interpolate(frameValue, keyframesFadeOut, interpolator));
            }
        });
        animator.setDuration(fadeDuration);
        return animator;
    }

    // 尺寸动画（缩放）
    private Animator createScaleAnimator() {
        final List<Keyframe> keyframesEnlarge = new ArrayList<>();
        keyframesEnlarge.add(new Keyframe(0, 2, 0.0f, 1.0f));
        keyframesEnlarge.add(new Keyframe(2, 24, 1.0f, 1.0f));
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Pivot is set at start, when the laid-out size is known, so the label scales from
                // its center.
                bonusTextView.setPivotX(bonusTextView.getWidth() / 2f);
                bonusTextView.setPivotY(bonusTextView.getHeight() / 2f);
            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (float) animation.getAnimatedValue();
                float frameValue = fraction * 24; // 总动画时长为24帧
                float scale = interpolate(frameValue, keyframesEnlarge, interpolator);
                bonusTextView.setScaleX(scale);
                bonusTextView.setScaleY(scale);
            }
        });
        animator.setDuration(fadeDuration);
        return animator;
    }

    // 位移动画（向上移动）
    private Animator createTranslationAnimator() {
        final List<Keyframe> keyframesMove = new ArrayList<>();
        keyframesMove.add(new Keyframe(0, 1, 0f, 0f));
        // The pixel offset is computed once, when the animator is built; the label rises from 0 at
        // frame 1 to this offset at frame 24.
        keyframesMove.add(new Keyframe(1, 24, 0f, AppUtils.dpToPx(-6f)));
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (float) animation.getAnimatedValue();
                float frameValue = fraction * 24; // 总动画时长为24帧
                bonusTextView.setTranslationY(interpolate(frameValue, keyframesMove, interpolator));
            }
        });
        animator.setDuration(fadeDuration);
        return animator;
    }


    /**
     * 默认动画
     */
    private Animator createLottieAnimator() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (float) animation.getAnimatedValue();
                // Each loop sweeps the Lottie progress 0 to 1; INFINITE repeat keeps this running
                // until the set is ended.
                lottieView.setProgress(fraction);
            }
        });
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(loopDuration);
        return animator;
    }

    /**
     * 数字动画
     * 放大 => 变小 => 停止
     */
    private Animator createPulseAnimator() {
        final List<Keyframe> keyframesPulse = new ArrayList<>();
        // Over 120 frames of loopDuration the label rests until frame 69 (about 4058 ms), pulses
        // to 1.1 twice, and frames 87–92 fall into the gap that interpolate resolves to 1.
        keyframesPulse.add(new Keyframe(0, 69, 1f, 1f));
        keyframesPulse.add(new Keyframe(69, 78, 1f, 1.1f));
        keyframesPulse.add(new Keyframe(78, 87, 1.1f, 1f));
        keyframesPulse.add(new Keyframe(92, 101, 1f, 1.1f));
        keyframesPulse.add(new Keyframe(101, 110, 1.1f, 1f));
        keyframesPulse.add(new Keyframe(110, 120, 1f, 1f));
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (float) animation.getAnimatedValue();
                float frameValue = fraction * 120; 
                // 设置缩放中心点
                numberTextView.setPivotX(numberTextView.getWidth() / 2f);
                numberTextView.setPivotY(numberTextView.getHeight() / 2f);
                numberTextView.setScaleX(interpolate(frameValue, keyframesPulse, interpolator));
                numberTextView.setScaleY(interpolate(frameValue, keyframesPulse, interpolator));
            }
        });
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(loopDuration); 
        return animator;
    }


    public AppCompatTextView getNumberTextView() {
        return numberTextView;
    }

    public void resetAnimation() {
        if (animatorSet != null) {
            // Ending the set stops the infinite loops; the scale is then forced to 1 so the label
            // does not keep a mid-pulse size.
            animatorSet.end();
            numberTextView.setScaleX(1.0f);
            numberTextView.setScaleY(1.0f);
        }
    }

    public AppCompatImageView getTargetView() {
        return lottieView;
    }


    public TipAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TipAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        enabled = HintPrefs.isNormalHintPositioned();
        // Inflated with attachToRoot true, so the child ids below are found on this view.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_tip_animation, this, true);
        // Lets scaled children and the upward-moving bonus label draw beyond this view's bounds.
        setClipChildren(false);

        lottieView = findViewById(R.id.tip_icon_view);
        lottieView.setAnimation("hint_lottie/painting_hint.json");
        // Lottie 默认模式
        lottieView.setImageAssetsFolder("hint_lottie/images");

        numberTextView = findViewById(R.id.tip_number_text_view);
        bonusTextView = findViewById(R.id.bonus_text_view);
        initAnimatorSet();
    }


    public void showStaticHint() {
        // Stops Lottie's own playback before swapping to the static assets; the looping set still
        // calls setProgress on the view if it is running.
        lottieView.cancelAnimation();
        lottieView.setAnimation("hint_static_lottie/painting_hint_static.json");
        lottieView.setImageAssetsFolder("hint_static_lottie/images");
    }


    public void playAnimation() {
        if (animatorSet != null) {
            animatorSet.start();
        }
    }

    // 设置是否展示剩余次数
    public void setNumberTextViewVisibility(int visibility) {
        numberTextView.setVisibility(visibility);
    }

    /**
     * 提示剩余次数刷新
     */
    public void setTipNumber(int times) {
        // Zero or negative counts either hide the label and show the static icon, or show "AD"
        // with the selected state, depending on the subscription check.
        if (times <= 0) {
            if (PoseidonAppleManager.getInstance().shouldShowSubscribe()) {
                setNumberTextViewVisibility(GONE);
                showStaticHint();
            } else {
                numberTextView.setText("AD");
                numberTextView.setSelected(true);
            }
        } else {
            numberTextView.setText(String.valueOf(times));
            numberTextView.setSelected(false);
        }
    }


    public Animator createBonusAnimator(int times) {
        // The text is set right away, but the returned set is not started; the caller must start
        // it, and each call builds fresh animators.
        bonusTextView.setText("+" + times);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                createNumberAnimator(times),
                createScaleAnimator(),
                createTranslationAnimator(),
                createAlphaAnimator());
        return set;
    }

    /**
     * 平板适配
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // On tablets the spec sizes are scaled and forced to EXACTLY, whatever mode the parent
        // passed; other devices measure normally.
        if (AppUtils.isTablet(getContext())) {
            int rawWidth = MeasureSpec.getSize(widthMeasureSpec);
            int rawHeight = MeasureSpec.getSize(heightMeasureSpec);
            int w = computeScaledSize(getContext(), rawWidth);
            int h = computeScaledSize(getContext(), rawHeight);
            int sizeSpec = MeasureSpec.EXACTLY;
            super.onMeasure(MeasureSpec.makeMeasureSpec(w, sizeSpec), MeasureSpec.makeMeasureSpec(h, sizeSpec));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private int computeScaledSize(Context context, int size) {
        // The size grows with screen width but is capped at 1.45×. Example: 800 dp and size 100
        // give 1.2 × 100 × 1.333 = 160, capped to 145; at 600 dp the result is 120.
        float idxRatio = (float) AppUtils.getScreenWidthDp(context) / 600f;
        float idx = 1.2f * (float) size * idxRatio;
        float max = 1.45f * (float) size;
        return (int) Math.min(idx, max);
    }

    public boolean isTipEnabled() {
        return enabled;
    }

}
