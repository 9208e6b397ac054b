/*
 * Shows a finished or in-progress oil painting: its saved thumbnail appears first, and the
 * painting's stroke replay then plays over it in a loop. From here the user can save the image and
 * replay video to the gallery, share the image, restart or continue painting, open a dialog, or
 * watch a rewarded ad to remove the watermark. onCreate reads the painting record and parses its
 * SVG on a worker thread, then posts back to mainHandler. The replay, export, share and watermark
 * decisions all read the `item` and `svgData` fields set there. Long file work runs on plain
 * threads and returns to the UI through mainHandler; the ad wait is polled on delayHandler.
 */
package art.color.planet.paint.ui.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.FileProvider;
import androidx.lifecycle.ViewModelProviders;

import art.color.planet.paint.R;
import art.color.planet.paint.ad.AdAnalytics;
import art.color.planet.paint.ad.AdManager;
import art.color.planet.paint.ad.RewardedAdManager;
import art.color.planet.paint.app.GlideUtil;
import art.color.planet.paint.db.model.PaintDataEntity;
import art.color.planet.paint.iap.PremiumManager;
import art.color.planet.paint.paint.view.SVGReplayView;
import art.color.planet.paint.ui.view.MyLottieAnimationView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.calvara.app.framework.GVApplication;
import com.mopub.common.MoPubReward;
import com.mopub.mobileads.MoPubErrorCode;

import app.analytics.AnalyticsFacade;
import app.common.PaintFileStore;
import app.common.VideoExporter;
import oil.paint.app.core.crypto.WrappedInputStream;
import image.ImageExporter;
import app.svg.model.SvgDocument;
import app.ui.base.BaseActivity;
import app.ui.dialog.DeleteProgressDialog;
import app.paint.list.PaintWorkItem;
import app.ui.viewmodel.BaseViewModel;
import app.ui.viewmodel.PaintRecordViewModel;
import app.util.AppUtils;
import app.util.SafeActivityLauncher;
import app.util.ToastUtils;
import logging.core.AppLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class OilPreviewActivity extends BaseActivity implements View.OnClickListener {

    private String itemId;
    private String sourceName;
    private SVGReplayView replayView;
    private AppCompatImageView coverImage;
    private AppCompatTextView shareButton;
    private LinearLayout actionContainer;
    private LinearLayout dialogButton;
    private LinearLayout restartButton;
    private AppCompatImageView watermarkView;
    private View loadingView;
    private MyLottieAnimationView loadingAnimation;
    private Space spacer;
    private LinearLayout saveButton;
    private PaintDataEntity item;
    private boolean completed;
    private SvgDocument svgData;
    /**
     * Created with the activity on the main thread, so posted work runs on the UI thread.
     * onDestroy clears it, which drops pending replay restarts and export or share results.
     */
    private Handler mainHandler = new Handler();
    /**
     * Used only for polling while a rewarded ad loads. cancelPendingAd clears it, not onDestroy.
     */
    private Handler delayHandler = new Handler();
    /**
     * Cleared when an ad starts, fails or times out. No shown code sets it to true.
     */
    private boolean rewardPending;
    /**
     * Non-null only while the ad poll is scheduled. cancelPendingAd uses that to know whether a
     * loading overlay must be hidden.
     */
    private Runnable adCheckTask = null;
    /**
     * Time the background load began. startReplayWhenReady measures from it.
     */
    private long startTime;
    private View progressView;
    private PaintWorkItem dataItem;

    private PaintRecordViewModel viewModel;

    /**
     * The extra keys "data_item" and "source" must match the ones onCreate reads back.
     */
    public static void start(Context context, PaintWorkItem item, String source) {
        Intent starter = new Intent(context, OilPreviewActivity.class);
        starter.putExtra("data_item", item);
        starter.putExtra("source", source);
        SafeActivityLauncher.launchActivity(context, starter);
    }

    @Override
    public void finish() {
        super.finish();
        // Passing zero for both animations removes the exit transition, matching the zero enter
        // transition set in onCreate.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 is the one openPaintActivity uses. Result 200 only shows the ad-failure
        // toast, while 400 or 500 close this screen as well.
        if (requestCode == 100) {
            if (resultCode == 200) {
                ToastUtils.showRes(R.string.ad_loaded_failed_tip);
            } else if (resultCode == 400 || resultCode == 500) {
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The save button doubles as a busy flag: setActionsEnabled turns it off for the whole of
        // an export or share. It stays enabled even when hidden for unfinished work, so back still
        // works there.
        if (!saveButton.isEnabled()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_oil_preview);
        overridePendingTransition(0, 0);
        sourceName = getIntent().getStringExtra("source");

        dataItem = (PaintWorkItem) getIntent().getSerializableExtra("data_item");

        // Without the serialized work item there is nothing to show, so the screen closes before
        // any view lookups.
        if (dataItem == null) {
            finish();
            return;
        }
        itemId = dataItem.getItemId();

        replayView = findViewById(R.id.replay_container);
        coverImage = findViewById(R.id.cover);
        watermarkView = findViewById(R.id.watermark);
        watermarkView.setOnClickListener(this);
        loadingView = findViewById(R.id.loading_root);
        loadingAnimation = findViewById(R.id.loading);

        loadingView.setOnClickListener(this);
        shareButton = findViewById(R.id.share_button);
        actionContainer = findViewById(R.id.action_buttons);
        dialogButton = findViewById(R.id.dialog_button);
        restartButton = findViewById(R.id.restart_button);
        saveButton = findViewById(R.id.save_button);
        spacer = findViewById(R.id.spacer);
        progressView = findViewById(R.id.progress_root);

        findViewById(R.id.share_button).setOnClickListener(this);
        findViewById(R.id.dialog_button).setOnClickListener(this);
        findViewById(R.id.restart_button).setOnClickListener(this);
        findViewById(R.id.save_button).setOnClickListener(this);

        findViewById(R.id.back_button).setOnClickListener(this);
        findViewById(R.id.dialog_bg).setOnClickListener(this);

        final File file = PaintFileStore.getThumbnailFile(itemId);
        // A missing thumbnail closes the screen. Without it the cover image would be empty until
        // the replay is ready.
        if (!file.exists()) {
            finish();
            return;
        }
        Uri uri = Uri.fromFile(file);
        // Skipping both the disk and memory cache makes Glide read the file itself each time, so a
        // freshly rewritten thumbnail at the same path is not replaced by a stale cached copy.
        GlideUtil.getRequestManager(this)
                .load(uri.toString())
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(coverImage);
        // The serialized item's finished flag picks the mode: Share plus a visible Save button, or
        // a trial-share label that continues painting, with Save and the spacer removed. Margins
        // change to fit the different button count.
        completed = dataItem.isFinished();
        saveButton.setEnabled(true);

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) actionContainer.getLayoutParams();
        if (completed) {
            AnalyticsFacade.logFlurryEvent("Complete_Dialog_impr");
            shareButton.setText(R.string.dialog_share);
            saveButton.setVisibility(View.VISIBLE);
            spacer.setVisibility(View.VISIBLE);
            params.leftMargin = getResources().getDimensionPixelSize(R.dimen.margin_56);
            params.rightMargin = getResources().getDimensionPixelSize(R.dimen.margin_54);
        } else {
            shareButton.setText(R.string.dialog_share_trial);
            saveButton.setVisibility(View.GONE);
            spacer.setVisibility(View.GONE);
            params.leftMargin = getResources().getDimensionPixelSize(R.dimen.margin_55);
            params.rightMargin = getResources().getDimensionPixelSize(R.dimen.margin_53);
        }
        // The params object was changed in place above. Setting it again makes the container lay
        // out with the new margins.
        actionContainer.setLayoutParams(actionContainer.getLayoutParams());

        viewModel = ViewModelProviders.of(this, new BaseViewModel.ViewModelFactory(getApplication())).get(PaintRecordViewModel.class);

        // An empty id closes the screen, because every file lookup below is keyed by it.
        if (!TextUtils.isEmpty(itemId)) {
            startTime = System.currentTimeMillis();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Both the database read and the SVG parse are blocking, so they run off the
                    // UI thread. The posted runnable then sees these field writes, since posting
                    // to a Handler orders them before it runs.
                    item = viewModel.getPaint(itemId);
                    svgData = loadSvgData();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A record missing from the database ends the screen. This also keeps
                            // playReplayAnimation from ever running with a null item.
                            if (item == null) {
                                finish();
                                return;
                            }
                            // The watermark badge is offered only for finished work, when ads are
                            // allowed and no reward has been recorded yet. Tapping it starts
                            // requestRewardAd.
                            if (item.isFinished() && AdManager.canShowAds()) {
                                if (!item.isRewarded()) {
                                    watermarkView.setVisibility(View.VISIBLE);
                                }
                            }
                            // If parsing failed, the static thumbnail simply stays and no replay
                            // starts.
                            if (svgData != null) {
                                startReplayWhenReady();
                            }
                        }
                    });
                }
            }).start();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen stops the ad poll. Otherwise it could open an ad or show a toast
        // after the user has moved away.
        cancelPendingAd();
    }

    private void cancelPendingAd() {
        if (adCheckTask != null) {
            delayHandler.removeCallbacks(adCheckTask);
            adCheckTask = null;
            hideLoading();
        }
    }

    /**
     * Runs on worker threads before an image is loaded for saving or sharing. An existing complete
     * file is reused as is. Otherwise a poster is rendered and saved, but only when both the
     * parsed SVG and the record are available; if either is null, nothing is written.
     */
    private void ensureCacheFile(SvgDocument data, PaintDataEntity item) {
        File completeFile = PaintFileStore.getCompleteFile(itemId);
        if (completeFile.exists()) {
            return;
        }
        if (data != null && item != null) {
            final Bitmap bitmap = ImageExporter.renderPoster(data, item);
            ImageExporter.saveJpegTo(bitmap, itemId);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_button:
                // Back is ignored while an export or share has the actions disabled, as in
                // onBackPressed.
                if (saveButton.isEnabled()) {
                    finish();
                }
                break;
            case R.id.watermark:
                requestRewardAd();
                break;
            case R.id.share_button:
                // For unfinished work this button opens the painting screen with the same work
                // item, using request code 100, instead of sharing.
                if (completed) {
                    AnalyticsFacade.logFlurryEvent("Dialog_Share_Click");
                    shareImage();
                } else {
                    openPaintActivity(this, dataItem);
                }
                break;
            case R.id.dialog_button:
                // showDialog may return null, in which case no listener is attached. When the
                // dialog reports done, this screen closes.
                DeleteProgressDialog dialog = DeleteProgressDialog.showDialog(view.getContext(), itemId);
                if (dialog != null) {
                    dialog.setListener(new DeleteProgressDialog.OnDoneListener() {
                        @Override
                        public void onClick() {
                            finish();
                        }
                    });
                }
                break;
            case R.id.restart_button:
                AnalyticsFacade.logFlurryEventWithArgs("p_art_restart", "position", sourceName);
                AppLog.log("p_art_ source: %s", sourceName);
                // The record is loaded asynchronously, so a tap before loading finishes does
                // nothing here.
                if (item == null) {
                    break;
                }
                // The record is cleared of its source and recommendation, reset, and its finish
                // count increased by one; for example, 2 becomes 3. It is then handed to the view
                // model before painting reopens.
                item.setSource(0);
                item.setRecommendItemId(null);
                item.reset();
                item.setPaintFinishTimes(item.getPaintFinishTimes() + 1);
                viewModel.removePaint(item);
                // The old thumbnail is deleted so it is not shown for the restarted painting.
                File cache = PaintFileStore.getThumbnailFile(itemId);
                if (cache.exists()) {
                    cache.delete();
                }
                openPaintActivity(OilPreviewActivity.this, dataItem);
                break;
            case R.id.save_button:
                AnalyticsFacade.logFlurryEvent("Dialog_Save_Click");
                AnalyticsFacade.logFlurryEventWithArgs("p_art_save", "position", sourceName);
                AppLog.log("p_art_ source: %s", sourceName);

                // When the app flags storage permission as not needed, export starts at once.
                // Otherwise both read and write permissions must already be granted, or they are
                // requested with code 666 and export waits for onRequestPermissionsResult.
                if (AppUtils.storagePermissionNotNeeded) {
                    exportImage();
                } else {
                    boolean hasReadPermission = androidx.core.content.ContextCompat.checkSelfPermission(OilPreviewActivity.this,
                            Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                    boolean hasWritePermission = androidx.core.content.ContextCompat.checkSelfPermission(OilPreviewActivity.this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                    if (hasReadPermission && hasWritePermission) {
                        exportImage();
                    } else {
                        androidx.core.app.ActivityCompat.requestPermissions(OilPreviewActivity.this, new String[]{
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                        }, 666);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 666) {
            // Only the first result, the read permission in the order requested, is checked before
            // export starts.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                exportImage();
            }
        }
    }

    private void requestRewardAd() {
        AdAnalytics.trackAdShouldDisplay(AdAnalytics.AdPlacement.REWARD, AdAnalytics.AdPosition.REWARD_WATERMARK_ALERT);
        // If an ad is already loaded, it shows at once. Otherwise a loading overlay appears and
        // the runnable checks every 200 ms, asking for a preload on each miss. When 8000 ms have
        // passed since the first request, it gives up with a toast. Starting from a miss at 200
        // ms, that gives about 40 checks.
        if (RewardedAdManager.hasRewardedAd()) {
            showRewardAd();
        } else {
            showLoading();
            final long startMillis = System.currentTimeMillis();
            adCheckTask = new Runnable() {
                @Override
                public void run() {
                    if (RewardedAdManager.hasRewardedAd()) {
                        // The field is cleared before showing the ad, so a later onPause does not
                        // call hideLoading for a poll that has already ended.
                        adCheckTask = null;
                        showRewardAd();
                    } else {
                        RewardedAdManager.preload();
                        if (System.currentTimeMillis() - startMillis >= 8_000L) {
                            adCheckTask = null;
                            rewardPending = false;
                            hideLoading();
                            ToastUtils.showRes(R.string.ad_loaded_failed_tip);
                        } else {
                            // The runnable schedules itself again. adCheckTask still points to it,
                            // so cancelPendingAd can remove it.
                            delayHandler.postDelayed(this, 200L);
                        }
                    }
                }
            };
            delayHandler.postDelayed(adCheckTask, 200L);
        }
    }

    /**
     * The file is passed through WrappedInputStream and buffered fully in memory before parsing.
     * Any exception yields null, which callers treat as no replay and no video.
     */
    private SvgDocument loadSvgData() {
        SvgDocument data = null;
        InputStream svgFileStream = null;
        try {
            // Only the file stream is kept for the finally block. It is closed there on both
            // success and failure.
            FileInputStream svgFile = new FileInputStream(PaintFileStore.getSvgFile(itemId));
            svgFileStream = svgFile;
            WrappedInputStream svgcom = new WrappedInputStream(svgFile);
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            // The wrapped stream is copied in 1024-byte chunks into memory. The parser then reads
            // from a byte array, not from the file.
            byte[] b = new byte[1024];
            int count;
            while ((count = svgcom.read(b)) != -1) {
                os.write(b, 0, count);
            }
            ByteArrayInputStream is = new ByteArrayInputStream(os.toByteArray());
            data = SvgDocument.parse(is);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (svgFileStream != null) {
                try {
                    svgFileStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return data;
    }

    private void exportImage() {
        // All actions are disabled and the dialog content is swapped for a spinning progress view
        // until the worker posts its result.
        setActionsEnabled(false);
        Animation rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        progressView.startAnimation(rotateAnimation);
        progressView.setVisibility(View.VISIBLE);
        findViewById(R.id.dialog_content).setVisibility(View.GONE);
        new Thread(new Runnable() {
            @Override
            public void run() {
                ensureCacheFile(svgData, item);
                // The watermark decision is made at save time, so a reward or VIP status earned
                // earlier already removes it from the exported image.
                Bitmap bitmap = ImageExporter.loadImage(itemId, shouldShowWatermark());
                final boolean imageSaved = ImageExporter.saveToGallery(itemId, bitmap);
                // The SVG is parsed again here instead of using svgData. A video is attempted only
                // when that parse worked, the image saved and the record is loaded.
                SvgDocument data = loadSvgData();
                final boolean videoSaved;
                if (data != null && imageSaved && item != null) {
                    videoSaved = VideoExporter.saveVideo(itemId, data, item.getPaintData(), shouldShowWatermark());
                } else {
                    videoSaved = false;
                }
                // When no SVG could be parsed, no video is expected, so the save still counts as a
                // success. For example, data null with the image saved gives Save_Success. Data
                // present but the video failed, or the record missing, gives Save_Video_Failed. An
                // image failure always reports Save_Failed.
                final boolean videoOk = data == null || videoSaved;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressView.clearAnimation();
                        progressView.setVisibility(View.GONE);
                        findViewById(R.id.dialog_content).setVisibility(View.VISIBLE);
                        setActionsEnabled(true);
                        if (imageSaved) {
                            if (videoOk) {
                                AnalyticsFacade.logFlurryEvent("Save_Success");
                                ToastUtils.showText(getString(R.string.saved_to_gallery));
                            } else {
                                AnalyticsFacade.logFlurryEvent("Save_Video_Failed");
                                ToastUtils.showText(getString(R.string.save_failed));
                            }
                        } else {
                            AnalyticsFacade.logFlurryEvent("Save_Failed");
                            ToastUtils.showText(getString(R.string.save_failed));
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Unlike export, this shows no progress view and asks for no permission. It writes the
     * watermark-aware image to the shared output file, then opens the chooser on the UI thread.
     */
    private void shareImage() {
        setActionsEnabled(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                ensureCacheFile(svgData, item);
                Bitmap bitmap = ImageExporter.loadImage(itemId, shouldShowWatermark());
                ImageExporter.saveJpegToDefault(bitmap);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        setActionsEnabled(true);
                        launchShareIntent();
                    }
                });
            }
        }).start();
    }

    private void setActionsEnabled(boolean enable) {
        shareButton.setEnabled(enable);
        dialogButton.setEnabled(enable);
        restartButton.setEnabled(enable);
        saveButton.setEnabled(enable);
    }

    private void launchShareIntent() {
        File file = PaintFileStore.getShareFile();
        // The authority is the package name plus ".fileProvider". It has to match the provider
        // that serves getShareFile through FileProvider.
        String authority = GVApplication.getAppContext().getPackageName() + ".fileProvider";
        Uri uri = FileProvider.getUriForFile(this, authority, file);
        final Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        // The chooser intent has the chooser action and no data URI, so the startActivity override
        // below lets it through.
        startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.share_via)));
    }

    private boolean shouldShowWatermark() {
        // VIP users never get a watermark. Everyone else gets one unless the loaded record is
        // marked rewarded, and a record that is not loaded yet counts as not rewarded.
        if (PremiumManager.isVip()) {
            return false;
        }
        return item == null || !item.isRewarded();
    }

    private void showRewardAd() {
        RewardedAdManager.showRewardedAd(new RewardedAdManager.RewardedVideoCallback() {
            // Kept per ad showing. onRewardGranted records whether the reward succeeded, and the
            // watermark is removed only when the ad closes with that flag set.
            private boolean rewardGranted = false;

            @Override
            public void onRewardedStarted() {
                AdAnalytics.trackAdDisplay(AdAnalytics.AdPlacement.REWARD, AdAnalytics.AdPosition.REWARD_WATERMARK_ALERT);
                rewardPending = false;
                hideLoading();
            }

            @Override
            public void onRewardGranted(MoPubReward reward) {
                rewardGranted = reward.isSuccessful();
            }

            @Override
            public void onRewardClicked() {
                AdAnalytics.trackAdClick(AdAnalytics.AdPlacement.REWARD, AdAnalytics.AdPosition.REWARD_WATERMARK_ALERT);
            }

            @Override
            public void onRewardedVideoClosed() {
                if (rewardGranted) {
                    watermarkView.setVisibility(View.INVISIBLE);
                    // The rewarded flag is set and stored once. If the record is already rewarded,
                    // the view model is not called again.
                    if (item != null) {
                        if (!item.isRewarded()) {
                            item.setRewarded(true);
                            viewModel.removePaint(item);
                        }
                    }
                }
            }

            @Override
            public void onShowError(MoPubErrorCode errorCode) {
                rewardPending = false;
                hideLoading();
                ToastUtils.showRes(R.string.ad_loaded_failed_tip);
            }
        });
    }

    private void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        loadingAnimation.setVisibility(View.VISIBLE);
        loadingAnimation.playAnimation();
    }

    private void hideLoading() {
        // The visibility check makes repeated calls harmless, since timeout, error, ad start and
        // onPause can each call this.
        if (loadingView.getVisibility() == View.VISIBLE) {
            loadingView.setVisibility(View.GONE);
            loadingAnimation.setVisibility(View.GONE);
            loadingAnimation.pauseAnimation();
        }
    }

    private void playReplayAnimation() {
        // Needs item to be non-null; the only caller path runs after the null check in onCreate.
        // Each time a replay ends, a restart is scheduled 2000 ms later, so the replay loops.
        replayView.setSvgData(svgData, item.getPaintData());
        replayView.setOnAnimationFinishListener(new SVGReplayView.OnAnimationFinishListener() {
            @Override
            public void onFinish() {
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        replayView.restart();
                    }
                }, 2000);
            }
        });
        // The thumbnail fades out over 800 ms, and the replay first starts 500 ms after that, so
        // the first strokes appear about 1.3 s after this call.
        coverImage.animate().alpha(0)
                .setDuration(800)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                replayView.restart();
                            }
                        }, 500);
                    }
                });
    }

    private void openPaintActivity(Activity activity, PaintWorkItem item) {
        Intent intent = new Intent(activity, PaintActivity.class);
        intent.putExtra("data_item", item);
        intent.putExtra("source", sourceName);
        SafeActivityLauncher.launchForResult(activity, intent, 100);
    }

    /**
     * Keeps the replay from starting sooner than 500 ms after loading began. For example, if
     * loading took 120 ms, playback is delayed by the remaining 380 ms; if it took 700 ms, it
     * starts at once.
     */
    private void startReplayWhenReady() {
        long passed = System.currentTimeMillis() - startTime;
        if (passed >= 500) {
            playReplayAnimation();
        } else {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    playReplayAnimation();
                }
            }, 500 - passed);
        }
    }

    // Drops direct share intents and intents carrying a file path or a market link.
    @Override
    public void startActivity(Intent intent) {
        // A null intent, or one with the ACTION_SEND action, is ignored. Other intents are checked
        // in order: any data URI with a non-empty path is dropped, then one whose scheme contains
        // "market". Only the rest are logged and started.
        if (intent != null) {
            Uri uri = intent.getData();
            String action = intent.getAction();
            if (action == null || !action.equals(Intent.ACTION_SEND)) {
                if (uri != null && !TextUtils.isEmpty(uri.getPath())) {
                } else {
                    if (uri != null && !TextUtils.isEmpty(uri.getScheme()) && uri.getScheme().contains("market")) {
                    } else {
                        Log.e("WWW", "intent:" + intent);
                        super.startActivity(intent);
                    }
                }
            }
        }
    }
}
