/*
 * Shows a rotating banner ad by alternating two BannerAd instances inside one FrameLayout: one is
 * on screen while the other loads, and a refresh slides the loaded one in from the right and the
 * old one out to the left. Refresh runs only while the view counts as visible, which
 * updateVisibility decides from the host lifecycle, window attachment and the view's own
 * visibility. That check is re-run on attach, detach, ON_PAUSE, ON_RESUME and setVisibility. Each
 * loadBanner call either swaps at once or waits for the pending load, and each swap schedules the
 * next loadBanner on the main-thread handler.
 */
package art.color.planet.paint.ad;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.calvara.app.poseidon.EventTracker;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

import java.util.ArrayList;
import java.util.List;

import app.config.ConfigFacade;

public class CustomBannerAdView extends FrameLayout implements LifecycleObserver {
    /**
     * Read once when the class loads: the default config value of 60 gives 60000 ms.
     * scheduleRefresh uses it only when the config switch is on.
     */
    private static final long refreshInterval = ConfigFacade.getInt(60, "YingYong", "AdMob_Banner", "Interval") * 1000;
    private List<Animator> animators;
    private Handler handler;
    private BannerAdListener listener;
    private Lifecycle lifecycleOwner;
    private BannerAd nextBanner;
    private Runnable refreshRunnable;
    private BannerAd currentBanner;
    /**
     * Last state that updateVisibility acted on. It starts false so the first visible evaluation
     * starts refreshing, and repeats of the same state are ignored.
     */
    private boolean visible;

    public interface BannerAdListener {
        void onBannerClick();

        void onBannerImpression();
    }

    public CustomBannerAdView(Context context) throws RuntimeException {
        super(context);
        this.animators = new ArrayList<>();
        this.visible = false;
        this.handler = new Handler(Looper.getMainLooper());
        this.refreshRunnable = new Runnable() {
            public void run() {
                CustomBannerAdView.this.loadBanner();
            }
        };

        // Needs at least two non-empty unit ids, one per BannerAd; only the first two are used.
        // Either check failing throws from the constructor.
        String[] unitIds = AdManager.getPlacementIds();
        if (unitIds.length < 2)
            throw new RuntimeException("Banner ad unit id count < 2");

        for (int i = 0; i < 2; i++) {
            if (TextUtils.isEmpty(unitIds[i]))
                throw new RuntimeException("Banner ad unit id is empty");
        }
        this.currentBanner = new BannerAd(context, unitIds[0]);
        this.currentBanner.setClickListener(new BannerAd.BannerClickListener() {
            public void onClicked() {
                if (CustomBannerAdView.this.listener != null) {
                    CustomBannerAdView.this.listener.onBannerClick();
                }
            }
        });
        this.nextBanner = new BannerAd(context, unitIds[1]);
        this.nextBanner.setClickListener(new BannerAd.BannerClickListener() {
            public void onClicked() {
                if (CustomBannerAdView.this.listener != null) {
                    CustomBannerAdView.this.listener.onBannerClick();
                }
            }
        });

        // Only the second banner loads now. The first swap moves it on screen, and the first
        // banner, pushed to the off-screen slot, starts its own load when its slide-out ends.
        nextBanner.load();

        // Without a LifecycleOwner context, lifecycleOwner stays null and updateVisibility treats
        // the host as resumed.
        if (context instanceof LifecycleOwner) {
            this.lifecycleOwner = ((LifecycleOwner) context).getLifecycle();
            this.lifecycleOwner.addObserver(this);
        }
    }

    /**
     * A view can have only one parent and addView throws if it already has one, so the banner view
     * is detached first, even when its parent is this view.
     */
    private void attachAdView(MoPubView adView) {
        if (adView.getParent() != null) {
            ViewParent parent = adView.getParent();
            if (parent instanceof ViewGroup) {
                ViewGroup viewParent = (ViewGroup) parent;
                viewParent.removeView(adView);
            }
        }
        this.addView(adView);
    }

    private void cancelAnimations() {
        for (Animator animator : this.animators) {
            if (animator != null)
                animator.cancel();
        }
        this.animators.clear();
    }

    private void updateVisibility() {
        // by default visible
        boolean visible = this.lifecycleOwner == null
                || this.lifecycleOwner.getCurrentState() == Lifecycle.State.RESUMED;
        // if current view detached from visible source, set invisible
        if (!this.isAttachedToWindow()) {
            visible = false;
        }
        if (this.getVisibility() != VISIBLE) {
            visible = false;
        }
        if (visible == this.visible)
            return;
        this.visible = visible;
        if (visible) {
            this.startRefresh();
        } else {
            this.stopRefresh();
        }
    }

    private boolean isBannerLoaded(BannerAd banner) {
        return banner.getAdInfo() != null && banner.getAdInfo().isValid();
    }

    private void reportImpression(BannerAd banner) {
        AdVendorResolver.reportImpression(EventTracker.AdType.Banner, AdAnalytics.AdPlacement.BANNER, banner.getAdInfo(), banner.getImpressionData());
        if (listener != null)
            listener.onBannerImpression();
    }

    private void stopRefresh() {
        this.cancelRefresh();
    }

    private void startRefresh() {
        this.loadBanner();
    }

    /**
     * Slides in from +width to 0, or out from 0 to -width, over 300 ms. Animators are kept so
     * cancelAnimations can stop them; a cancelled animator still calls onAnimationEnd, so the
     * completion runs either way.
     */
    private void animateSlide(boolean in, View adView, Runnable completion) {
        float start = in ? this.getWidth() : 0;
        float end = !in ? -this.getWidth() : 0;
        ObjectAnimator moveAnim = ObjectAnimator.ofFloat(adView, View.TRANSLATION_X, start, end);
        moveAnim.addListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animation) {
                if (completion != null) {
                    completion.run();
                }
            }
        });
        moveAnim.setDuration(300);
        this.animators.add(moveAnim);
        moveAnim.start();
    }

    /**
     * The outgoing view is removed and reloaded only after its slide finishes, so its BannerAd
     * becomes the candidate for the following refresh.
     */
    private void switchBanner(boolean shouldReportEvent) {
        // animation
        this.animateSlide(false, this.nextBanner.getBannerView(), new Runnable() {
            @Override
            public void run() {
                CustomBannerAdView.this.removeView(CustomBannerAdView.this.nextBanner.getBannerView());
                CustomBannerAdView.this.nextBanner.resetFailCount();
                CustomBannerAdView.this.nextBanner.load();
            }
        });
        this.attachAdView(this.currentBanner.getBannerView());
        this.animateSlide(true, this.currentBanner.getBannerView(), null);

        this.reportImpression(this.currentBanner);
        this.scheduleRefresh(shouldReportEvent);
    }

    /**
     * Clearing every callback keeps at most one pending refresh. A valid swap with the switch on
     * waits refreshInterval + 300 ms (60300 by default), leaving room for the 300 ms slide;
     * otherwise the wait is 30300 ms.
     */
    private void scheduleRefresh(boolean shouldReportEvent) {
        handler.removeCallbacksAndMessages(null);
        if (ConfigFacade.getBoolean(false, "YingYong", "AdMob_Banner", "Enable") && shouldReportEvent) {
            handler.postDelayed(refreshRunnable, refreshInterval + 300);
        } else {
            handler.postDelayed(refreshRunnable, 30300);
        }
    }

    private void cancelRefresh() {
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * If the next banner is ready, this swaps now. Otherwise no refresh is scheduled and the swap
     * happens in onLoaded, so the cycle resumes only after a successful load.
     */
    private void loadBanner() {
        synchronized (this) {
            this.cancelAnimations();
            if (this.nextBanner.isLoaded()) {
                // shouldReportEvent is true only when the loaded banner carries valid ad info,
                // which selects the longer configured refresh delay.
                this.swapBanners(isBannerLoaded(this.nextBanner));
                return;
            }

            this.nextBanner.setLoadListener(new BannerAd.BannerLoadListener() {
                public void onLoaded() {
                    CustomBannerAdView.this.nextBanner.setLoadListener(null);
                    // If the load completes while hidden, no swap happens and the listener is
                    // already cleared. The next visible loadBanner then finds the banner loaded
                    // and swaps at once.
                    if (CustomBannerAdView.this.visible) {
                        CustomBannerAdView.this.swapBanners(isBannerLoaded(nextBanner));
                    }
                }

                public void onFailed(MoPubErrorCode errorCode) {
                }
            });
        }
    }

    /**
     * After the swap, currentBanner is the freshly loaded ad and nextBanner is the one leaving the
     * screen. Both load listeners are cleared so an earlier listener cannot fire on the swapped
     * banner.
     */
    private void swapBanners(boolean shouldReportEvent) {
        BannerAd temp = this.currentBanner;
        this.currentBanner = this.nextBanner;
        this.nextBanner = temp;

        currentBanner.setLoadListener(null);
        nextBanner.setLoadListener(null);
        nextBanner.resetState();

        this.switchBanner(shouldReportEvent);
    }

    public void release() {
        if (this.lifecycleOwner != null) this.lifecycleOwner.removeObserver(this);
        if (this.currentBanner != null) this.currentBanner.destroy();
        if (this.nextBanner != null) this.nextBanner.destroy();
        this.cancelRefresh();
        this.listener = null;
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.updateVisibility();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        this.release();
    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.updateVisibility();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        this.updateVisibility();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        this.updateVisibility();
    }

    public void setBannerAdViewListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        this.updateVisibility();
    }
}
