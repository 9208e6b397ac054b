/*
 * Shows a loading screen while a paint item opens: a thumbnail that pulses in opacity, an animated
 * Lottie character, a progress bar, and a text line built from a title, a percentage and a cycling
 * dot pattern. Callers drive it through setStatus, which starts or stops the handler-posted text
 * updates, and through setProgress or animateProgress, which move the bar and store the percentage
 * text. The text is rebuilt only by the dot runnable every 400 ms, so progress and title changes
 * appear on its next tick. On success, fadeOutLoadingViews fades the character, bar and text in
 * turn and then notifies the OnFinishedListener.
 */
package art.color.planet.paint.ui.view;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import art.color.planet.paint.R;
import art.color.planet.paint.app.GlideUtil;

import app.common.PaintFileStore;
import app.util.AppUtils;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;

public class EnterLoadingView extends FrameLayout {

    private ProgressLoadingView progressView;
    private AppCompatTextView msgView;
    private AppCompatImageView thumbView;
    private AppCompatImageView closeIv;
    private MyLottieAnimationView pipView;
    private Runnable dotPoint;
    /**
     * Posted 2 s after each progress update below 100%; swaps the title to the importing label
     * unless a newer setProgress call removes it first.
     */
    private Runnable progressTitle;
    /**
     * Current self-reposting step of animateProgress; set to null once the target value is
     * reached.
     */
    private Runnable smoothProgressRunnable;
    /**
     * Title, percentage and dot suffix are kept apart and concatenated by dotPoint on each tick.
     */
    private String progressTitleText;
    private String progressPercent;
    private String currentPoint;
    private LoadingFailedView loadFailedView;

    public enum LoadingState {
        LOADING, FAILED, SUCCESS
    }

    /**
     * Last value passed to setScale, applied to both thumbnail axes.
     */
    private float scale;
    private OnFinishedListener finishedListener;
    private Handler uiHandler;

    public EnterLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Puts the bar back to zero, which setProgress shows as 1%, and resets the dots to three
     * spaces so the next dotPoint tick starts again from one dot.
     */
    private void resetProgress() {
        setProgress(0);
        currentPoint = "   \t";
    }

    /**
     * 初始化动画
     */
    private void startEntryAnimation() {
        // Slides the character in from the offsets given by the two dimension resources to its
        // laid-out position while fading it in over 333 ms. Fill-after keeps the final state, and
        // because the set is only attached with setAnimation, it runs when the view next draws.
        AnimationSet set = new AnimationSet(true);
        Animation ta = new TranslateAnimation(
                getResources().getDimensionPixelOffset(R.dimen.loading_animation_start_x_margin), 00,
                getResources().getDimensionPixelOffset(R.dimen.loading_animation_start_y_margin), 0);
        set.addAnimation(ta);
        Animation anim = new AlphaAnimation(0f, 1f);
        set.addAnimation(anim);
        set.setInterpolator(new LinearInterpolator());
        set.setDuration(333);
        set.setFillAfter(true);
        pipView.setAnimation(set);
    }

    /**
     * Shared 300 ms fade to transparent, built three times by fadeOutLoadingViews; fill-after
     * keeps each view hidden once it ends.
     */
    private AlphaAnimation createFadeOutAnimation() {
        AlphaAnimation fadeOutAnim = new AlphaAnimation(1f, 0f);
        fadeOutAnim.setDuration(300);
        fadeOutAnim.setFillAfter(true);
        return fadeOutAnim;
    }

    /**
     * Setter target for the "alphaX" ObjectAnimator in startBlinkAnimation, found by name, so it
     * must stay public. It applies the value to the thumbnail's view alpha and image alpha and to
     * the background's image alpha; 0.3 gives an image alpha of (int)(0.3 * 255) = 76.
     */
    public void setAlphaX(float value) {
        thumbView.setAlpha(value);
        thumbView.setImageAlpha((int) (value * 255));
        backgroundView.setImageAlpha((int) (value * 255));
        invalidate();
    }

    private void setTranslationThumbY(float value) {
        thumbView.setTranslationY(value);
        invalidate();
    }

    /**
     * 开始动画
     */
    private void startLottieAnimation() {
        startEntryAnimation();

        // This overload takes an asset name and loads the Lottie composition, which is separate
        // from the view Animation attached by startEntryAnimation.
        pipView.setAnimation("ip_loading_princess.json");
        // Images referenced by the composition are looked up under the images assets folder.
        pipView.setImageAssetsFolder("images");
        pipView.playAnimation();
    }

    private ObjectAnimator blinkAnimator;

    private void startBlinkAnimation() {
        // Pulses 1 to 0.3 and back every 2 s, until the load succeeds or the view leaves the window.
        if (blinkAnimator != null) {
            blinkAnimator.cancel();
        }
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alphaX", 1, 0.3f);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofPropertyValuesHolder(this, alpha);
        blinkAnimator = alphaAnimator;
        alphaAnimator.setInterpolator(new AccelerateInterpolator());
        alphaAnimator.setDuration(2000);
        alphaAnimator.setRepeatCount(ValueAnimator.INFINITE);
        alphaAnimator.setRepeatMode(ValueAnimator.REVERSE);

        alphaAnimator.start();
    }

    /**
     * Vertical midpoint of the thumbnail in this view's coordinates, taken from its laid-out
     * edges; top 100 and bottom 500 give 300. Before layout both edges are 0.
     */
    public int getLoadingCenterY() {
        return (thumbView.getBottom() + thumbView.getTop()) / 2;
    }

    public float getScale() {
        return scale;
    }

    public float getThumbWidth() {
        return thumbView.getWidth();
    }

    /**
     * Moves the bar from its current value to start in steps posted every 30 ms. From 0.2 to 0.8
     * over 600 ms gives 600 / 30 = 20 ticks of 0.03 each; the tick that would pass the target sets
     * start exactly and stops reposting.
     */
    public void animateProgress(float start, long duration) {
        // Drops any earlier smoothing chain so two chains never step the bar at once; mainHandler
        // carries nothing but these steps.
        if (mainHandler != null)
            mainHandler.removeCallbacksAndMessages(null);
        // Duration is divided by 30 in long arithmetic, so 100 ms gives 3 ticks, not 3.33.
        float step = (start - progressView.getProgress()) / (duration / 30);
        smoothProgressRunnable = new Runnable() {
            @Override
            public void run() {
                if (progressView.getProgress() + step > start) {
                    smoothProgressRunnable = null;
                    setProgress(start);
                } else {
                    setProgress(progressView.getProgress() + step);
                    mainHandler.postDelayed(smoothProgressRunnable, 30);
                }
            }
        };
        mainHandler.post(smoothProgressRunnable);
    }

    private AppCompatImageView backgroundView;

    /**
     * A local thumbnail file takes precedence; otherwise the image is fetched from the URL built
     * from thumbUrl.
     */
    public void loadImage(String itemId, String thumbUrl) {
        File thumbnailFile = PaintFileStore.getThumbnailFile(itemId);

        // The local file is loaded with disk and memory caching off, so the latest saved thumbnail
        // is read each time rather than a cached copy.
        if (thumbnailFile.exists()) {
            GlideUtil.getRequestManager(this).asDrawable()
                    .load(Uri.fromFile(thumbnailFile).toString())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                            // The message line is revealed only once a thumbnail is ready;
                            // returning false lets Glide still put the drawable into thumbView.
                            msgView.setVisibility(VISIBLE);
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .centerCrop()
                    .into(thumbView);
        } else {
            GlideUtil.getRequestManager(this).asDrawable()
                    .load(AppUtils.getImageUrl(thumbUrl))
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                            msgView.setVisibility(VISIBLE);
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .centerCrop()
                    .into(thumbView);
        }
        // The pulse starts at once, whichever branch ran and whether or not the load succeeds.
        startBlinkAnimation();
    }

    public void setLoadFailOnClickListener(LoadingFailedView.LoadFailClickListener l) {
        loadFailedView.setLoadFailOnClickListener(l);
    }

    public void setOnFinishedListener(OnFinishedListener l) {
        finishedListener = l;
    }

    /**
     * Updates the bar and the percentage text, clamping the shown value to 1..100, so 0 reads 1%
     * and 0.456 reads 45%. Each call resets the title to the generating label and, below 100%,
     * schedules progressTitle 2 s later; removing the earlier post first means the importing label
     * appears only after 2 s with no further updates.
     */
    public void setProgress(float p) {
        uiHandler.removeCallbacks(progressTitle);
        progressTitleText = getResources().getString(R.string.lbl_loading_generate_progress);
        progressView.setProgress(p);
        int percent = (int) Math.floor(p * 100);
        if (percent <= 0) {
            percent = 1;
        }
        if (percent > 100) {
            percent = 100;
        }
        // Not shown here; dotPoint picks it up on its next 400 ms tick.
        progressPercent = " " + percent + "%";

        if (percent < 100) {
            uiHandler.postDelayed(progressTitle, 2000);
        }
    }

    public void setScale(float s) {
        scale = s;
        thumbView.setScaleX(scale);
        thumbView.setScaleY(scale);
        invalidate();
    }

    /**
     * LOADING hides the failure panel and close button, zeroes progress and starts the dot ticker.
     * FAILED shows them, stops the ticker and clears the character and thumbnail view animations.
     * SUCCESS stops every posted text update, the pulse and the Lottie playback.
     */
    public void setStatus(LoadingState status) {
        if (status == LoadingState.LOADING) {
            loadFailedView.setVisibility(GONE);
            closeIv.setVisibility(GONE);
            resetProgress();
            uiHandler.postDelayed(dotPoint, 400);
        } else if (status == LoadingState.FAILED) {
            loadFailedView.setVisibility(VISIBLE);
            closeIv.setVisibility(VISIBLE);
            uiHandler.removeCallbacks(dotPoint);
            pipView.clearAnimation();
            thumbView.clearAnimation();
        } else if (status == LoadingState.SUCCESS) {
            // Passing null clears both dotPoint and progressTitle, leaving the text as last set.
            uiHandler.removeCallbacksAndMessages(null);
            if (blinkAnimator != null) {
                blinkAnimator.cancel();
            }
            thumbView.clearAnimation();

            pipView.clearAnimation();
            // clearAnimation stops the attached view Animation; cancelAnimation stops the Lottie
            // playback itself.
            pipView.cancelAnimation();

            progressView.clearAnimation();
            msgView.clearAnimation();

            backgroundView.clearAnimation();
        }
    }

    /**
     * Fades the character at 0 ms, the bar at 300 ms and the message at 600 ms, each over 300 ms,
     * so the sequence ends after about 900 ms, when the listener fires.
     */
    public void fadeOutLoadingViews() {
        pipView.clearAnimation();
        progressView.clearAnimation();
        msgView.clearAnimation();

        // The background disappears at once rather than fading.
        backgroundView.setVisibility(GONE);

        AlphaAnimation fadeOutAnim = createFadeOutAnimation();
        pipView.setAnimation(fadeOutAnim);
        fadeOutAnim.start();

        fadeOutAnim = createFadeOutAnimation();
        fadeOutAnim.setStartOffset(300);
        progressView.startAnimation(fadeOutAnim);

        fadeOutAnim = createFadeOutAnimation();
        fadeOutAnim.setStartOffset(600);
        msgView.startAnimation(fadeOutAnim);
        // Only the last fade carries the listener because it is the one that ends last.
        fadeOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                finishedListener.onFinished();
                // Alphas are zeroed after the listener runs so the views stay hidden even if their
                // fill-after animations are later cleared.
                msgView.setAlpha(0);
                progressView.setAlpha(0);
                pipView.setAlpha(0);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private Handler mainHandler;

    /**
     * Inflates the layout into this view, binds the children, creates both handlers and the two
     * text runnables, then starts the entry and Lottie animations straight away. The dot ticker
     * does not run until setStatus(LOADING).
     */
    public EnterLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.enter_loading_view, this, true);
        loadFailedView = findViewById(R.id.loadFailedView);
        progressView = findViewById(R.id.progress);
        msgView = findViewById(R.id.tv_msg);
        thumbView = findViewById(R.id.thumb);
        closeIv = findViewById(R.id.iv_close_editing);
        pipView = findViewById(R.id.pip);
        backgroundView = findViewById(R.id.iv_bkg_coloring);
        // The close button, shown in the failed state, finishes the hosting activity when the
        // context is one.
        closeIv.setOnClickListener(v -> {
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        });

        // Created without a looper argument, so it binds to the looper of the thread that builds
        // the view.
        uiHandler = new Handler();

        progressTitle = new Runnable() {
            @Override
            public void run() {
                progressTitleText = getResources().getString(R.string.lbl_loading_importing);
            }
        };

        dotPoint = new Runnable() {
            @Override
            public void run() {
                // Cycles one, two and three dots: replaceFirst turns the leading space into a dot,
                // so "   \t" becomes ".  \t", then ".. \t", then "...\t", which is reset before
                // the next step.
                if (currentPoint.equals("...\t")) {
                    currentPoint = "   \t";
                }
                currentPoint = currentPoint.replaceFirst(" ", ".");
                msgView.setText(progressTitleText + progressPercent + currentPoint);
                uiHandler.postDelayed(dotPoint, 400);
            }
        };
        mainHandler = new Handler();
        startLottieAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        uiHandler.removeCallbacks(dotPoint);
        if (blinkAnimator != null) {
            blinkAnimator.cancel();
        }
    }

    /**
     * Called when the final fade started by fadeOutLoadingViews ends.
     */
    public interface OnFinishedListener {
        void onFinished();
    }
}
