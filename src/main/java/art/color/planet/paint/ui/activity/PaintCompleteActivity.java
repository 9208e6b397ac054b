/*
 * Shows the screen after a painting is finished. It loads the stored SVG document and the saved
 * paint record on a disk executor, replays the drawing over the thumbnail, and slides in the
 * action buttons. Save and share run on worker threads that render images with a watermark unless
 * the user is premium or earned a rewarded ad, then report back on the main looper. A
 * recommendation panel, driven by one progress value from 0 (hidden) to 1 (shown), can be dragged
 * or animated, and closing opens it first when at least three recommended items exist.
 */
package art.color.planet.paint.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;

import art.color.planet.paint.R;
import art.color.planet.paint.ad.AdAnalytics;
import art.color.planet.paint.ad.AdManager;
import art.color.planet.paint.ad.RewardedAdManager;
import art.color.planet.paint.app.GlideUtil;
import art.color.planet.paint.app.OilApplication;
import art.color.planet.paint.db.model.PaintDataEntity;
import art.color.planet.paint.iap.PremiumManager;
import art.color.planet.paint.paint.view.SVGReplayView;
import art.color.planet.paint.ui.view.MyLottieAnimationView;
import art.color.planet.paint.ui.view.RecommendView;

import com.calvara.app.framework.GVApplication;
import com.mopub.common.MoPubReward;
import com.mopub.mobileads.MoPubErrorCode;

import app.common.EventTracker;
import app.common.FeedbackLauncher;
import app.common.PaintFileStore;
import app.common.RatingPrompter;
import app.common.VideoExporter;
import oil.paint.app.core.crypto.WrappedInputStream;
import image.ImageExporter;
import app.svg.model.SvgDocument;
import app.ui.base.BaseActivity;
import app.paint.list.PaintWorkItem;
import app.ui.viewmodel.BaseViewModel;
import app.ui.viewmodel.PaintStoreViewModel;
import app.util.AppUtils;
import app.util.SafeActivityLauncher;
import app.util.ToastUtils;

import logging.core.AppLog;

import app.action.ActionLog;
import app.analytics.AnalyticsFacade;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class PaintCompleteActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Parsed drawing, assigned on the disk executor in onCreate; stays null until that load
     * finishes or if parsing fails.
     */
    private SvgDocument paintData;
    /**
     * Saved paint record for itemId, loaded with paintData; null before loading, and if no record
     * exists the activity finishes.
     */
    private PaintDataEntity paintEntity;
    private SVGReplayView replayView;
    private LinearLayout saveButton;
    private LinearLayout shareButton;
    private View likeButton;
    private MyLottieAnimationView likeAnimation;
    private AppCompatTextView editButton;
    private AppCompatTextView nextButton;
    private FrameLayout progressOverlay;
    private AppCompatImageView spinnerImage;
    private Animation rotateAnimation;
    /**
     * Non-null only while the panel is animating in or out; the back press and scroll handlers
     * read it as a guard so they do not fight a running animation.
     */
    private ValueAnimator panelAnimator;
    private String itemId;
    private String source;
    private ConstraintLayout recommendPanel;
    private AppCompatImageView closeButton;
    private AppCompatImageView paintImage;
    private ConstraintLayout paintContainer;
    private LinearLayout headerLayout;
    private AppCompatImageView backButton;
    private PaintWorkItem paintItem;
    private RecommendView recommendView;
    private PaintStoreViewModel viewModel;
    private AppCompatImageView rewardButton;
    /**
     * Cleared when an ad shows, fails, or polling times out.
     */
    private boolean rewardPending;
    //ad
    private Runnable pendingRunnable = null;
    /**
     * Bound to the looper of the thread that constructs the activity, so posted polls run on the
     * main thread.
     */
    private Handler handler = new Handler();
    //recommend images
    private List<PaintWorkItem> expandItems = new ArrayList<>();
    private List<PaintWorkItem> similarItems = new ArrayList<>();
    private List<PaintWorkItem> recommendItems = new ArrayList<>();

    private RatingPrompter ratingPrompter;

    private View loadingView;
    private MyLottieAnimationView loadingAnimation;


    /**
     * Acts only when the overlay is visible, so the several ad callbacks that end loading can each
     * call it without harm.
     */
    private void hideLoading() {
        if (loadingView.getVisibility() == View.VISIBLE) {
            loadingView.setVisibility(View.GONE);
            loadingAnimation.setVisibility(View.GONE);
            loadingAnimation.pauseAnimation();
        }
    }

    /**
     * Reverses showSaveProgress: re-enables the buttons and stops the spinner.
     */
    private void hideSaveProgress() {
        setButtonsEnabled(true);
        progressOverlay.setVisibility(View.GONE);
        spinnerImage.clearAnimation();
    }

    /**
     * Animates the panel from the given progress down to 0 over 300 ms; returns early when the
     * recommend view is GONE, which it never is after onCreate unless the layout starts that way.
     */
    private void hideRecommendPanel(float progress) {
        if (recommendView.getVisibility() == View.GONE) {
            return;
        }
        // Cancels any running show or hide animation so only one animator drives
        // applyPanelProgress at a time.
        if (panelAnimator != null) {
            panelAnimator.cancel();
        }
        // Forced visible first so the slide-out can be seen even when starting from a dragged
        // state.
        recommendPanel.setVisibility(View.VISIBLE);
        recommendView.setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.VISIBLE);
        // Example: a drag released at progress 0.5 animates 0.5 to 0, moving the panel down and
        // enlarging the painting back to full size.
        panelAnimator = ValueAnimator.ofFloat(progress, 0);
        panelAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyPanelProgress((Float) animation.getAnimatedValue());
            }
        });
        panelAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                panelAnimator = null;
                // INVISIBLE rather than GONE keeps the early-return check above passing, so the
                // panel can be shown and hidden again later.
                recommendPanel.setVisibility(View.INVISIBLE);
                recommendView.setVisibility(View.INVISIBLE);
                closeButton.setVisibility(View.INVISIBLE);
                // Called after the panel is made invisible, because updateBackButton keeps the
                // button hidden while the panel is visible.
                updateBackButton(true);
            }
        });
        panelAnimator.setDuration(300);
        panelAnimator.start();
    }

    /**
     * Shows a rewarded ad right away if one is loaded; otherwise shows the loading overlay and
     * polls every 200 ms, asking for a preload on each miss, for up to 8 seconds (about 40 checks)
     * before giving up with a toast.
     */
    private void onUnlockClick() {
        AdAnalytics.trackAdShouldDisplay(AdAnalytics.AdPlacement.REWARD, AdAnalytics.AdPosition.REWARD_WATERMARK_COMPLETE);
        if (RewardedAdManager.hasRewardedAd()) {
            showRewardAd();
        } else {
            showLoading();
            final long startTime = System.currentTimeMillis();
            // Check every 200 ms for a loaded rewarded ad, giving up after 8 seconds.
            pendingRunnable = new Runnable() {
                @Override
                public void run() {
                    if (RewardedAdManager.hasRewardedAd()) {
                        pendingRunnable = null;
                        showRewardAd();
                    } else {
                        RewardedAdManager.preload();
                        if (System.currentTimeMillis() - startTime >= 8000) {
                            pendingRunnable = null;
                            rewardPending = false;
                            hideLoading();
                            ToastUtils.showRes(R.string.ad_failed);
                        } else {
                            handler.postDelayed(this, 200);
                        }
                    }
                }
            };
            handler.postDelayed(pendingRunnable, 200);
        }
    }

    /**
     * Reads the whole stored SVG file through WrappedInputStream into memory in 1 KB chunks, then
     * parses it. Any exception is printed and yields null, so callers must handle a missing
     * document. It does file IO and is only called off the main thread in this class.
     */
    private SvgDocument loadPaintData() {
        InputStream input = null;
        SvgDocument document = null;
        try {
            input = new FileInputStream(PaintFileStore.getSvgFile(itemId));
            WrappedInputStream unzipStream = new WrappedInputStream(input);
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            int n;
            byte[] data = new byte[1024];
            while ((n = unzipStream.read(data)) != -1) {
                buffer.write(data, 0, n);
            }
            document = SvgDocument.parse(new ByteArrayInputStream(buffer.toByteArray()));
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            // Only the underlying file stream is closed; the wrapper and byte buffers are dropped
            // with the method.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException exception) {
                    exception.printStackTrace();
                }
            }
        }
        return document;
    }

    /**
     * While the panel is visible or the replay is running, the button is hidden but left enabled.
     * Otherwise it fades in over 300 ms or out over 100 ms. It is disabled during the fade so a
     * tap cannot restart the replay mid-fade.
     */
    private void updateBackButton(final boolean visible) {
        if (recommendPanel.getVisibility() == View.VISIBLE || replayView.isAnimating()) {
            backButton.setEnabled(true);
            backButton.setVisibility(View.GONE);
            return;
        }
        backButton.setEnabled(false);
        // Made visible even when hiding, so the fade-out is seen before the end listener sets it
        // to GONE.
        backButton.setVisibility(View.VISIBLE);
        float start = visible ? 0 : 1;
        float end = visible ? 1 : 0;
        ObjectAnimator animator = ObjectAnimator.ofFloat(backButton, View.ALPHA, new float[]{start, end});
        animator.setDuration(visible ? 300 : 100);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                backButton.setVisibility(visible ? View.VISIBLE : View.GONE);
                backButton.setEnabled(true);
            }
        });
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }

    /**
     * Maps panel progress (0 hidden, 1 fully shown) onto the layout. The recommend view slides up,
     * the painting shrinks about its top centre and moves, and the action buttons fade. Example:
     * with a 2000 px screen and a 1000 px container, the target height is 2000 * 0.25 * 0.53 =
     * 265, so endScale is 0.265, and at progress 0.5 the scale is 1 + (0.265 - 1) * 0.5 = 0.6325.
     */
    private void applyPanelProgress(float progress) {
        // Example: with an 800 px tall recommend view at progress 0.25, it sits 800 * 0.75 = 600
        // px below its resting place.
        recommendView.setTranslationY(recommendView.getHeight() * (1 - progress));
        final float panelHeight = AppUtils.getScreenHeight(this);
        final float finalPaintHeight = AppUtils.getScreenHeight(this) * 0.25f * 0.37f;
        final float finalScale = AppUtils.getScreenHeight(this) * 0.25f * 0.53f;
        // Screen height minus the header height; with the 2000 px screen above, finalPaintHeight
        // is 185 and the painting moves by 185 minus half of this, scaled by progress.
        final float systemBar = panelHeight - headerLayout.getHeight();
        final float startTransY = finalPaintHeight - systemBar / 2;
        final float endScale = finalScale / (paintContainer).getHeight();
        // The pivot is top centre, so scaling shrinks the painting toward the header rather than
        // toward its middle.
        paintContainer.setPivotX(paintContainer.getWidth() / 2f);
        paintContainer.setPivotY(0);
        paintContainer.setTranslationY(startTransY * (progress));
        paintContainer.setScaleX(1 + (endScale - 1) * progress);
        paintContainer.setScaleY(1 + (endScale - 1) * progress);
        closeButton.setAlpha(progress);
        // Buttons are fully transparent once the panel is past 60%. Below that their alpha is 1 -
        // progress / 0.5, for example 0.5 at progress 0.25 and 0 at progress 0.5.
        if (progress > 0.6) {
            saveButton.setAlpha(0);
            shareButton.setAlpha(0);
            likeButton.setAlpha(0);
            editButton.setAlpha(0);
            nextButton.setAlpha(0);
        } else {
            saveButton.setAlpha(1 - progress / 0.5f);
            shareButton.setAlpha(1 - progress / 0.5f);
            likeButton.setAlpha(1 - progress / 0.5f);
            editButton.setAlpha(1 - progress / 0.5f);
            nextButton.setAlpha(1 - progress / 0.5f);
        }
    }

    /**
     * Saves the image and then the replay video on a worker thread while the progress overlay
     * blocks input. The video is attempted only after the image saved, and the three outcomes
     * (both saved, video failed, image failed) map to different analytics events and toasts on the
     * main looper.
     */
    private void saveImage() {
        showSaveProgress();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean saveImageSuccess;
                final boolean saveVideoSuccess;
                SvgDocument document = loadPaintData();
                if (document != null) {
                    // Makes sure the rendered poster file exists before the image exporter loads
                    // the picture for itemId.
                    saveDataFile(document, paintEntity);
                    Bitmap bitmap = ImageExporter.loadImage(itemId, shouldShowWatermark());
                    saveImageSuccess = ImageExporter.saveToGallery(itemId, bitmap);
                } else {
                    saveImageSuccess = false;
                }
                if (saveImageSuccess) {
                    // The document is parsed a second time for the video exporter, so this
                    // re-reads the SVG file.
                    saveVideoSuccess = VideoExporter.saveVideo(itemId, loadPaintData(), paintEntity.getPaintData(), shouldShowWatermark());
                } else {
                    saveVideoSuccess = false;
                }
                new Handler(getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        hideSaveProgress();
                        if (saveImageSuccess) {
                            if (saveVideoSuccess) {
                                AnalyticsFacade.logFlurryEvent("Save_Success");
                                showToast(R.string.save_success);
                            } else {
                                AnalyticsFacade.logFlurryEvent("Save_Video_Failed");
                                showToast(R.string.save_failed);
                            }
                        } else {
                            AnalyticsFacade.logFlurryEvent("Save_Failed");
                            showToast(R.string.save_failed);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Writes the shareable JPEG on a worker thread, then opens the share chooser on the main
     * thread. Only a null document is treated as failure; the JPEG write result is not checked
     * here.
     */
    private void shareImage() {
        showSaveProgress();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final SvgDocument document = loadPaintData();
                if (document != null) {
                    saveDataFile(document, paintEntity);
                    Bitmap bitmap = ImageExporter.loadImage(itemId, shouldShowWatermark());
                    ImageExporter.saveJpegToDefault(bitmap);
                }
                new Handler(getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        hideSaveProgress();
                        if (document != null) {
                            launchShareChooser();
                        } else {
                            showToast(R.string.save_failed);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Disabled buttons are drawn at half alpha; save and share use this to block repeated taps
     * while work is running.
     */
    private void setButtonsEnabled(boolean v) {
        saveButton.setEnabled(v);
        shareButton.setEnabled(v);
        likeButton.setEnabled(v);
        nextButton.setEnabled(v);
        editButton.setEnabled(v);
        saveButton.setAlpha(v ? 1 : 0.5f);
        shareButton.setAlpha(v ? 1 : 0.5f);
        likeButton.setAlpha(v ? 1 : 0.5f);
        nextButton.setAlpha(v ? 1 : 0.5f);
        editButton.setAlpha(v ? 1 : 0.5f);
    }

    /**
     * Shares the file from PaintFileStore.getShareFile through a content URI. FileProvider needs
     * the authority (package name plus ".fileProvider") to match a provider declared in the
     * manifest, otherwise getUriForFile throws.
     */
    private void launchShareChooser() {
        File file = PaintFileStore.getShareFile();
        Uri uri = FileProvider.getUriForFile(PaintCompleteActivity.this, GVApplication.getAppContext().getPackageName() + ".fileProvider", file);
        Intent shareIntent = new Intent("android.intent.action.SEND");
        shareIntent.setType("image/*");
        String sharePath = getResources().getString(R.string.art_share_hint);
        shareIntent.putExtra("android.intent.extra.STREAM", uri);
        // The chooser intent has the chooser action rather than the send action, so it passes the
        // filter in this class's startActivity override.
        startActivity(Intent.createChooser(shareIntent, sharePath));
    }

    /**
     * The watermark is dropped for premium users or for a painting whose record is marked
     * rewarded. A null record (not yet loaded) keeps the watermark.
     */
    private boolean shouldShowWatermark() {
        if (PremiumManager.isVip()) {
            return false;
        }
        if (paintEntity != null && paintEntity.isRewarded()) {
            return false;
        }
        return true;
    }

    /**
     * Loops the like hint animation until the user likes the painting. Listeners are removed first
     * so end callbacks from a previous animation on the same view do not fire.
     */
    private void startLikeAnimation() {
        likeAnimation.pauseAnimation();
        likeAnimation.removeAllAnimatorListeners();
        likeAnimation.setAnimation("like/guid_like_90.json");
        likeAnimation.setRepeatCount(ValueAnimator.INFINITE);
        likeAnimation.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (getLifecycle().getCurrentState().equals(Lifecycle.State.DESTROYED)) {
                    return;
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                super.onAnimationRepeat(animation);
            }
        });
        likeAnimation.playAnimation();
    }

    /**
     * The callback keeps its own rewarded flag per ad show. The watermark is unlocked only when
     * the ad closes after a successful reward: the unlock button is hidden and the record is saved
     * with rewarded set, so later saves and shares skip the watermark.
     */
    private void showRewardAd() {
        RewardedAdManager.showRewardedAd(new RewardedAdManager.RewardedVideoCallback() {
            private boolean rewarded = false;

            @Override
            public void onRewardGranted(MoPubReward reward) {
                rewarded = reward.isSuccessful();
            }

            @Override
            public void onShowError(MoPubErrorCode errorCode) {
                rewardPending = false;
                hideLoading();
                ToastUtils.showRes(R.string.ad_failed);
            }

            @Override
            public void onRewardedStarted() {
                AdAnalytics.trackAdDisplay(AdAnalytics.AdPlacement.REWARD, AdAnalytics.AdPosition.REWARD_WATERMARK_COMPLETE);
                rewardPending = false;
                hideLoading();
            }

            @Override
            public void onRewardClicked() {
                AdAnalytics.trackAdClick(AdAnalytics.AdPlacement.REWARD, AdAnalytics.AdPosition.REWARD_WATERMARK_COMPLETE);
            }

            @Override
            public void onRewardedVideoClosed() {
                if (rewarded) {
                    rewardButton.setVisibility(View.INVISIBLE);
                    // Skips the database write if the record is missing or already rewarded.
                    if (paintEntity != null && !paintEntity.isRewarded()) {
                        paintEntity.setRewarded(true);
                        viewModel.savePaint(paintEntity);
                    }
                }
            }
        });
    }

    /**
     * Plays the like click animation once, then pins it to its last frame (liked) or first frame
     * (not liked). The lifecycle check avoids touching the view after the activity is destroyed.
     */
    private void playLikeState(final boolean completed) {
        likeAnimation.pauseAnimation();
        likeAnimation.removeAllAnimatorListeners();
        likeAnimation.setAnimation("like/like_click.json");
        likeAnimation.setRepeatCount(0);
        likeAnimation.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (getLifecycle().getCurrentState().equals(Lifecycle.State.DESTROYED)) {
                    return;
                }
                likeAnimation.setProgress(completed ? 1 : 0);
            }
        });
        likeAnimation.playAnimation();
    }

    private void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        loadingAnimation.setVisibility(View.VISIBLE);
        loadingAnimation.playAnimation();
    }

    /**
     * Returns false when there is no recommend view or fewer than three recommended items, which
     * tells closeOrBack to finish instead. Otherwise it animates from the given progress up to 1
     * over 300 ms and starts auto-scroll once the panel is fully shown.
     */
    private boolean showRecommendPanel(float progress) {
        if (recommendView == null) {
            return false;
        }
        if (recommendItems.size() < 3) {
            return false;
        }
        if (panelAnimator != null) {
            panelAnimator.cancel();
        }
        recommendPanel.setVisibility(View.VISIBLE);
        recommendView.setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.VISIBLE);
        // Called after the panel is made visible, so updateBackButton takes its branch that hides
        // the button outright.
        updateBackButton(false);
        panelAnimator = ValueAnimator.ofFloat(progress, 1);
        panelAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyPanelProgress((Float) animation.getAnimatedValue());
            }
        });
        panelAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                panelAnimator = null;
                recommendPanel.setVisibility(View.VISIBLE);
                recommendView.setVisibility(View.VISIBLE);
                recommendView.startAutoScroll();
                closeButton.setVisibility(View.VISIBLE);
            }
        });
        panelAnimator.setDuration(300);
        panelAnimator.start();
        return true;
    }

    /**
     * Needs both paintData and paintEntity, so it runs only from the load continuation in
     * onCreate. The thumbnail fades out over 800 ms, then the replay restarts 500 ms later from a
     * handler created on the main thread inside the animator callback.
     */
    private void startSvgReplay() {
        replayView.setSvgData(paintData, paintEntity.getPaintData());
        paintImage.animate()
                .alpha(0)
                .setDuration(800)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                replayView.restart();
                            }
                        }, 500);
                    }
                });
    }

    /**
     * Static, so it can be called from the worker-thread results once they are posted to the main
     * looper; the toast is placed 80 dp from its anchor.
     */
    public static void showToast(int resId) {
        ToastUtils.showResAtPosition(resId, new ToastUtils.ToastPosition(48, 0,
                AppUtils.dpToPx(80)));
    }

    /**
     * Slides the five buttons up while fading them in over 400 ms. Save, share and like start 300
     * px down, next 600 px and edit 900 px, so the lower buttons arrive faster. Click listeners
     * are attached only when the set ends, so taps during the entrance do nothing.
     */
    private void animateEntrance() {
        ObjectAnimator saveAnimator = ObjectAnimator.ofPropertyValuesHolder(
                saveButton,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 300, 0),
                PropertyValuesHolder.ofFloat(View.ALPHA, 0, 1)
        );
        ObjectAnimator shareAnimator = ObjectAnimator.ofPropertyValuesHolder(
                shareButton,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 300, 0),
                PropertyValuesHolder.ofFloat(View.ALPHA, 0, 1)
        );
        ObjectAnimator likeAnimator = ObjectAnimator.ofPropertyValuesHolder(
                likeButton,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 300, 0),
                PropertyValuesHolder.ofFloat(View.ALPHA, 0, 1)
        );
        ObjectAnimator nextAnimator = ObjectAnimator.ofPropertyValuesHolder(
                nextButton,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 600, 0),
                PropertyValuesHolder.ofFloat(View.ALPHA, 0, 1)
        );
        ObjectAnimator editAnimator = ObjectAnimator.ofPropertyValuesHolder(
                editButton,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 900, 0),
                PropertyValuesHolder.ofFloat(View.ALPHA, 0, 1)
        );

        AnimatorSet set = new AnimatorSet();
        set.playTogether(saveAnimator, editAnimator, nextAnimator,
                shareAnimator, likeAnimator);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                saveButton.setOnClickListener(PaintCompleteActivity.this);
                shareButton.setOnClickListener(PaintCompleteActivity.this);
                likeButton.setOnClickListener(PaintCompleteActivity.this);
                nextButton.setOnClickListener(PaintCompleteActivity.this);
                editButton.setOnClickListener(PaintCompleteActivity.this);
            }
        });
        set.setDuration(400);
        set.setInterpolator(new DecelerateInterpolator());
        set.start();

        // Liked paintings show the click animation frozen at its last frame; others loop the hint.
        if (!paintEntity.isLike()) {
            startLikeAnimation();
        } else {
            likeAnimation.setAnimation("like/like_click.json");
            likeAnimation.setProgress(1);
        }
    }

    /**
     * The extra keys here must match the ones read in onCreate; the list supplies the
     * recommendation candidates.
     */
    public static void launch(Context context, PaintWorkItem paintWorkItem, String source, ArrayList<PaintWorkItem> paintWorkItems) {
        Intent intent = new Intent(context, PaintCompleteActivity.class);
        intent.putExtra("data_item", paintWorkItem);
        intent.putExtra("source", source);
        intent.putExtra("paint_data_list", paintWorkItems);
        SafeActivityLauncher.launchActivity(context, intent);
    }

    /**
     * Blocks the buttons and spins the overlay icon; onBackPressed also ignores back presses while
     * this overlay is visible.
     */
    private void showSaveProgress() {
        setButtonsEnabled(false);
        progressOverlay.setVisibility(View.VISIBLE);
        spinnerImage.startAnimation(rotateAnimation);
    }

    /**
     * Stops polling for a rewarded ad and hides the loading overlay; does nothing if no poll is
     * pending.
     */
    private void cancelPendingReward() {
        if (pendingRunnable != null) {
            handler.removeCallbacks(pendingRunnable);
            pendingRunnable = null;
            hideLoading();
        }
    }

    /**
     * Renders the poster JPEG for itemId only once: it returns if the complete file already
     * exists, and skips rendering when the document or record is null. It does file IO and is
     * called from worker threads.
     */
    private void saveDataFile(SvgDocument document, PaintDataEntity dataEntity) {
        File file = PaintFileStore.getCompleteFile(itemId);
        if (file.exists()) {
            return;
        }
        if (document != null && dataEntity != null) {
            ImageExporter.saveJpegTo(ImageExporter.renderPoster(document, dataEntity), itemId);
        }
    }

    /**
     * The first close attempt opens the recommendation panel when possible, and finishes only if
     * the panel cannot be shown.
     */
    private void closeOrBack() {
        if (!showRecommendPanel(0)) {
            finish();
        }
    }

    /**
     * Finishes with a slide-down transition, then renders the poster on a new thread so leaving
     * the screen does not wait on it. If loading never completed, the null checks in saveDataFile
     * skip the render.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.no_anim, R.anim.abc_slide_out_bottom);
        new Thread(new Runnable() {
            @Override
            public void run() {
                saveDataFile(paintData, paintEntity);
            }
        }).start();
    }

    /**
     * Ignored while save or share is in progress. With the panel visible it finishes only when no
     * panel animation runs. Otherwise it goes through closeOrBack, so the first back press may
     * show recommendations.
     */
    @Override
    public void onBackPressed() {
        if (progressOverlay.getVisibility() == View.VISIBLE) {
            return;
        } else if (recommendPanel.getVisibility() == View.VISIBLE) {
            if (panelAnimator == null) {
                finish();
            }
        } else {
            closeOrBack();
        }
    }

    /**
     * Handles the action buttons, back, unlock and edit. The loading overlay is also registered
     * here, which makes it clickable so taps while loading do not reach the views beneath; it has
     * no case in the switch.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.next_layout:
            case R.id.next:
                closeOrBack();
                break;
            case R.id.like:
                // The animation plays on every tap, but the record is saved and the events logged
                // only the first time the painting is liked.
                playLikeState(true);
                if (!paintEntity.isLike()) {
                    paintEntity.setLike(true);
                    viewModel.savePaint(paintEntity);
                    AnalyticsFacade.logFlurryEvent("Like_click");
                    EventTracker.logItemId(paintEntity.getItemId());
                }
                ratingPrompter.maybeShowRating(this);
                break;
            case R.id.save:
                AnalyticsFacade.logFlurryEvent("Save_Click");
                AnalyticsFacade.logFlurryEventWithArgs("p_art_save", "position", source);
                AppLog.log("p_art_ source: %s", source);
                // When storage permission is not needed, save runs directly; otherwise both read
                // and write permissions must be granted, or they are requested with code 666,
                // which onRequestPermissionsResult matches to resume the save.
                if (AppUtils.storagePermissionNotNeeded) {
                    saveImage();
                    break;
                }
                boolean readPermission = ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == 0;
                boolean writePermission = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == 0;
                if (readPermission && writePermission) {
                    saveImage();
                    break;
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 666);
                    break;
                }
            case R.id.share:
                AnalyticsFacade.logFlurryEvent("Share_Click");
                shareImage();
                break;
            case R.id.back:
                // Hides the back button, then restarts the replay; the replay finish listener
                // shows it again.
                updateBackButton(false);
                replayView.restart();
                break;
            case R.id.unlock:
                onUnlockClick();
                break;
            case R.id.edit:
                FeedbackLauncher.launch(this, itemId);
                break;
        }
    }

    /**
     * Finishes early if the item extra or its thumbnail file is missing. It builds the
     * recommendation list, wires the views and panel listeners, shows the thumbnail, and then
     * loads the record and SVG on the disk executor before starting the replay and entrance
     * animation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paint_complete);
        overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.no_anim);
        paintItem = (PaintWorkItem) getIntent().getSerializableExtra("data_item");
        if (paintItem == null) {
            finish();
            return;
        }
        itemId = paintItem.getItemId();
        source = getIntent().getStringExtra("source");
        viewModel = new ViewModelProvider(this, new BaseViewModel.ViewModelFactory(getApplication())).get(PaintStoreViewModel.class);
        ArrayList<PaintWorkItem> paintWorkItems = null;
        try {
            // A bad or missing list extra is ignored, leaving recommendations empty so the panel
            // never opens.
            paintWorkItems = (ArrayList<PaintWorkItem>) getIntent().getSerializableExtra("paint_data_list");
        } catch (Exception e) {
        }
        if (paintWorkItems != null) {
            for (PaintWorkItem item : paintWorkItems) {
                // Image source 1 goes to the expand list and 2 to the similar list; items with any
                // other source are left out.
                if (item.getImageSource() == 1) {
                    expandItems.add(item);
                } else if (item.getImageSource() == 2) {
                    similarItems.add(item);
                }
            }
            recommendItems.addAll(expandItems);
            recommendItems.addAll(similarItems);
        }
        saveButton = findViewById(R.id.save);
        shareButton = findViewById(R.id.share);
        likeButton = findViewById(R.id.like);
        likeAnimation = findViewById(R.id.like_animation);
        editButton = findViewById(R.id.edit);
        nextButton = findViewById(R.id.next);
        progressOverlay = findViewById(R.id.progress_overlay);
        spinnerImage = findViewById(R.id.spinner);
        paintImage = findViewById(R.id.paint);
        paintContainer = findViewById(R.id.paint_container);
        headerLayout = findViewById(R.id.header);
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(this);
        rewardButton = findViewById(R.id.unlock);
        rewardButton.setOnClickListener(this);
        loadingView = findViewById(R.id.loading);
        loadingAnimation = findViewById(R.id.loading_animation);
        loadingView.setOnClickListener(this);
        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_animation);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        recommendView = findViewById(R.id.recommend);
        // The same list instance is passed, already filled, so the view shows the recommendations
        // built above.
        recommendView.setData(recommendItems);
        recommendView.setOnStartClickListener(new RecommendView.StartClickListener() {
            @Override
            public void onStartClick(PaintWorkItem item) {
                Intent intent = new Intent(PaintCompleteActivity.this, PaintActivity.class);
                intent.putExtra("data_item", item);
                // The source extra tells PaintActivity which recommendation list the item came
                // from; other image sources get no source extra.
                if (item.getImageSource() == 1) {
                    intent.putExtra("source", "from_expand_recommend");
                } else if (item.getImageSource() == 2) {
                    intent.putExtra("source", "from_similar_recommend");
                }
                SafeActivityLauncher.launchActivity(PaintCompleteActivity.this, intent);
                finish();
            }
        });
        recommendView.setOnDislikeClickListener(new RecommendView.DislikeListener() {
            @Override
            public void onDislikeClick(PaintWorkItem item) {
                if (item.getImageSource() == 1) {
                    AnalyticsFacade.logFlurryEvent("recom_exp_dislike");
                } else {
                    AnalyticsFacade.logFlurryEvent("recom_sim_dislike");
                    EventTracker.logRecommend(item.getItemId(), ActionLog.EventType.RECOMMEND_SIMILARITY_DISLIKE, item.getImageSourceItemId());
                }
                finish();
            }
        });
        recommendView.setOnExpandRecommendShowedListener(new RecommendView.ExpandShowedListener() {
            @Override
            public void onExpandShown(PaintWorkItem item) {
                // Once an expand recommendation has been shown, its stored paint record is deleted
                // through the view model.
                viewModel.deletePaint(item.getItemId());
            }
        });
        recommendView.setOnVerticalScrollListener(new RecommendView.VerticalScrollListener() {
            @Override
            public void onScrollEnd(float offset) {
                if (panelAnimator != null) {
                    return;
                }
                if (recommendView == null || recommendView.getHeight() <= 0) {
                    return;
                }
                if (offset < 0) {
                    offset = 0;
                } else if (offset > recommendView.getHeight()) {
                    offset = recommendView.getHeight();
                }
                float progress = 1 - offset / recommendView.getHeight();
                if (progress > 0.7f) {
                    showRecommendPanel(progress);
                } else {
                    hideRecommendPanel(progress);
                }
            }

            @Override
            public void onScroll(float offset) {
                if (panelAnimator != null) {
                    return;
                }
                if (recommendView == null || recommendView.getHeight() <= 0) {
                    return;
                }
                if (offset < 0) {
                    offset = 0;
                } else if (offset > recommendView.getHeight()) {
                    offset = recommendView.getHeight();
                }
                float progress = 1 - offset / recommendView.getHeight();
                applyPanelProgress(progress);
            }
        });
        File thumbnail = PaintFileStore.getThumbnailFile(itemId);
        if (!thumbnail.exists()) {
            finish();
            return;
        }
        SpannableString content = new SpannableString(editButton.getText());
        content.setSpan(new UnderlineSpan(), 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        editButton.setText(content);
        replayView = findViewById(R.id.replay);
        replayView.setOnAnimationFinishListener(new SVGReplayView.OnAnimationFinishListener() {
            @Override
            public void onFinish() {
                updateBackButton(true);
            }
        });
        recommendPanel = findViewById(R.id.recommend_panel);
        closeButton = findViewById(R.id.close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Disk and memory caches are skipped so a thumbnail rewritten at the same path is loaded
        // fresh.
        GlideUtil.getRequestManager(this)
                .load(Uri.fromFile(thumbnail).toString())
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(paintImage);
        // With an empty item id nothing loads, so the entrance animation never runs and the action
        // buttons never get click listeners.
        if (!TextUtils.isEmpty(itemId)) {
            long startTime = System.currentTimeMillis();
            OilApplication.getExecutors().diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    // Both loads touch the database or files, so they run on the disk executor;
                    // results are handed to the main looper below.
                    paintEntity = viewModel.getPaint(itemId);
                    paintData = loadPaintData();
                    // The delay of 1000 + startTime - now makes the results apply about one second
                    // after onCreate at the earliest. Example: loading that took 300 ms gives a
                    // 700 ms delay, while loading that took 1300 ms gives a negative delay and the
                    // task runs as soon as possible.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (paintEntity == null) {
                                finish();
                            } else {
                                // The unlock button appears only when ads may be shown and this
                                // painting is not already rewarded.
                                if (AdManager.canShowAds() && !paintEntity.isRewarded()) {
                                    rewardButton.setVisibility(View.VISIBLE);
                                }
                                if (replayView != null) {
                                    // The entrance animation is queued on the replay view, so it
                                    // runs after the view's pending work while the replay starts
                                    // right away.
                                    replayView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            animateEntrance();
                                        }
                                    });
                                    startSvgReplay();
                                }
                            }
                        }
                    }, 1000 + startTime - System.currentTimeMillis());
                }
            });
        }
        AnalyticsFacade.logFlurryEvent("Complete_impr");
        ratingPrompter = new RatingPrompter();
    }

    /**
     * Leaves immersive mode and stops any rewarded-ad polling, so an ad is not shown while the
     * screen is in the background.
     */
    @Override
    protected void onPause() {
        super.onPause();
        AppUtils.setImmersive(getWindow(), false);
        cancelPendingReward();
    }

    /**
     * Only the first result, the read permission, is checked before retrying the save.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 666 && grantResults.length > 0 && grantResults[0] == 0) {
            saveImage();
        }
    }

    /**
     * Re-enters immersive mode each time the screen returns to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        AppUtils.setImmersive(getWindow(), true);
    }

    /**
     * Filters every intent this activity starts, including the share chooser, which passes because
     * its action is the chooser action and it has no data. A null intent is ignored.
     */
    @Override
    public void startActivity(Intent intent) {
        if (intent == null) {
            return;
        }
        Uri data = intent.getData();
        String action = intent.getAction();
        // Direct share intents and intents opening a file path or a market link are not started.
        if ((action == null || !action.equals("android.intent.action.SEND"))
                && (data == null || (TextUtils.isEmpty(data.getPath()) && (TextUtils.isEmpty(data.getScheme()) || !data.getScheme().contains("market"))))) {
            Log.e("WWW", "intent:" + intent);
            super.startActivity(intent);
        }
    }
}
