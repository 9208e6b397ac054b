/*
 * Drives a splash screen through a LiveData of SplashState values and decides when it may close.
 * It finishes only after both a wait has elapsed and dismiss() has been called, in either order;
 * finishIfReady checks both flags each time one is set. When the splash ad setting is on and no
 * loading screen has yet been shown in this process, a progress bar animates to 95% over two
 * seconds and then runs to 100% once ready. Otherwise no loading is shown and the wait is the
 * configured SplashTime.
 */
package app.common;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Handler;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.config.ConfigFacade;
import app.ids.common.util.AppSettings;

public class SplashController {
    /**
     * Static, so the loading animation runs at most once per process; later controllers take the
     * plain path even with the setting on.
     */
    private static boolean splashShown = false;
    /** 当前状态 */
    private MutableLiveData<SplashController.SplashState> state = new MutableLiveData<>();

    /** 等待计时器 */
    private EditorChoiceLoader timer;

    /** 是否显示加载动画 */
    private boolean shouldShowAd = false;
    /** 等待时间已到 */
    private boolean timeUp = false;
    private boolean dismissed = false;

    /** Loading进度 0 - 95% - 100% */
    private float progress = 0f;

    /**
     * Set by animateToEnd. It also stops the first animation's updates from posting once the final
     * run has begun, so progress cannot jump back below the value the end animation is producing.
     */
    private boolean finishing = false; //是否正在动画结束阶段

    /**
     * Animates from the current progress to 1 over 100 ms, for example 0.95 to 1 when the first
     * animation has already completed. Only the end callback posts finished=true.
     */
    private void animateToEnd() {
        if (finishing) return;

        finishing = true;
        ValueAnimator lastAnim = ValueAnimator.ofFloat(progress, 1f).setDuration(100);
        lastAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                progress = value;
                state.postValue(new SplashController.SplashState(true, value, false));
            }
        });

        lastAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                progress = 1f;
                state.postValue(new SplashController.SplashState(true, 1f, true));
            }
        });

        lastAnim.start();
    }

    private void finishIfReady() {
        // With the loading screen shown, the close goes through the final animation; otherwise a
        // single finished state is posted with loading hidden and progress 0.
        if (timeUp && dismissed) {
            if (shouldShowAd) {
                animateToEnd();
            } else {
                state.postValue(new SplashController.SplashState(false, 0f, true));
            }
        }
    }

    private void startLoadingAnimation() {
        state.postValue(new SplashController.SplashState(true, 0f, false));

        ValueAnimator anim = ValueAnimator.ofFloat(0f, 0.95f).setDuration(2000);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (finishing) return;
                float value = (float) animation.getAnimatedValue();
                progress = value;
                state.postValue(new SplashController.SplashState(true, value, false));
            }
        });

        anim.start();

        // The callback given to load clears timer and marks the wait over. On this path the wait
        // is the value passed here, not the SplashTime setting.
        timer = new EditorChoiceLoader();
        timer.load(8000, new Runnable() {
            @Override
            public void run() {
                timer = null;
                timeUp = true;
                finishIfReady();
            }
        });
    }

    public LiveData<SplashState> getState() {
        shouldShowAd = AppSettings.isSplashAdEnabled();
        // The wait is over after the configured SplashTime; whichever of it and dismiss() comes
        // last finishes. new Handler() binds to the calling thread's Looper, so this must run on
        // a looper thread.
        if (!shouldShowAd || splashShown) {
            // Cleared so that finishIfReady takes the no-animation branch even when the setting is
            // on but a loading screen was already shown.
            shouldShowAd = false;
            state.postValue(new SplashController.SplashState(false, 0f, false));

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    timeUp = true;
                    finishIfReady();
                }
            }, ConfigFacade.getInt(4000, "Application", "SplashTime"));
        } else {
            splashShown = true;
            startLoadingAnimation();
        }

        return state;
    }

    public void dismiss() {
        dismissed = true;
        finishIfReady();
    }

    /**
     * 加载状态：是否显示加载、进度 0-1、是否结束
     */
    public static class SplashState {
        private boolean showLoading;
        private float progress;
        private boolean finished;

        public SplashState(boolean showLoading, float progress, boolean finished) {
            this.showLoading = showLoading;
            this.progress = progress;
            this.finished = finished;
        }

        public boolean getFinished() {
            return finished;
        }

        public float getProgress() {
            return progress;
        }

        public boolean getShowLoading() {
            return showLoading;
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("State{");
            sb.append("showLoading=").append(showLoading);
            sb.append(", progress=").append(progress);
            sb.append(", finished=").append(finished);
            sb.append('}');
            return sb.toString();
        }
    }
}
