/*
 * Shows one video ad inside the base ad view. The constructor inflates the layout only when the
 * ad's localized source gives a non-empty hash. Once the video view has a non-zero size, playback
 * setup begins: the data source is set on the IO executor, and prepare, completion and failure
 * come back through callbacks. When the video is prepared it plays, the controls for the ad type
 * appear, open is reported, and taps on the whole view become ad clicks. release cancels pending
 * delayed posts and stops the countdown and the video.
 */
package com.galritra.sdk.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import ad.core.AdInfo;
import ad.core.AdManager;
import ad.core.LayoutIds;
import ad.core.ResourceIds;
import app.storage.PromoteFiles;
import app.util.DisplayUtils;

public class VideoAdView extends BaseAdView {

    /**
     * Hash of the ad's localized source, used as the key passed to PromoteFiles.resourceFile; the
     * path of that result becomes the video data source.
     */
    private String proxyUrl;
    private TextureVideoView videoView;
    private AppCompatImageView closeButton;
    private AppCompatTextView countdownText;
    private CountdownView countdownView;
    /**
     * Posts to the main looper; only the delayed close-button reveal uses it, and release clears
     * anything still queued on it.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Shared by the close button and, after completion, the countdown view, so both end the ad the
     * same way: handleClose first, then the video is released.
     */
    private OnClickListener closeClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            handleClose();
            videoView.release();
        }
    };

    /**
     * When the source check fails, the layout is never inflated and every view field stays null,
     * which is why release null-checks them.
     */
    public VideoAdView(Context context, AdInfo adInfo) {
        super(context, adInfo);
        if (isSourceReady()) {
            initViews();
        }
    }

    /**
     * Fails the show and returns false for an empty localized value or an empty hash; on success
     * it leaves proxyUrl set for prepareVideo.
     */
    private boolean isSourceReady() {
        String source = adInfo.getLocalizedValue();
        if (TextUtils.isEmpty(source)) {
            notifyShowFailed();
            return false;
        }
        proxyUrl = DisplayUtils.md5(source);
        if (TextUtils.isEmpty(proxyUrl)) {
            notifyShowFailed();
            return false;
        }
        return true;
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(LayoutIds.videoAdLayout, this, true);
        videoView = findViewById(ResourceIds.videoViewId);
        videoView.setScaleType(TextureVideoView.VideoScaleType.CENTER_WIDTH);
        // Preparing waits for the first layout that gives the video a non-zero width and height;
        // the listener removes itself before calling prepareVideo, so this listener triggers it
        // only once.
        videoView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (videoView.getWidth() > 0 && videoView.getHeight() > 0) {
                    videoView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    prepareVideo();
                }
            }
        });
        // The view with videoCloseButton is held as closeButton. Clicking it closes the ad and
        // releases the video.
        closeButton = findViewById(ResourceIds.videoCloseButton);
        closeButton.setOnClickListener(closeClickListener);
        countdownText = findViewById(ResourceIds.countdownTextId);
        countdownView = findViewById(ResourceIds.countdownViewId);
        // Giving the countdown its own listener keeps its taps from reaching the ad click handler
        // on this view. onCompletion later swaps in closeClickListener.
        countdownView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //不处理，屏蔽点击事件
            }
        });
    }

    /**
     * Registers the playback callbacks, then moves the data source work to the IO executor; only
     * an exception thrown there reports a failed show, and that report is sent back through the
     * main executor.
     */
    private void prepareVideo() {
        videoView.setListener(new TextureVideoView.VideoListener() {
            @Override
            public void onPrepared() {
                onVideoStarted();
            }

            @Override
            public void onCompletion() {
                // On completion the remaining-seconds text is hidden, the countdown is finished,
                // and tapping it now closes the ad; completion is reported last.
                countdownText.setVisibility(GONE);
                countdownView.finish();
                countdownView.setOnClickListener(closeClickListener);
                notifyVideoCompleted();
            }
        });
        //在线程池中设置DataSource，失败时回到主线程通知
        AdManager.getInstance().getExecutors().getIoExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    videoView.setDataSource(PromoteFiles.resourceFile(proxyUrl).getPath());
                } catch (final Exception e) {
                    AdManager.getInstance().getExecutors().getMainExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            notifyShowFailed();
                        }
                    });
                }
            }
        });
    }

    /**
     * Runs from onPrepared: it starts playback before showing controls, so the countdown reads the
     * prepared video's duration. Only from this point do taps on this view count as ad clicks.
     */
    private void onVideoStarted() {
        videoView.play();
        showAdControls();
        handleOpen();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClick();
            }
        });
    }

    /**
     * Interstitial: close image appears after getExpireTime() ms and fades to alpha 1.
     * Rewarded: countdown only. Other ad types get no controls.
     */
    private void showAdControls() {
        switch (adInfo.getAdType()) {
            case INTERSTITIAL:
                //延时显示关闭按钮
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        closeButton.setVisibility(VISIBLE);
                        closeButton.animate().alpha(1).start();
                    }
                }, adInfo.getExpireTime());
                break;
            case REWARDED_VIDEO:
                countdownText.setVisibility(VISIBLE);
                countdownView.setVisibility(VISIBLE);
                // The countdown spans the whole duration. Each progress query writes the whole
                // seconds left and returns the position in ms. For example, a 30000 ms video at
                // 12500 ms shows (30000-12500)/1000 = 17 and returns 12500.
                countdownView.start(videoView.getDuration(), new CountdownView.ProgressProvider() {
                    @Override
                    public int getElapsed() {
                        if (videoView != null) {
                            countdownText.setText(String.valueOf((videoView.getDuration() - videoView.getCurrentPosition()) / 1000));
                            return videoView.getCurrentPosition();
                        }
                        return 0;
                    }
                });
                break;
        }
    }

    @Override
    public void release() {
        // Passing null removes every callback and message on the handler, so a close-button reveal
        // still waiting out getExpireTime() does not fire after release.
        mainHandler.removeCallbacksAndMessages(null);
        if (countdownView != null) {
            countdownView.finish();
        }
        if (videoView != null) {
            videoView.release();
        }
    }

    @Override
    public boolean canGoBack() {
        return true;
    }

}
