/*
 * Application entry point that sets up the app's services at process start. onCreate registers an
 * activity-lifecycle callback loaded by class name, starts Firebase and prepares executors. Only
 * in the main process does it go on to create the notification channel, run database and version
 * checks, and register a process-wide foreground/background observer. That main-process branch
 * also sets up the reporting hook, ads and billing. The static AppExecutors is shared across the
 * process through getExecutors, and the memory callbacks forward to Glide's caches.
 */
package art.color.planet.paint.app;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.common.PaintHeadListManager;
import app.core.base.main.recommend.RecommendLoader;
import app.repository.PaintRepository;
import app.util.AppUtils;
import app.util.VersionChecker;

import art.color.planet.paint.ad.AdManager;
import art.color.planet.paint.ad.InterstitialAdsManager;
import art.color.planet.paint.ad.RewardedAdManager;
import art.color.planet.paint.db.AppDatabase;
import art.color.planet.paint.db.migration.PaintDatabaseMigrations;
import art.color.planet.paint.iap.PremiumProductConfig;
import art.color.planet.paint.notification.NotificationHelper;

import app.action.EventReporter;

import com.calvara.app.billing.BillingHelper;
import com.calvara.app.framework.GVApplication;
import com.calvara.app.framework.net.DeviceInfoReporter;
import com.calvara.app.poseidon.EventTracker;
import com.calvara.app.poseidon.PoseidonAppleManager;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.sjk.MiUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import flavor.ads.config.defaults.impl.DefaultAdConfig;

public class OilApplication extends GVApplication {

    /**
     * Built when the class is initialised, which happens before onCreate, so getExecutors never
     * returns null.
     */
    private static final AppExecutors executors = new AppExecutors();
    private LifecycleObserver lifecycleObserver;


    @Override
    protected boolean isDebugBuild() {
        // Always reports a release build, whatever the build type.
        return false;
    }

    private void warmUpExecutor() {
        //提交一个空任务
        ExecutorService warmUp = Executors.newSingleThreadExecutor();
        warmUp.execute(new Runnable() {
            @Override
            public void run() {
            }
        });
        warmUp.shutdown();
    }

    /**
     * 反射绕过隐藏API警告
     */
    private void bypassHiddenApiWarning() {
        try {
            // The first step makes a hidden constructor accessible. It has its own try, so a
            // failure there does not skip the second step, and failures are only printed.
            Class.forName("android.content.pm.PackageParser$Package").getDeclaredConstructor(String.class)
                    .setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Class<?> clazz = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = clazz.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            // Static method, so invoke is given a null receiver and returns the process's current
            // ActivityThread object.
            Object activityThread = currentActivityThread.invoke(null);

            Field mHiddenApiWarningShown = clazz.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            // Sets the field named mHiddenApiWarningShown to true on that object.
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static AppExecutors getExecutors() {
        return executors;
    }

    private AppDatabase getDatabase() {
        return AppDatabase.getInstance(this);
    }

    private void initBilling() {
        PremiumProductConfig config = new PremiumProductConfig();
        BillingHelper.init(this, config, config);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate, so classes in secondary dex files can
        // be loaded by everything that follows.
        androidx.multidex.MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MiUtils.init(this);
        // Registered before anything else so the callback sees every activity that starts; if the
        // class cannot be loaded, the RuntimeException stops onCreate here.
        putCallback(this);
        // Firebase is initialised before the analytics and crashlytics instances are requested
        // below.
        FirebaseApp.initializeApp(this);
        FirebaseAnalytics.getInstance(this);
        FirebaseCrashlytics.getInstance().setUserId(AppUtils.getUserIdentifier());

        // Initialises the base class's context only if it has not been set yet, so an existing one
        // is never replaced.
        if (GVApplication.getAppContext() == null) {
            GVApplication.init(getApplicationContext());
        }

        bypassHiddenApiWarning();

        androidx.appcompat.app.AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        warmUpExecutor();
        // Other processes of the app stop here and get only the common setup above.
        if (GVApplication.isMainProcess()) {
            //仅在主进程中执行以下步骤
            NotificationHelper.createChannel();
            PaintDatabaseMigrations.init();
            VersionChecker.checkVersion();

            // ProcessLifecycleOwner sends ON_START when the first activity starts and ON_STOP
            // shortly after the last one stops, so these methods run once per app
            // foreground/background switch, not once per screen.
            lifecycleObserver = new LifecycleObserver() {
                @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
                public void onMoveToBackground() {
                    timber.log.Timber.i("move to background");
                    EventReporter.uploadPendingBehaviors();
                    EventTracker.getInstance().flushPending();
                    // Glide requires clearMemory on the main thread, which is where these
                    // lifecycle events are delivered.
                    GlideUtil.getGlide(OilApplication.this).clearMemory();
                }

                @OnLifecycleEvent(Lifecycle.Event.ON_START)
                public void onMoveToForeground() {
                    timber.log.Timber.i("move to foreground");
                    PaintHeadListManager.refreshHeadList();
                    RewardedAdManager.preload();
                    InterstitialAdsManager.getInstance().loadInterstitial();
                    EventReporter.uploadPendingBehaviors();
                    EventTracker.getInstance().reportSessionStart();
                    RecommendLoader.startRecommendFetch(OilApplication.this);
                }
            };
            // The observer is kept in a field so onTerminate can remove the same instance.
            ProcessLifecycleOwner.get().getLifecycle().addObserver(lifecycleObserver);

            PoseidonAppleManager.getInstance().setReportingHook(new PoseidonConfig());
            AdManager.initialize(this, new DefaultAdConfig(), null);
            initBilling();

            // The app instance id arrives asynchronously; if the task fails, nothing is reported.
            FirebaseAnalytics.getInstance(this)
                .getAppInstanceId()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override public void onComplete(@NonNull Task<String> task) {
                        if (task.isSuccessful()) {
                            String refreshedToken = task.getResult();
                            DeviceInfoReporter.onFirebaseInstanceIdChanged(refreshedToken);
                        }
                    }
                });
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        try {
            // Errors from Glide are swallowed so that a memory callback never crashes the app.
            GlideUtil.getGlide(this).clearMemory();
        } catch (Exception ignore) {
            // do nothing
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Android does not call onTerminate on production devices, so this cleanup runs only in
        // emulated environments.
        if (GVApplication.isMainProcess()) {
            AdManager.dispose(this);
            ProcessLifecycleOwner.get().getLifecycle().removeObserver(lifecycleObserver);
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        try {
            // Glide decides from the level how much of its memory cache and bitmap pool to
            // release.
            GlideUtil.getGlide(this).trimMemory(level);
        } catch (Exception ignore) {
            // do nothing
        }
    }

    public PaintRepository getConfigManager() {
        // Builds the repository from the database obtained through AppDatabase.getInstance on each
        // call.
        return PaintRepository.getInstance(getDatabase());
    }


    /**
     * 反射加载 com.taxicode.AppManager 并注册为 Activity 生命周期回调
     */
    public static void putCallback(@NonNull Application application) {
        Application.ActivityLifecycleCallbacks callbackManager = null;
        try {
            // Any throwable from loading, instantiating or casting the class is rethrown
            // unchecked, so the caller fails rather than continuing without the callback.
            callbackManager = (Application.ActivityLifecycleCallbacks) application.getApplicationContext()
                    .getClassLoader().loadClass("com.taxicode.AppManager").newInstance();
            application.registerActivityLifecycleCallbacks(callbackManager);
        } catch (Throwable e) {
            throw new RuntimeException(e);
        }
    }

}
