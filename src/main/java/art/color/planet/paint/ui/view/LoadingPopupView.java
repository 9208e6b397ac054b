/*
 * Full-screen popup laid over the activity's content root while an item loads, offering three
 * options to a QuitListener. show() is the only way in. It does nothing if a view tagged with TAG
 * is already there; otherwise it builds the popup, stores the item id and listener, and attaches
 * it. Each option reports its index (0, 1 or 2) and removes the popup, and the third also opens
 * feedback for the stored item id. Tapping the backdrop removes the popup without a callback.
 */
package art.color.planet.paint.ui.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import art.color.planet.paint.R;

import app.common.FeedbackLauncher;
import app.util.ActivityHelper;

public class LoadingPopupView extends FrameLayout implements View.OnClickListener {

    /**
     * Tag set on the attached popup; isShowing looks for it in the content root so that a second
     * popup is not stacked.
     */
    private static final String TAG = LoadingPopupView.class.getSimpleName();

    public interface QuitListener {
        void onOptionSelected(int index);
    }

    private String itemId;
    private QuitListener quitListener;

    /**
     * Private so instances come only from show(). The slide and enter animations are set here and
     * begin once the view is drawn after attaching.
     */
    private LoadingPopupView(Context context) {
        super(context);

        setBackgroundResource(R.color.loading_popup_backdrop);
        LayoutInflater.from(context).inflate(R.layout.view_loading_popup, this, true);

        View slideview = findViewById(R.id.dialog);
        // The content panel gets this listener only so that taps on it fall into the default case
        // and are swallowed instead of reaching the backdrop listener that dismisses.
        findViewById(R.id.content).setOnClickListener(this);
        findViewById(R.id.bad_results).setOnClickListener(this);
        findViewById(R.id.share_button).setOnClickListener(this);
        findViewById(R.id.feedback).setOnClickListener(this);
        MyLottieAnimationView lottieView = findViewById(R.id.selectLoading);

        // The dialog starts one configured offset above its place and drops down to rest with an
        // overshoot.
        playSlideAnimation(slideview, 0f, -context.getResources().getDimensionPixelOffset(R.dimen.loading_animation_slide_offset));

        lottieView.setAnimation("ip_loading_princess.json");
        lottieView.setImageAssetsFolder("images");
        lottieView.setRepeatCount(ValueAnimator.INFINITE);
        lottieView.playAnimation();
        playEnterAnimation(lottieView);

        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }

        });
    }

    private void dismiss() {

        // With no content root there is nothing to detach, so the call does nothing.
        ViewGroup activityRoot = (ViewGroup) ActivityHelper.getContentView(getContext());
        if (activityRoot == null) {
            return;
        }

        activityRoot.removeView(LoadingPopupView.this);
    }

    public static boolean isShowing(Context context) {
        ViewGroup activityRoot = (ViewGroup) ActivityHelper.getContentView(context);
        if (activityRoot == null) {
            return false;
        }

        return activityRoot.findViewWithTag(TAG) != null;
    }

    private void playEnterAnimation(View target) {
        // Moves from the configured start offsets to its place while fading from clear to opaque
        // over 333 ms, after a 200 ms delay; fillAfter keeps the final opaque state.
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new TranslateAnimation(
                getResources().getDimensionPixelOffset(R.dimen.loading_animation_start_x_margin),
                0f,
                getResources().getDimensionPixelOffset(R.dimen.loading_animation_start_y_margin),
                0f
        ));
        set.addAnimation(new AlphaAnimation(0.0f, 1.0f));
        set.setInterpolator(new LinearInterpolator());
        set.setDuration(333);
        set.setFillAfter(true);
        set.setStartOffset(200L);
        target.setAnimation(set);
    }

    private void playSlideAnimation(View target, float x, float y) {
        if (target == null) {
            return;
        }

        TranslateAnimation animation = new TranslateAnimation(x, 0, y, 0);
        animation.setDuration(300);
        animation.setInterpolator(new OvershootInterpolator());
        target.setAnimation(animation);
    }

    private void attachToActivity() {
        ViewGroup activityRoot = (ViewGroup) ActivityHelper.getContentView(getContext());
        if (activityRoot == null) {
            return;
        }

        // addView throws if the child already has a parent, so removing it from this root first
        // covers a repeat attach.
        activityRoot.removeView(LoadingPopupView.this);
        activityRoot.addView(this);
        // The tag is set only after a successful attach, so isShowing stays false when no root was
        // found.
        setTag(TAG);
    }

    public static void show(Context context, String itemId, QuitListener listener) {
        if (isShowing(context)) {
            return;
        }

        LoadingPopupView popupView = new LoadingPopupView(context);
        popupView.setItemId(itemId);
        popupView.setQuitListener(listener);
        popupView.attachToActivity();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bad_results:
                if (quitListener != null) {
                    quitListener.onOptionSelected(0);
                }
                dismiss();
                break;

            case R.id.share_button:
                if (quitListener != null) {
                    quitListener.onOptionSelected(1);
                }
                dismiss();
                break;

            case R.id.feedback:
                if (quitListener != null) {
                    quitListener.onOptionSelected(2);
                }
                dismiss();

                // Feedback opens after removal and needs an activity reachable from the context;
                // without one, only the callback and removal happen.
                Activity activity = ActivityHelper.findActivity(getContext());
                if (activity != null) {
                    FeedbackLauncher.launch(activity, itemId);
                }
                break;

            default:
                break;
        }
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setQuitListener(QuitListener quitListener) {
        this.quitListener = quitListener;
    }

}
