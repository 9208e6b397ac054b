/*
 * Turns process foreground and background transitions into numbered sessions. The first added
 * listener installs a ProcessLifecycleOwner observer: ON_START calls startSession and ON_STOP
 * calls endSession, and sessionActive pairs them so repeats are ignored. A start bumps a persisted
 * counter, refreshes config, logs events and runs the next-day check. Both transitions notify
 * listeners synchronously, and usage totals and the first start time persist in default
 * preferences.
 */
package com.calvara.app.framework;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.analytics.AnalyticsFacade;
import app.config.ConfigManager;
import app.tools.PrefStore;
import app.ids.common.util.SessionTracker;
import com.calvara.app.framework.net.DeviceInfoReporter;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

/**
 * 一次会话是指从app开始显示（切出后台后重新进入也归为一次开始）到被切出后台时
 */
public class GVSessionMgr {
    private static volatile GVSessionMgr instance;
    /**
     * Current session number, equal to the persisted total session count after loadSessionInfo.
     */
    private int sessionId;
    private long sessionStartTime;
    private LifecycleObserver lifecycleObserver = null;
    /**
     * True between a startSession and its matching endSession; both methods return early when it
     * already has the value they would set.
     */
    private boolean sessionActive = false;
    /**
     * Accumulated foreground seconds across runs, loaded from preferences and written back at each
     * session end.
     */
    private float totalUsageSeconds;
    /**
     * Wall-clock ms of the first session ever; 0 means none is recorded yet.
     */
    private long firstSessionStartTime;
    private final Boolean lock = true;

    private List<SessionObserverHandle.SessionListener> listeners;

    /**
     * Restores the persisted totals so usage keeps accumulating across process restarts.
     */
    private GVSessionMgr(Context context) {
        firstSessionStartTime = PrefStore.getDefault().getLong("gv.app.session.first_session_start_time", 0);
        long lastSessionEndTime = PrefStore.getDefault().getLong("gv.app.session.last_session_end_time", 0);
        totalUsageSeconds = PrefStore.getDefault().getFloat("gv.app.session.total_usage_seconds", 0);
        listeners = new ArrayList<>();
    }

    /**
     * Synchronized lazy creation, so concurrent first calls still get a single instance.
     */
    public static synchronized GVSessionMgr getInstance() {
        if (GVSessionMgr.instance == null) {
            GVSessionMgr.instance = new GVSessionMgr(GVApplication.getAppContext());
        }

        return GVSessionMgr.instance;
    }

    /**
     * Only the step from zero listeners to one installs the lifecycle observer; later listeners
     * just join the list.
     */
    public void addListener(SessionObserverHandle.SessionListener listener) {
        boolean isEmpty = listeners.size() == 0;
        listeners.add(listener);
        if (isEmpty) {
            registerLifecycleObserver();
        }
    }

    public void removeListener(SessionObserverHandle.SessionListener listener) {
        if (listener != null) {
            try {
                listeners.remove(listener);
            } catch (NullPointerException e) {
                e.printStackTrace();
                Timber.e("unregister Observe error: No such observe is registered");
            } catch (Exception e) {
                e.printStackTrace();
                Timber.e("unregister Observe error: Other error");
            }
        }
    }

    /**
     * Removes the observer this manager installed before, so only one is active. The lifecycle
     * registry replays events up to the current state, so adding the observer while the app is
     * visible calls startSession straight away.
     */
    public void registerLifecycleObserver() {
        //应用内生命周期，监听应用状态
        LifecycleObserver previousObserver = lifecycleObserver;
        lifecycleObserver = new LifecycleObserver() {
            /**
             * 后台
             */
            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            public void onMoveToBackground() {
                Timber.v("move to background");
                endSession();
            }

            /**
             * 前台
             */
            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            public void onMoveToForeground() {
                Timber.v("move to foreground");
                startSession();
            }
        };

        if (previousObserver != null) {
            ProcessLifecycleOwner.get().getLifecycle().removeObserver(previousObserver);
        }
        ProcessLifecycleOwner.get().getLifecycle().addObserver(lifecycleObserver);
    }

    /**
     * Example: a stored count of 7 gives session 8, written back at once so the next start gives
     * 9. The first start time is recorded only while the stored value is 0 or less.
     */
    private void loadSessionInfo() {
        sessionStartTime = System.currentTimeMillis();
        sessionId = PrefStore.getDefault().getInt("gv.app.session.total_session_count", 0) + 1;
        PrefStore.getDefault().putInt("gv.app.session.total_session_count", sessionId);
        Timber.d("loadSessionInfo(), session id = " + sessionId);

        if (firstSessionStartTime <= 0) {
            firstSessionStartTime = sessionStartTime;
            PrefStore.getDefault().putLong("gv.app.session.first_session_start_time", firstSessionStartTime);
        }
    }

    /**
     * Runs from endSession before sessionActive is cleared, measuring from the sessionStartTime
     * that loadSessionInfo set for the same session.
     */
    private void saveSessionInfo() {
        long currentTime = System.currentTimeMillis();
        // The division is done in float, so 2,500 ms adds 2.5 s to the float total.
        float sessionDuration = (currentTime - sessionStartTime) / 1000f;
        totalUsageSeconds += sessionDuration;
        PrefStore.getDefault().putFloat("gv.app.session.total_usage_seconds", totalUsageSeconds);
        PrefStore.getDefault().putLong("gv.app.session.last_session_end_time", currentTime);
        Timber.d("saveSessionInfo(), totalUsageSeconds: " + totalUsageSeconds + ", sessionDuration:" + sessionDuration);
    }

    /**
     * Logs the 2nd_day_open event when the app is reopened on the day after the recorded day
     */
    private void trackSecondDayOpen() {
        // log_second_day_open holds a local midnight in ms, or 0 once the check is over. On the
        // first check the key is absent: today is recorded only if the first launch has this
        // launch's version code, and otherwise 0 turns the check off.
        if (PrefStore.getDefault().contains("log_second_day_open")) {
            long saved = PrefStore.getDefault().getLong("log_second_day_open", 0);
            if (saved == 0) {
                return;
            }

            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.MILLISECOND, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            long currentTimestamp = calendar.getTimeInMillis();

            // Example: a saved Monday 00:00 and a Tuesday start give exactly 86,400,000 ms, so the
            // event fires and the key becomes 0. A same-day start returns with the key kept, and a
            // start two or more days later clears it without logging.
            long deltaMs = currentTimestamp - saved;
            if (deltaMs < 86400 * 1000) {
                return;
            } else if (deltaMs < 2 * 86400 * 1000) {
                AnalyticsFacade.logKochavaEvent("2nd_day_open");
                AnalyticsFacade.logFacebookEvent("2nd_day_open");
            }
            PrefStore.getDefault().putLong("log_second_day_open", 0);
        } else {
            LaunchInfo first = GVApplication.getFirstLaunchInfo();
            LaunchInfo last = GVApplication.getCurrentLaunchInfo();
            if (first.getAppVersionCode() == last.getAppVersionCode()) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.MILLISECOND, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                long firstTimestamp = calendar.getTimeInMillis();
                PrefStore.getDefault().putLong("log_second_day_open", firstTimestamp);
            } else {
                PrefStore.getDefault().putLong("log_second_day_open", 0);
            }
        }
    }

    /**
     * Numbering, tracking, config refresh, the App_Opened event, the next-day check and the
     * advertising id fetch all run before listeners are notified, so listeners get the new
     * sessionId.
     */
    private void startSession() {

        if (sessionActive) {
            Timber.w("startSession(), duplicated session START! thread id = %d", Thread.currentThread().getId());
            return;
        }
        sessionActive = true;
        Timber.d("startSession(), start, thread id = %d", Thread.currentThread().getId());

        //记录会话信息
        loadSessionInfo();

        SessionTracker.trackSessionStart();

        //更新配置
        ConfigManager.getInstance().refresh();

        //数据上报
        AnalyticsFacade.logFlurryEvent("App_Opened");

        //检测次日启动
        trackSecondDayOpen();

        DeviceInfoReporter.fetchAdvertisingId();

        //通知监听者会话开始了, 同步执行！
        synchronized (lock) {
            if (lock) {
                Timber.d("startSession(), before notify session start");
                if (listeners != null) {
                    // Null entries are removed through the iterator itself, so dropping them
                    // during the loop raises no ConcurrentModificationException.
                    for(Iterator<SessionObserverHandle.SessionListener> it = listeners.iterator(); it.hasNext();) {
                        SessionObserverHandle.SessionListener l = it.next();
                        if(l != null) {
                            l.onSessionStart(sessionId);
                        } else {
                            //移除空listener
                            it.remove();
                        }
                    }
                }
                Timber.d("startSession(), after notify session start");
            }
        }

        Timber.d("startSession(), stop, thread id = %d", Thread.currentThread().getId());
    }

    /**
     * Usage is saved before the flag is cleared and before listeners run, and listeners receive
     * the same sessionId as at the matching start.
     */
    private void endSession() {
        if (!sessionActive) {
            Timber.w("endSession(), duplicated session END!");
            return;
        }

        Timber.d("endSession(), start, thread id = %d", Thread.currentThread().getId());
        saveSessionInfo();
        sessionActive = false;

        //通知监听者会话结束了, 同步执行！
        synchronized (lock) {
            if (lock) {
                Timber.d("endSession(), before notify session end");
                if (listeners != null) {
                    for(Iterator<SessionObserverHandle.SessionListener> it = listeners.iterator(); it.hasNext();) {
                        SessionObserverHandle.SessionListener l = it.next();
                        if(l != null) {
                            l.onSessionEnd(sessionId);
                        } else {
                            //移除空listener
                            it.remove();
                        }
                    }
                }
                Timber.d("endSession(), after notify session end");
            }
        }

        Timber.d("endSession(), stop, thread id = %d", Thread.currentThread().getId());
    }
}
