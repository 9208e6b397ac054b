/*
 * Keeps one interstitial ad wrapper for the current activity, and loads and shows it through
 * MoPub. The singleton builds a MyInterstitial in loadIfNeeded when an AppCompatActivity and an
 * app key are available. It retries that when the wrapper's activity is destroyed and when
 * AdManager reports an activity resume or destroy. resume() registers for those reports and starts
 * a self-reposting auto-load loop; release() stops the loop and destroys the wrapper.
 * MyInterstitial's loading, showing and destroyed flags stop duplicate loads and delay teardown
 * until a showing ad is dismissed.
 */
package art.color.planet.paint.ad;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.calvara.app.poseidon.EventTracker;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

import app.analytics.AnalyticsFacade;
import app.config.ConfigFacade;

import logging.core.AppLog;

import java.lang.ref.WeakReference;

public class InterstitialAdsManager {

    private static volatile InterstitialAdsManager instance;
    private Handler handler;
    private MyInterstitial interstitial;

    /**
     * True until the first wrapper is created. Every later creation logs
     * interstitial_activity_destroyed, since a new wrapper is made only when the field is null.
     */
    private boolean firstLaunch;

    private InterstitialAdsManager() {
        // The no-argument Handler posts to the looper of the thread that first calls getInstance,
        // and the auto-load runnable runs there.
        handler = new Handler();
        interstitial = null;

        firstLaunch = true;
    }

    private int getLoadInterval() {
        return ConfigFacade.getInt(3000, "YingYong", "Interstitial_Load_Interval", "Interval");
    }

    private boolean isAutoLoadEnabled() {
        return ConfigFacade.getBoolean(false, "YingYong", "Interstitial_Load_Interval", "Switch");
    }

    public static InterstitialAdsManager getInstance() {
        if (instance == null) {
            synchronized (InterstitialAdsManager.class) {
                if (instance == null) {
                    instance = new InterstitialAdsManager();
                }
            }
        }
        return instance;
    }

    /**
     * Each activity resume or destroy reported by AdManager is a chance to create a wrapper for
     * the activity now current and to load it.
     */
    private AdManager.ActivityLifecycleListener adManagerListener = new AdManager.ActivityLifecycleListener() {
        @Override
        public void onResume() {
            loadIfNeeded();
        }

        @Override
        public void onDestroy() {
            loadIfNeeded();
        }
    };

    private Runnable autoLoadRunnable = () -> autoLoad();

    /**
     * Reposts itself on every run, whether or not the switch is on, so a later change to the
     * config switch takes effect without a restart. With the default 3000 ms, a load is attempted
     * about every three seconds until release() removes the runnable.
     */
    private void autoLoad() {
        if (isAutoLoadEnabled()) {
            loadInterstitial();
            AppLog.info("auto load interstitial with interval = %d", getLoadInterval());
        }
        handler.postDelayed(autoLoadRunnable, getLoadInterval());
    }

    /**
     * Called when the wrapper tears itself down after its activity is destroyed. The field is
     * cleared first so loadIfNeeded can build a replacement.
     */
    private MyInterstitial.DestroyListener interstitialDestroyListener = new MyInterstitial.DestroyListener() {
        @Override
        public void onDestroy() {
            interstitial = null;
            loadIfNeeded();
        }
    };

    /**
     * Creates a wrapper only if none exists and the current activity is a live AppCompatActivity
     * with a non-empty app key. It then loads whatever wrapper exists; with none, the load call
     * returns without effect.
     */
    private void loadIfNeeded() {
        if (interstitial == null) {
            Activity activity = AdManager.getActivity(true);
            String appKey = AdManager.getAppKey();
            if (activity instanceof AppCompatActivity && !activity.isFinishing() && !activity.isDestroyed() && !TextUtils.isEmpty(appKey)) {
                interstitial = new MyInterstitial((AppCompatActivity) activity, appKey, interstitialDestroyListener);
                if (!firstLaunch) {
                    AnalyticsFacade.logEvent("interstitial_activity_destroyed");
                }
                firstLaunch = false;
            }
        }
        loadInterstitial();
    }

    /**
     * The destroy listener is cleared before destroy() so teardown does not call loadIfNeeded and
     * build a new wrapper right away.
     */
    void release() {
        handler.removeCallbacksAndMessages(null);

        if (interstitial != null) {
            interstitial.destroyListener = null;
            interstitial.destroy();
            interstitial = null;
        }

        AdManager.removeListener(adManagerListener);
    }

    void resume() {
        AdManager.addListener(adManagerListener);

        loadIfNeeded();
        // Removing the pending run first keeps a single auto-load loop when resume() is called
        // repeatedly; the first run comes one interval later.
        handler.removeCallbacks(autoLoadRunnable);
        handler.postDelayed(autoLoadRunnable, getLoadInterval());
    }

    public void loadInterstitial() {
        this.loadInterstitialWithCallback(null);
    }

    public void loadInterstitialWithCallback(LoadCallback callback) {
        if (!AdManager.canShowAds()) {
            return;
        }
        if (this.interstitial == null) {
            return;
        }
        this.interstitial.load(callback);
    }

    public boolean showInterstitial(AdAnalytics.AdPosition position) {
        return this.showInterstitialWithCallback(position, null);
    }

    public boolean showInterstitialWithCallback(AdAnalytics.AdPosition position, InterstitialCallback callback) {
        if (!AdManager.canShowAds()) {
            return false;
        }
        if (this.interstitial == null) {
            return false;
        }
        return this.interstitial.show(position, callback);
    }

    /**
     * Wraps one MoPubInterstitial tied to one activity, which it holds only weakly. The activity's
     * lifecycle drives its teardown, and the listener methods below reset its flags and callbacks.
     */
    private static class MyInterstitial implements MoPubInterstitial.InterstitialAdListener {
        private MoPubInterstitial interstitial;
        private WeakReference<AppCompatActivity> activityRef;
        private AdAnalytics.AdPosition adPosition;
        private LoadCallback loadCallback;
        private InterstitialCallback showCallback;

        private DestroyListener destroyListener;

        private LifecycleObserver lifecycleObserver;

        /**
         * loading means an SDK load is outstanding, so further load calls only update the
         * callback. showing is set from show() until dismissal or failure. destroyed means the
         * activity is gone; teardown waits while showing.
         */
        private boolean loading;
        private boolean showing;
        private boolean destroyed;

        MyInterstitial(AppCompatActivity activity, String adUnit, DestroyListener listener) {
            this.activityRef = new WeakReference<>(activity);
            this.interstitial = new MoPubInterstitial(activity, adUnit);
            this.destroyListener = listener;
            this.interstitial.setInterstitialAdListener(this);

            this.loading = false;
            this.showing = false;
            this.destroyed = false;

            this.lifecycleObserver = new LifecycleObserver() {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                private void onDestroy() {
                    if (MyInterstitial.this.activityRef.get() != null && lifecycleObserver != null) {
                        MyInterstitial.this.activityRef.get().getLifecycle().removeObserver(lifecycleObserver);
                    }
                    MyInterstitial.this.destroyed = true;
                    // Tearing down a visible ad is postponed; onInterstitialDismissed finishes it
                    // because destroyed is already set.
                    if (!MyInterstitial.this.showing) {
                        MyInterstitial.this.destroy();
                    }
                }
            };
            activity.getLifecycle().addObserver(this.lifecycleObserver);
        }

        private void destroy() {
            this.loadCallback = null;
            this.showCallback = null;
            this.adPosition = null;
            if (this.interstitial != null) {
                // The SDK listener is detached before destroy so no SDK callback reaches this
                // wrapper afterwards. The DestroyListener is nulled after one notification, so it
                // fires at most once.
                this.interstitial.setInterstitialAdListener(null);
                this.interstitial.destroy();
                this.interstitial = null;
            }
            if (this.destroyListener != null) {
                this.destroyListener.onDestroy();
                this.destroyListener = null;
            }
        }

        public boolean isReady() {
            return this.interstitial != null && this.interstitial.isReady();
        }

        /**
         * The checks run in order. A destroyed wrapper ignores the call without notifying the
         * callback, a showing ad reports an UNSPECIFIED failure, and a ready ad reports loaded at
         * once. Otherwise onLoadStarted fires and the callback replaces the stored one even when
         * null, so only the latest caller hears the result. The SDK load starts only if none is
         * outstanding.
         */
        public void load(LoadCallback callback) {
            if (this.interstitial == null || this.destroyed) {
                return;
            }

            if (this.showing) {
                if (callback != null) {
                    callback.onLoadFailed(MoPubErrorCode.UNSPECIFIED);
                }
                return;
            }
            if (this.isReady()) {
                if (callback != null) {
                    callback.onInterstitialLoaded();
                }
                return;
            }

            if (callback != null) {
                callback.onLoadStarted();
            }

            this.loadCallback = callback;

            if (this.loading) {
                return;
            }

            this.loading = true;

            this.interstitial.setKeywords(AmazonBidManager.getInstance().getDefaultKeywords());

            this.interstitial.load();
        }

        /**
         * Returns true only when the ad was ready and show() was called. Otherwise it starts a
         * load with whatever callback is already waiting and returns false, so the caller may try
         * again later.
         */
        public boolean show(AdAnalytics.AdPosition adAnalyticsPosition, InterstitialCallback interstitialCallback) {
            if (this.interstitial == null) {
                return false;
            }
            if (this.isReady()) {
                this.showCallback = interstitialCallback;
                this.adPosition = adAnalyticsPosition;
                this.showing = true;
                this.interstitial.show();
                return true;
            } else {
                this.load(this.loadCallback);
                return false;
            }
        }

        @Override
        public void onInterstitialClicked(MoPubInterstitial interstitial) {
            // adPosition stays set until dismissal or failure, so clicks are attributed to the
            // position given to show().
            AdAnalytics.trackAdClick(AdAnalytics.AdPlacement.INTERSTITIAL, adPosition);
            AdVendorResolver.reportAdShown(EventTracker.AdType.Interstitial, AdAnalytics.AdPlacement.INTERSTITIAL, AdVendorResolver.getInterstitialVendorInfo(interstitial));
            if (showCallback != null) {
                showCallback.onClicked();
            }
        }

        @Override
        public void onInterstitialDismissed(MoPubInterstitial interstitial) {
            if (showCallback != null) {
                showCallback.onInterstitialDismissed();
            }

            this.showCallback = null;
            this.adPosition = null;
            this.showing = false;

            // Finishes a teardown that was delayed while the ad was showing. destroy() notifies
            // the manager, which may build and load a replacement before the preload call below.
            if (this.destroyed) {
                this.destroy();
            }

            //preload
            InterstitialAdsManager.getInstance().loadInterstitial();
        }

        @Override
        public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
            // Clears loading and showing, then notifies and drops both callbacks, since a load or
            // a show may be waiting on this result.
            this.loading = false;

            if (loadCallback != null) {
                loadCallback.onLoadFailed(errorCode);
            }
            this.loadCallback = null;

            this.showing = false;

            if (showCallback != null) {
                showCallback.onFailed(errorCode);
            }
            this.showCallback = null;

            this.adPosition = null;
        }

        @Override
        public void onInterstitialLoaded(MoPubInterstitial interstitial) {
            this.loading = false;

            if (loadCallback != null) {
                loadCallback.onInterstitialLoaded();
            }
            this.loadCallback = null;
        }

        @Override
        public void onInterstitialShown(MoPubInterstitial interstitial) {
            // adPosition is the one passed to show(), so the display event records where the ad
            // was triggered.
            AdAnalytics.trackAdDisplay(AdAnalytics.AdPlacement.INTERSTITIAL, adPosition);
            AdVendorResolver.reportImpression(EventTracker.AdType.Interstitial, AdAnalytics.AdPlacement.INTERSTITIAL, AdVendorResolver.getInterstitialVendorInfo(interstitial), AdVendorResolver.getInterstitialImpressionData(interstitial));
            if (showCallback != null) {
                showCallback.onShown();
            }
        }

        public interface DestroyListener {
            void onDestroy();
        }
    }

    public interface LoadCallback {
        void onLoadStarted();

        void onLoadFailed(MoPubErrorCode e);

        void onInterstitialLoaded();
    }

    public interface InterstitialCallback {
        void onShown();

        void onFailed(MoPubErrorCode errorCode);

        void onClicked();

        void onInterstitialDismissed();
    }
}
