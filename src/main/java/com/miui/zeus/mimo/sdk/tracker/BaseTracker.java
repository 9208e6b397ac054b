/*
 * Builds analytics actions stamped with common app and network parameters and sends them through
 * the tracker named by trackerName. createAdAction adds the event name, optional touch coordinates
 * and the extra; createEventAction adds only the common parameters. Both track methods look the
 * tracker up by name on every call and send under the same fixed key string.
 */
package com.miui.zeus.mimo.sdk.tracker;

import android.content.Context;
import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.utils.android.AndroidUtils;
import com.miui.zeus.mimo.sdk.utils.network.NetworkUtils;
import com.xiaomi.analytics.Action;
import com.xiaomi.analytics.Actions;
import com.xiaomi.analytics.AdAction;
import com.xiaomi.analytics.Analytics;
import com.xiaomi.analytics.EventAction;
import com.xiaomi.analytics.LogEvent;

public class BaseTracker {

    public Analytics analytics;
    public Context appContext;
    public String channel;
    public String trackerName;

    public BaseTracker(Context context, String trackName) {
        // Keeps the application context, not the caller's, for later parameter lookups; channel
        // stays null unless the three-argument constructor or setChannel sets it.
        appContext = context.getApplicationContext();
        analytics = Analytics.getInstance(context);
        trackerName = trackName;
    }

    public BaseTracker(Context context, String trackName, String channel) {
        this(context, trackName);
        this.channel = channel;
    }

    /**
     * A null or empty channel creates the action from the event name alone; otherwise the channel
     * is passed to newAdAction as well. The event name is also added as a parameter, and extra is
     * added only when it is non-empty.
     */
    public AdAction createAdAction(String channel, AdEvent adEvent, TouchInfo touchInfo, String extra) {
        AdAction adAction;
        if (TextUtils.isEmpty(channel)) {
            adAction = Actions.newAdAction(adEvent.name());
        } else {
            adAction = Actions.newAdAction(channel, adEvent.name());
        }

        addCommonParams(adAction);

        if (touchInfo != null) {
            // The six touch values are added together, and only when touchInfo is present.
            adAction.addParam("downX", touchInfo.downX);
            adAction.addParam("downY", touchInfo.downY);
            adAction.addParam("upX", touchInfo.upX);
            adAction.addParam("upY", touchInfo.upY);
            adAction.addParam("width", touchInfo.width);
            adAction.addParam("height", touchInfo.height);
        }

        adAction.addParam("e", adEvent.name());
        if (!TextUtils.isEmpty(extra)) {
            adAction.addParam("ex", extra);
        }
        return adAction;
    }

    public EventAction createEventAction(String eventName) {
        EventAction eventAction = Actions.newEventAction(eventName);
        addCommonParams(eventAction);
        return eventAction;
    }

    /**
     * Values are read at call time, so ts is the time in ms when the action was built, not when it
     * is sent.
     */
    public void addCommonParams(Action action) {
        String packageName = appContext.getPackageName();
        action.addParam("n", NetworkUtils.getNetworkType(appContext))
                .addParam("pn", packageName)
                .addParam("avc", AndroidUtils.getVersionCode(appContext))
                .addParam("avn", AndroidUtils.getVersionName(appContext))
                .addParam("ts", System.currentTimeMillis());
    }

    public String getChannel() {
        return channel;
    }

    public String getTrackerName() {
        return trackerName;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setTrackerName(String trackerName) {
        this.trackerName = trackerName;
    }

    /**
     * Ad actions are sent with the key alone, while trackEvent also passes TYPE_DEFAULT as the id
     * type.
     */
    public void track2(AdAction adAction) {
        analytics.getTracker(trackerName).track("sdk.union.mimo", adAction);
    }

    public void trackEvent(Action action) {
        analytics.getTracker(trackerName).track("sdk.union.mimo", action, LogEvent.IdType.TYPE_DEFAULT);
    }
}
