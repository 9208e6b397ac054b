/*
 * Splash view that plays a bundled video under a loading bar and a percent label. playVideo
 * registers callbacks that start playback once the video is prepared and, on completion, report to
 * the FinishListener before releasing the player. The data source is opened on a new thread, and a
 * failure there reports finish on the UI thread instead. setState drives the bar and label from
 * the splash state. It fades them out when loading is hidden or finished, or when the state is
 * null.
 */
package art.color.planet.paint.ui.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;

import art.color.planet.paint.R;

import com.galritra.sdk.view.TextureVideoView;

import app.common.SplashController;
import app.util.AppUtils;

public class VideoProgressView extends ClickableFrameLayout {

    private AppCompatTextView percentText;
    private ProgressBar progressBar;
    private TextureVideoView videoView;

    public VideoProgressView(Context context) {
        this(context, null);
    }

    public VideoProgressView(Context context, AttributeSet set) {
        this(context, set, 0);
    }

    public VideoProgressView(Context context, AttributeSet set, int style) {
        super(context, set, style);

        LayoutInflater.from(context).inflate(R.layout.view_video_progress, this, true);
        videoView = findViewById(R.id.video_view);
        percentText = findViewById(R.id.percent);
        progressBar = findViewById(R.id.progressBar);
    }

    private void fadeOutViews() {
        // Runs only when both the bar and the label are visible. The same loaded animation object
        // is started on both, so they fade in step.
        if (progressBar == null || percentText == null) {
            return;
        }

        if (progressBar.getVisibility() == VISIBLE && percentText.getVisibility() == VISIBLE) {
            Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.splash_fade_out);
            progressBar.startAnimation(anim);
            percentText.startAnimation(anim);
        }
    }

    private void showProgress() {
        if (progressBar == null || percentText == null) {
            return;
        }

        progressBar.setVisibility(View.VISIBLE);
        percentText.setVisibility(View.VISIBLE);
    }

    public void playVideo(FinishListener listener) {
        videoView.setListener(new TextureVideoView.VideoListener() {

            @Override
            public void onPrepared() {
                videoView.play();
            }

            @Override
            public void onCompletion() {
                if (listener != null) {
                    listener.onFinish();
                }

                videoView.release();
            }

        });

        // Opening the data source runs off the calling thread; the posted Runnable moves the
        // failure callback back to this view's UI thread.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // The android.resource scheme, with the package name and raw id, addresses the
                    // video bundled with the app.
                    videoView.setDataSource(getContext(),
                            Uri.parse("android.resource://" + getContext().getPackageName() + "/" + R.raw.splash_video));
                } catch (Exception e) {
                    // A video that cannot be opened ends the splash as its end would.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onFinish();
                            }
                        }
                    });
                }
            }

        }).start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        fadeOutViews();
    }

    public void setState(SplashController.SplashState state) {
        if (state == null) {
            // A null state is handled like a hidden loader.
            fadeOutViews();
            return;
        }

        if (state.getShowLoading()) {
            showProgress();

            // Progress from 0 to 1 becomes a whole percent, rounded down and held at 1 or more.
            // For example, 0.257 gives 25, and 0.004 gives 0, which is then raised to 1.
            int progress = (int) Math.floor(100 * state.getProgress());
            if (progress < 1) {
                progress = 1;
            }

            if (progressBar != null) {
                progressBar.setProgress(progress);
            }

            if (percentText != null) {
                percentText.setText(AppUtils.format(getContext().getString(R.string.splash_loading_percent), progress));
            }

            // A finished state still updates the bar and label first, then starts their fade.
            if (state.getFinished()) {
                fadeOutViews();
            }
        } else {
            fadeOutViews();
        }
    }

}
