/*
 * Records analytics events for ads, sessions and two integer-pair events (APPLE and LEPPA), stores
 * each one as a serialized TrackingEvent blob in EventDatabase, and uploads the stored backlog
 * through EventUploader. Every report method posts one task to a single HandlerThread, so
 * building, saving and uploading run one at a time, in post order, off the caller's thread. Each
 * task saves its new record first and then calls uploadOldData. That call re-reads every stored
 * row, including the one just saved, and deletes the rows the server answered with a 2xx or 4xx
 * code.
 */
package com.calvara.app.poseidon;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import app.ids.common.util.AppSettings;
import app.ids.common.util.DeviceUtils;
import app.util.NetworkUtils;

import com.calvara.app.framework.GVApplication;
import com.calvara.app.poseidon.TrackingEvent.AdInfo;
import com.calvara.app.poseidon.TrackingEvent.AppleInfo;
import com.calvara.app.poseidon.TrackingEvent.EventType;
import com.calvara.app.poseidon.TrackingEvent.TrackingEventBuilder;
import com.calvara.app.poseidon.db.EventDatabase;
import com.calvara.app.poseidon.db.model.EventRecord;
import com.calvara.app.poseidon.upload.EventUploader;

import logging.core.AppLog;

import java.util.List;
import java.util.UUID;

public class EventTracker {
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly built
     * tracker.
     */
    private static volatile EventTracker instance;
    /**
     * Posts to the worker thread; every database and network step in this class runs through it,
     * so those steps never overlap.
     */
    private Handler handler;
    private HandlerThread thread;
    /**
     * With Long.MAX_VALUE the cutoff in uploadOldData is now minus Long.MAX_VALUE, a negative
     * number, so no stored time falls below it and every row goes to upload.
     */
    private static long MAX_AGE_MS = Long.MAX_VALUE;

    /**
     * The constant's name, for example "RewardedVideo", is what buildActionData writes into the
     * AdInfo.
     */
    public enum AdType{
        Banner,
        Interstitial,
        RewardedVideo
    }

    /**
     * The thread must be started before getLooper is called, because getLooper returns null for a
     * thread that is not running.
     */
    private EventTracker() {
        thread = new HandlerThread("PoseidonHelper");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /**
     * Runs on the worker thread and blocks on the network call.
     */
    private void handleUploadResult(EventRecord record) {
        AppLog.debug("Upload data");

        // 2xx and 4xx responses drop the record; anything else keeps it for a later retry
        int ret = EventUploader.postData(record.data) / 100;
        // Worked example: 200 / 100 = 2 and 404 / 100 = 4 delete the row; 500, the uploader's
        // default on failure, gives 5 and keeps it.
        if (ret == 2 || ret == 4) {
            deleteRecord(record);
        }
    }

    /**
     * Reads the whole action table on each call, so rows left by a failed upload are retried after
     * the next report or flushPending.
     */
    private void uploadOldData() {
        List<EventRecord> list = EventDatabase.getInstance().queryRecords();
        AppLog.debug("Start upload old data");
        for (EventRecord record : list) {
            AppLog.debug("Upload data db id: " + record.id);
            // A row is expired only when its insertion time is older than now minus MAX_AGE_MS;
            // expired rows are dropped without an upload.
            if (record.time < System.currentTimeMillis() - MAX_AGE_MS) {
                AppLog.debug("Delete data with timeout");
                deleteRecord(record);
            } else {
                handleUploadResult(record);
            }
        }
        AppLog.debug("End upload old data");
    }

    /**
     * Maps both null and "" to "", so the builder setters below never receive null.
     */
    private String emptyIfNull(String val) {
        return TextUtils.isEmpty(val) ? "" : val;
    }

    private EventRecord toRecord(TrackingEventBuilder builder) {
        TrackingEvent event = builder.build();
        return new EventRecord(event.toByteArray());
    }

    /**
     * Only rows read back from the database carry a real _id; AUTOINCREMENT ids start at 1, so
     * stored rows pass this check.
     */
    private void deleteRecord(EventRecord record) {
        if (record.id >= 0) {
            EventDatabase.getInstance().deleteRecord(record);
        }
    }

    /**
     * creativeId, advertiser and imageUrl are always set, as "" when absent; landingUrl is set
     * only when it is non-empty.
     */
    private AdInfo buildActionData(String creativeId, String advertiser, AdType adType, String imageUrl, String landingUrl) {
        AdInfo.AdInfoBuilder builder = AdInfo.newBuilder();
        builder.setCreativeId(emptyIfNull(creativeId));
        builder.setAdvertiser(emptyIfNull(advertiser));
        builder.setClickUrl(adType.toString());
        builder.setImageUrl(emptyIfNull(imageUrl));

        if (!TextUtils.isEmpty(landingUrl)) {
            builder.setLandingUrl(landingUrl);
        }

        return builder.build();
    }

    private AppleInfo buildLevelData(int fuShui, int dangDou) {
        AppleInfo.AppleInfoBuilder builder = AppleInfo.newBuilder();
        builder.setWidth(fuShui);
        builder.setHeight(dangDou);
        return builder.build();
    }

    private String getCountry() {
        String code = DeviceUtils.getDeviceCountry(GVApplication.getAppContext());
        if (!TextUtils.isEmpty(code)) {
            return code;
        } else {
            return "";
        }
    }

    /**
     * Lazily creates the single tracker, and with it the worker thread, on first use.
     */
    public static EventTracker getInstance() {
        if (instance == null) {
            synchronized (EventTracker.class) {
                if (instance == null) {
                    instance = new EventTracker();
                }
            }
        }

        return instance;
    }

    /**
     * Any value returned by NetworkUtils.getType other than 1 or 2 maps to "UNKNOWN".
     */
    private String getNetworkType() {
        int networkType = NetworkUtils.getType(GVApplication.getAppContext());
        switch (networkType) {
            case 1:
                return "WIFI";
            case 2:
                return "MOBILE";
        }
        return "UNKNOWN";
    }

    private EventRecord newSessionRecord(EventType eventType) {
        TrackingEventBuilder builder = newBaseBuilder(eventType);

        return toRecord(builder);
    }

    private EventRecord newActionRecord(EventType eventType, AdInfo actionData) {
        TrackingEventBuilder builder = newBaseBuilder(eventType);
        builder.setAdInfo(actionData);
        return toRecord(builder);
    }

    private EventRecord newLevelRecord(EventType eventType, AppleInfo levelData) {
        TrackingEventBuilder builder = newBaseBuilder(eventType);
        builder.setAppleInfo(levelData);
        return toRecord(builder);
    }

    /**
     * Fills the fields shared by every event. The timestamp and the random UUID are taken when the
     * task runs on the worker thread, not when the report method was called.
     */
    private TrackingEventBuilder newBaseBuilder(EventType eventType) {
        TrackingEventBuilder builder = TrackingEvent.newBuilder();

        String muid = DeviceUtils.getMuid();
        builder.setPlacementId(muid);
        builder.setSessionId(GVApplication.getAppContext().getPackageName());
        builder.setUserId("android");
        builder.setCount(AppSettings.getCount());

        String countryCode = getCountry();
        builder.setAppVersion(countryCode);
        builder.setRatio(DeviceUtils.getRatio());
        builder.setTimestamp(System.currentTimeMillis());

        builder.setCountry(getNetworkType());
        builder.setEventType(eventType);

        builder.setBundleId(UUID.randomUUID().toString());
        builder.setDeviceModel("1");

        return builder;
    }

    private void saveRecord(EventRecord record) {
        EventDatabase.getInstance().insertRecord(record);
    }

    /**
     * Uploads pending rows without adding a new event.
     */
    public void flushPending() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                uploadOldData();
            }
        });
    }

    /**
     * fuShui and dangDou go into the AppleInfo's width and height, in that order.
     */
    void reportApple(final int fuShui, final int dangDou) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                EventRecord record = newLevelRecord(EventType.APPLE, buildLevelData(fuShui, dangDou));
                saveRecord(record);
                uploadOldData();
            }
        });
    }

    public void reportClick(final String creativeId, final String advertiser, final AdType adType, final String imageUrl) {
        // Runs on the caller's thread before the event task is queued.
        PoseidonAppleManager.getInstance().recordClick(creativeId, advertiser);
        handler.post(new Runnable() {
            @Override
            public void run() {
                EventRecord record = newActionRecord(EventType.CLICK, buildActionData(creativeId, advertiser, adType, imageUrl, null));
                saveRecord(record);
                uploadOldData();
            }
        });
    }

    public void reportImpression(final String creativeId, final String advertiser, final AdType adType, final String imageUrl, final String landingUrl) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                EventRecord record = newActionRecord(EventType.IMPRESSION, buildActionData(creativeId, advertiser, adType, imageUrl, landingUrl));
                saveRecord(record);
                uploadOldData();
            }
        });
    }

    public void reportAdsShouldDisplay(final String creativeId, final AdType adType) {
        // Built on the caller's thread. An empty country still yields valid JSON: {"country":""}.
        String json = "{\"country\":\"" + getCountry() + "\"}";

        final String landingUrl = json;
        handler.post(new Runnable() {
            @Override
            public void run() {
                EventRecord record = newActionRecord(EventType.ADS_SHOULD_DISPLAY, buildActionData(creativeId, null, adType, null, landingUrl));
                saveRecord(record);
                uploadOldData();
            }
        });
    }

    /**
     * Same flow as reportApple, with EventType.LEPPA.
     */
    void reportLeppa(final int fuShui, final int dangDou) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                EventRecord record = newLevelRecord(EventType.LEPPA, buildLevelData(fuShui, dangDou));
                saveRecord(record);
                uploadOldData();
            }
        });
    }

    public void reportSessionStart() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                EventRecord record = newSessionRecord(EventType.SESSION_START);
                saveRecord(record);
                uploadOldData();
            }
        });
    }
}
