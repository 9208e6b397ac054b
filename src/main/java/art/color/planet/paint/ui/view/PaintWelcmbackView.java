/*
 * Shows a back button and a hint, with a looping Lottie animation, and hands both taps to a
 * WelcomeCallback that is set later. The hint fades in after a delay. The view is a
 * LifecycleObserver, so the owner's pause and resume events, delivered through the generated
 * adapter, pause and resume the animation.
 */
package art.color.planet.paint.ui.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import art.color.planet.paint.R;

public class PaintWelcmbackView extends StackLayout implements LifecycleObserver {

    private View backView;
    private View hintView;
    private MyLottieAnimationView animationView;
    private WelcomeCallback callback;

    public PaintWelcmbackView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // With attachToRoot true, inflate returns this view itself, so view here is the root that
        // holds the inflated children.
        View view = LayoutInflater.from(context).inflate(R.layout.view_paint_welcmback, this, true);
        backView = view.findViewById(R.id.back);
        hintView = view.findViewById(R.id.hint);
        animationView = view.findViewById(R.id.hint_anim);
        // The animation restarts from the start each cycle and never stops by itself; only the
        // lifecycle hooks below pause or resume it.
        animationView.setRepeatMode(ValueAnimator.RESTART);
        animationView.setRepeatCount(ValueAnimator.INFINITE);
        animationView.setImageAssetsFolder("welcmback/images");
        animationView.setAnimation("welcmback/hint_back.json");

        // One shared listener routes by view id. A click on the root view matches neither id, so
        // it calls nothing, but having a listener makes the root clickable.
        OnClickListener listener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.back) {
                    // Taps before setCallback is called are dropped rather than queued.
                    if (callback != null) {
                        callback.onBackClick();
                    }
                } else if (v.getId() == R.id.hint) {
                    if (callback != null) {
                        callback.onHintClick();
                    }
                }
            }
        };
        view.setOnClickListener(listener);
        backView.setOnClickListener(listener);
        hintView.setOnClickListener(listener);

        // The hint fades from fully transparent to fully opaque, starting 1500 ms after the view
        // is built.
        ObjectAnimator animator = ObjectAnimator.ofFloat(hintView, "alpha", 0, 1);
        animator.setStartDelay(1500);
        animator.start();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause(LifecycleOwner owner) {
        // Null-guarded and gated on isAnimating(), so pauseAnimation() runs only while it
        // animates. onResume mirrors this with resumeAnimation().
        if (animationView != null && animationView.isAnimating()) {
            animationView.pauseAnimation();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume(LifecycleOwner owner) {
        // Resumes only if the animation is not already running, so a repeated resume event does
        // nothing.
        if (animationView != null && !animationView.isAnimating()) {
            animationView.resumeAnimation();
        }
    }

    public void setCallback(WelcomeCallback callback) {
        this.callback = callback;
    }

    public interface WelcomeCallback {
        void onBackClick();

        void onHintClick();
    }
}
