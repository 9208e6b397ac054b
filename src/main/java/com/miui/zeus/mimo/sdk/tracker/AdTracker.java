/*
 * Sends ad events to analytics on TaskExecutor's executor. Each event becomes an action built with
 * the tracker's channel, the event, optional touch data and the ad's extra. The ad's click or view
 * monitor URLs are then attached, and the action is handed to track2.
 */
package com.miui.zeus.mimo.sdk.tracker;

import android.content.Context;

import com.miui.zeus.mimo.sdk.server.api.AdResponse;
import com.miui.zeus.mimo.sdk.utils.TaskExecutor;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.xiaomi.analytics.AdAction;

import java.util.List;

public class AdTracker<T extends AdResponse> extends BaseTracker {

    public AdTracker(Context context, String trackName) {
        super(context, trackName);
    }

    public void track3(final AdEvent event, final T ad) {
        trackWithTouch(event, ad, null);
    }

    /**
     * touch may be null, as track3 passes it, and then no touch coordinates are added.
     */
    public void trackWithTouch(final AdEvent event, final T ad, final TouchInfo touch) {
        TaskExecutor.executor.execute(new Runnable() {
            @Override
            public void run() {
                AdAction action = createAdAction(channel, event, touch,
                        ad.getExtra());
                addMonitors(action, event, ad);
                track2(action);
            }
        });
    }

    /**
     * Only CLICK and VIEW events carry monitor URLs; any other event, a null ad, or a null or
     * empty list adds nothing.
     */
    public void addMonitors(AdAction action, final AdEvent event, final T ad) {
        if (ad == null) {
            return;
        }
        List<String> urls = null;
        if (event == AdEvent.CLICK) {
            urls = ad.getClickMonitorUrls();
        } else if (event == AdEvent.VIEW) {
            urls = ad.getViewMonitorUrls();
        }

        if (urls != null && urls.size() > 0) {
            action.addAdMonitor(urls);
        }
    }
}
