/*
 * Starts the app's ad SDKs and keeps a list of live activities for the other ad classes in this
 * package. init chooses between initialize and dispose through canShowAds; initialize stores the
 * AdConfig, sets up each network, starts MoPub with the config's name as app key and registers
 * lifecycle callbacks, guarded by the initialized flag. The callbacks append each created activity
 * as a weak reference and remove it on destroy, and after each change they call every registered
 * ActivityLifecycleListener. getCurrentActivity returns the oldest live entry and getActivity the
 * newest, after stale entries are dropped. The placement, app key and zone getters all read the
 * stored config and fall back to an empty array or null until initialize has stored one.
 */
package art.color.planet.paint.ad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import ad.core.AdSdk;
import art.color.planet.paint.iap.PremiumManager;
import art.color.planet.paint.ui.activity.MainActivity;
import art.color.planet.paint.ui.activity.PaintActivity;

import com.applovin.sdk.AppLovinSdk;
import com.calvara.app.framework.GVApplication;
import com.calvara.app.poseidon.PoseidonAppleManager;
import com.inmobi.sdk.InMobiSdk;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.common.logging.MoPubLog;
import com.mopub.mobileads.InMobiAdapterConfiguration;
import com.mopub.mobileads.GalriTraAdapterConfiguration;
import com.smaato.sdk.core.Config;
import com.smaato.sdk.core.SmaatoSdk;
import com.smaato.sdk.core.log.LogLevel;
import com.tapjoy.Tapjoy;

import flavor.ads.config.defaults.impl.DefaultAdConfig;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import logging.core.AppLog;

import net.pubnative.lite.sdk.HyBid;

public class AdManager {

    /**
     * The activity classes that getActivity(true) looks for. Matching uses the exact class, so
     * subclasses of these activities do not count.
     */
    private static final List<Class> excludedActivities = Arrays.asList(MainActivity.class,
            PaintActivity.class);
    /**
     * Replaced on every initialize call that gets past its permission and null checks, even when
     * setup already ran. It stays null until then, so the getters below return their fallbacks.
     */
    private static AdConfig config = null;
    /**
     * Kept in creation order: index 0 is the oldest activity still tracked and the last index is
     * the newest. Weak references do not stop activities from being collected, so entries can go
     * stale and are pruned before each read.
     */
    private static List<WeakReference<Activity>> activityRefs = new ArrayList<>();
    /**
     * Filled by RewardedAdManager.registerLifecycle. Entries are called after each activity is
     * created or destroyed.
     */
    private static final List<ActivityLifecycleListener> listeners = new ArrayList<>();

    static void addListener(ActivityLifecycleListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    static void removeListener(ActivityLifecycleListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /**
     * Called from the lifecycle callbacks after activityRefs has been updated, so listeners that
     * read the current activity see the new list.
     */
    static void notifyResume() {
        dispatchResume();
    }

    static void notifyDestroy() {
        dispatchDestroy();
    }

    /**
     * Uses the current premium and ad-free state. Without either, the SDKs start with the default
     * config; otherwise anything started earlier is torn down.
     */
    public static void init() {
        if (canShowAds()) {
            // 初始化
            AdConfig config = new DefaultAdConfig();
            initialize((Application) GVApplication.getAppContext(), config, null);
        } else {
            dispose((Application) GVApplication.getAppContext());
        }
    }

    /**
     * Stale entries are collected first and removed afterwards, because removing from the list
     * inside the for-each loop would throw ConcurrentModificationException. An entry is stale when
     * its referent was collected or its activity is destroyed or finishing.
     */
    private static void pruneActivities() {
        List<WeakReference<Activity>> temp = new ArrayList<>();
        for (WeakReference<Activity> ref : activityRefs) {
            if (ref.get() == null || ref.get().isDestroyed() || ref.get().isFinishing()) {
                temp.add(ref);
            }
        }
        activityRefs.removeAll(temp);
    }

    /**
     * Returns an empty array instead of reading a config before initialize has stored one.
     */
    static String[] getPlacementIds() {
        if (config != null) {
            return config.getUnitIds();
        }
        return new String[0];
    }

    /**
     * Returns the oldest tracked activity. Returns null when pruning leaves the list empty.
     */
    static Activity getCurrentActivity() {
        pruneActivities();
        if (activityRefs.isEmpty()) {
            return null;
        }
        return activityRefs.get(0).get();
    }


    public interface ActivityLifecycleListener {
        void onResume();
        void onDestroy();
    }

    /**
     * Used as the MoPub app key. It is null before a config is stored, and initMoPub then returns
     * without starting MoPub.
     */
    static String getAppKey() {
        if (config != null) {
            return config.getName();
        }
        return null;
    }

    /**
     * Used by RewardedAdManager as the rewarded placement id. It is null before a config is
     * stored.
     */
    static String getZoneId() {
        if (config != null) {
            return config.getTag();
        }
        return null;
    }

    /**
     * initialized protects initialize and dispose against repeated calls. firstActivityHandled
     * makes the first activity created after initialize start MoPub again without a listener.
     */
    private static boolean initialized = false;
    private static boolean firstActivityHandled = false;

    /**
     * Registered in initialize and unregistered in dispose. Only creation and destruction do any
     * work; the other callbacks are empty.
     */
    private static Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            AppLog.log(activity.getClass().getName());

            // The activity is appended at the end so that list order follows creation order, which
            // getActivity and getCurrentActivity depend on.
            activityRefs.add(new WeakReference<>(activity));
            AdManager.notifyResume();
            // Runs once per initialize call, because initialize resets the flag. The first
            // activity created afterwards starts MoPub with that activity as context.
            if (!firstActivityHandled) {
                initMoPubDefault(activity);
                firstActivityHandled = true;
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            AppLog.log(activity.getClass().getName());
            // Entries are matched by identity. If no entry holds this activity, target stays null
            // and remove(null) leaves the list unchanged.
            WeakReference<Activity> target = null;
            for (WeakReference<Activity> activityRef : activityRefs) {
                if (activityRef.get() == activity) {
                    target = activityRef;
                    break;
                }
            }
            activityRefs.remove(target);
            AdManager.notifyDestroy();
        }
    };
    /**
     * *************** External API ***************
     */
    public interface InitListener {

        void onInitialized();
    }

    /**
     * *************** Calling lifecycle ***************
     */

    /**
     * 销毁
     */
    public static void dispose(Application application) {
        // Does nothing unless initialize finished. Resetting the flag at the end lets a later
        // initialize run the full setup again; the stored config and activityRefs are kept.
        if (!initialized) {
            return;
        }
        RewardedAdManager.unregisterLifecycle();
        InterstitialAdsManager.getInstance().release();
        application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        initialized = false;
    }

    /**
     * Accepts null because getActivity passes referents that may already have been collected.
     */
    private static boolean isExcludedActivity(Activity activity) {
        return (activity != null) && excludedActivities.contains(activity.getClass());
    }

    /**
     * 获取 Activity
     *
     * @param excludeThis true 时只返回最近的 MainActivity 或 PaintActivity
     */
    static Activity getActivity(boolean excludeThis) {
        // When excludeThis is false, returns the newest tracked activity. When it is true, scans
        // from newest to oldest and returns the first MainActivity or PaintActivity, or null if
        // neither is alive. Example: oldest-to-newest [MainActivity, PaintActivity, another] gives
        // the other activity for false and PaintActivity for true.
        pruneActivities();
        if (activityRefs.isEmpty()) {
            return null;
        }
        if (!excludeThis) {
            return activityRefs.get(activityRefs.size() - 1).get();
        } else {
            Activity target = null;
            for (int i = activityRefs.size() - 1; i >= 0; i--) {
                if (AdManager.isExcludedActivity(activityRefs.get(i).get())) {
                    target = activityRefs.get(i).get();
                    break;
                }
            }
            return target;
        }
    }

    /**
     * Null listeners are skipped.
     */
    private static void dispatchResume() {
        for (ActivityLifecycleListener listener : listeners) {
            if (listener != null) {
                listener.onResume();
            }
        }
    }

    private static void dispatchDestroy() {
        for (ActivityLifecycleListener listener : listeners) {
            if (listener != null) {
                listener.onDestroy();
            }
        }
    }

    private static void configureTapjoy() {
        Tapjoy.setDebugEnabled(false);
    }

    private static void initMoPubDefault(Context context) {
        initMoPub(context, null);
    }

    /**
     * Evaluated again on every call and never cached. It is true only when the user is neither VIP
     * nor ad-free through PoseidonAppleManager.
     */
    public static boolean canShowAds() {
        return !PremiumManager.isVip() && !PoseidonAppleManager.getInstance().isAdFree();
    }

    private static void setInMobiLogLevel() {
        InMobiSdk.setLogLevel(InMobiSdk.LogLevel.ERROR);
    }

    /**
     * Returns without starting MoPub when no config or an empty app key is stored. When MoPub
     * finishes, consent is applied first, then the listener is told, and interstitials resume only
     * if a MainActivity or PaintActivity is still alive.
     */
    private static void initMoPub(Context context, final InitListener listener) {
        String appId = getAppKey();
        if (TextUtils.isEmpty(appId)) {
            return;
        }
        final SdkConfiguration.Builder builder = new SdkConfiguration.Builder(appId);

        builder.withLogLevel(MoPubLog.LogLevel.NONE);

        Map<String, String> galritraMediationSettings = new HashMap<>();
        galritraMediationSettings.put("appID", "YOUR_FYBER_APP_ID");

        // Three mediated networks are added. The GalriTra and InMobi adapters get empty settings,
        // and the Fyber adapter gets the map that holds its app id.
        builder.withMediatedNetworkConfiguration(GalriTraAdapterConfiguration.class.getName(), new HashMap<String, String>())
                .withAdditionalNetwork(GalriTraAdapterConfiguration.class.getName())
                .withMediatedNetworkConfiguration(InMobiAdapterConfiguration.class.getName(), new HashMap<String, String>())
                .withAdditionalNetwork(InMobiAdapterConfiguration.class.getName())
                .withMediatedNetworkConfiguration(com.fyber.mediation.mopub.FyberAdapterConfiguration.class.getName(), galritraMediationSettings)
                .withAdditionalNetwork(com.fyber.mediation.mopub.FyberAdapterConfiguration.class.getName())
                .build();

        MoPub.initializeSdk(context, builder.build(), new SdkInitializationListener() {
            @Override
            public void onInitializationFinished() {
                ConsentHelper.applyConsent();
                if (listener != null) {
                    listener.onInitialized();
                }
                if (AdManager.getActivity(true) != null) {
                    InterstitialAdsManager.getInstance().resume();
                }
            }
        });
    }

    private static void configureGalriTra() {
        AdSdk.setDebugEnabled(false);
        AdSdk.setViewFactory(new GalriTraAdProvider());
    }

    private static void initSmaato(Application application) {
        Config.ConfigBuilder configBuilder = Config.builder();
        configBuilder.setLogLevel(LogLevel.INFO);
        configBuilder.setHttpsOnly(false);
        SmaatoSdk.init(application, configBuilder.build(), "YOUR_SMAATO_PUBLISHER_ID");
    }

    private static void initHyBid(Application application) {
        HyBid.setTestMode(false);
        // Consent is applied again when HyBid finishes, whether it succeeded or not, because
        // ConsentHelper.applyConsent also updates HyBid's user data manager.
        HyBid.initialize("YOUR_HYBID_APP_TOKEN", application, new HyBid.InitialisationListener() {

            /**
             * If you need to know when the SDK has finished initialising you can implement this method
             */
            @Override
            public void onInitialisationFinished(boolean success) {
                ConsentHelper.applyConsent();
            }
        });
    }

    /**
     * Returns false when ads are not allowed or config is null, and true otherwise. The SDK setup
     * below runs only on the first successful call after start-up or after dispose.
     */
    public static boolean initialize(Application application, AdConfig config, InitListener initListener) {
        if (!canShowAds()) {
            return false;
        }
        if (config == null) {
            return false;
        }
        AdManager.config = config;
        if (initialized) {
            return true;
        }

        /** Amazon SDK **/
        AmazonBidManager.getInstance().initAmazonAds(application);
        RewardedAdManager.registerLifecycle();

        /** Smaato SDK **/
        initSmaato(application);
        setInMobiLogLevel();
        configureGalriTra();

        /** Pubnative SDK **/
        initHyBid(application);

        /** Tapjoy **/
        configureTapjoy();

        /** AppLovin SDK **/
        AppLovinSdk.initializeSdk(application);

        /** MoPub SDK **/
        initMoPub(application, initListener);

        // Reset so that the next created activity calls initMoPubDefault and starts MoPub again
        // with an Activity as context, after the Application-context start above.
        firstActivityHandled = false;

        /** Lifecycle **/
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);

        // Set last, after the callbacks are registered, so that dispose only runs once everything
        // it undoes is in place.
        initialized = true;
        return true;
    }

}
