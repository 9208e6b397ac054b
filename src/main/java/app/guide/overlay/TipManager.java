/*
 * Tracks how many tips the user has left, stored in preferences under one key and kept between 0
 * and 999 with a default of 2. Separately, it runs a main-thread timer that, every 30 seconds
 * after startCountdown, plays the tip view's animation and, once per stored flag, shows a
 * clickable tip bubble through GuideOverlay. The timer only starts after the first paint has been
 * finished, and it stops when cancelCountdown runs or when the tip view's activity is finishing.
 */
package app.guide.overlay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import art.color.planet.paint.paint.view.TipAnimationView;

import app.tools.PrefStore;
import logging.core.AppLog;
import image.GuidePrefs;

public class TipManager {
    private static final String TAG = "b";
    private TipAnimationView tipView;
    private boolean canShowTipAnimation = true;
    /**
     * Re-posts itself every 30 s while the tip view's context is a live activity; otherwise it
     * drops the view, which ends the loop. When animations are disabled, it skips playing but
     * keeps ticking.
     */
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            if (tipView != null) {
                Context context = tipView.getContext();
                if (context != null && context instanceof Activity && !((Activity) context).isFinishing()) {
                    AppLog.log(TAG, "run: tip animator play! canShowTipAnimation = " + canShowTipAnimation);
                    if (canShowTipAnimation) {
                        tipView.playAnimation();
                        showTipAgain();
                    }
                    handler.postDelayed(this, 30000);
                } else {
                    AppLog.log(TAG, "run: wrong, do not play tip animator!");
                    tipView = null;
                }
            }
        }
    };
    private Handler handler = new Handler(Looper.getMainLooper());

    private static class InstanceHolder {
        private static final TipManager INSTANCE = new TipManager();
    }

    /**
     * Goes through setTipTimes, so totals are clamped, e.g. 998 + 5 is stored as 999.
     */
    public static void addTipTimes(int count) {
        setTipTimes(getTipTimes() + count);
    }

    /**
     * Also sets the use-tip flag, so showTipAgain never shows its bubble after a tip has been
     * used.
     */
    public static void consumeTipTime() {
        GuidePrefs.setUseTipGuideShown(true);
        setTipTimes(getTipTimes() - 1);
    }

    public static int getTipTimes() {
        return PrefStore.getInstance().getInt("available_tip_times", 2);
    }

    public static TipManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Negative and zero counts are stored as 0 and values above 999 as 999.
     */
    public static void setTipTimes(int count) {
        if (count <= 0) {
            count = 0;
        } else if (count > 999) {
            count = 999;
        }
        PrefStore.getInstance().putInt("available_tip_times", count);
    }

    /**
     * The flag is set before the bubble is shown, so the bubble appears at most once. Tapping it
     * sends a local "action_tip" broadcast.
     */
    private void showTipAgain() {
        if (!GuidePrefs.isUseTipGuideShown()) {
            AppLog.log(TAG, "run: not clicked tip by user, we will show tip again ");
            GuidePrefs.setUseTipGuideShown(true);
            View view = GuideOverlay.getInstance().showTipBubble(tipView);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent("action_tip");
                    LocalBroadcastManager.getInstance(v.getContext()).sendBroadcast(intent);
                }
            });
        }
    }

    /**
     * Stops the pending tick, then resets and forgets the tip view.
     */
    public void cancelCountdown() {
        AppLog.log(TAG, "Tip cancel");
        handler.removeCallbacks(countdownRunnable);
        if (tipView != null) {
            tipView.resetAnimation();
        }
        tipView = null;
    }

    public void setCanShowTipAnimation(boolean b) {
        // 是否可以显示tip动画
        canShowTipAnimation = b;
        // Turning animations off also resets the current animation, while turning them on only
        // takes effect at the next tick.
        if (!b) {
            if (tipView != null) {
                tipView.resetAnimation();
            }
        }
    }

    /**
     * The view is stored and reset even when the countdown is not armed, so cancelCountdown can
     * still reset it later.
     */
    public void startCountdown(TipAnimationView tipView) {
        this.tipView = tipView;
        if (tipView != null) {
            tipView.resetAnimation();
        }
        if (!GuidePrefs.isFinishPaintColorOnce()) {
            AppLog.log(TAG, "startCountdown: not Finish Paint Color Once");
            return;
        }
        AppLog.log(TAG, "startCountdown now");
        // Removing any pending tick first keeps repeated calls from stacking several timers.
        handler.removeCallbacks(countdownRunnable);
        // 延时30s 开始气泡播放动画
        handler.postDelayed(countdownRunnable, 30000);
    }
}
