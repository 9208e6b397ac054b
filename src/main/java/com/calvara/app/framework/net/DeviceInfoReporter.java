/*
 * Builds a device profile, uploads it to the user endpoints, and keeps the last successful upload
 * as JSON in PrefStore so that an unchanged profile is not sent again. The advertising ID, FCM
 * token and Firebase instance ID are cached in PrefStore by separate entry points and read back
 * whenever a profile is built. fetchAdvertisingId, onFcmTokenRefreshed and
 * onFirebaseInstanceIdChanged store their value first and then call syncUserInfo. syncUserInfo
 * compares a fresh DeviceInfo against the stored snapshot and uploads only when they differ.
 * Whether a snapshot key exists also decides between the register call and the update call.
 */
package com.calvara.app.framework.net;

import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import app.ids.common.util.AppSettings;
import app.ids.common.util.DeviceUtils;
import app.tools.PrefStore;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.kochava.base.Tracker;

import com.calvara.app.framework.GVApplication;
import com.calvara.app.framework.network.api.ApiService;
import com.calvara.app.framework.network.model.ResultData;

import java.io.IOException;
import java.util.Locale;
import java.util.Objects;

import retrofit2.Response;

public final class DeviceInfoReporter {

    static void saveAdvertisingId(String aid) {
        DeviceInfoReporter.storeAdvertisingId(aid);
    }

    static void refreshUserInfo() {
        DeviceInfoReporter.syncUserInfo();
    }

    /**
     * Each of these getters returns null until the matching store method has saved a non-empty
     * value, because every load passes null as its default.
     */
    static String getAdvertisingId() {
        return loadAdvertisingId();
    }

    static String getFcmToken() {
        return loadFcmToken();
    }

    static String getFirebaseInstanceId() {
        return loadFirebaseInstanceId();
    }

    // aid
    private static String loadAdvertisingId() {
        String aid = PrefStore.getInstance().getString("PREF_ADVERTISING_ID", null);
        return aid;
    }

    private static String loadFcmToken() {
        String fcmToken = PrefStore.getInstance().getString("PREF_FCM_TOKEN", null);
        return fcmToken;
    }

    private static String loadFirebaseInstanceId() {
        String instanceId = PrefStore.getInstance().getString("PREF_FIREBASE_INSTANCE_ID", null);
        return instanceId;
    }

    /**
     * Looks up the advertising ID off the main thread, then stores it and runs a sync in
     * onPostExecute on the main thread. If the lookup throws, the result is null.
     * storeAdvertisingId ignores that null, but the sync still runs with whatever ID was saved
     * earlier.
     */
    public static void fetchAdvertisingId() {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                AdvertisingIdClient.Info adInfo = null;
                try {
                    adInfo = AdvertisingIdClient.getAdvertisingIdInfo(GVApplication.getAppContext());
                } catch (IOException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
                    e.printStackTrace();
                }
                return adInfo != null ? adInfo.getId() : null;
            }

            @Override
            protected void onPostExecute(String aid) {
                saveAdvertisingId(aid);
                refreshUserInfo();
            }
        }.execute();
    }

    /**
     * Null or empty input is dropped, so a saved value is never overwritten with nothing; the two
     * store methods below follow the same rule.
     */
    private static void storeAdvertisingId(String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        PrefStore.getInstance().putString("PREF_ADVERTISING_ID", id);
    }

    private static void storeFcmToken(String token) {
        if (TextUtils.isEmpty(token)) {
            return;
        }
        PrefStore.getInstance().putString("PREF_FCM_TOKEN", token);
    }

    private static void storeFirebaseInstanceId(String instanceId) {
        if (TextUtils.isEmpty(instanceId)) {
            return;
        }
        PrefStore.getInstance().putString("PREF_FIREBASE_INSTANCE_ID", instanceId);
    }

    /**
     * Uploads the freshly built profile when there is no snapshot, when the snapshot cannot be
     * parsed, or when any compared field differs from it.
     */
    private static void syncUserInfo() {
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.collectDeviceInfo();
        // check if user info has been created
        String lastUserInfo = PrefStore.getInstance().getString("PREF_USER_INFO_U2", null);
        if (TextUtils.isEmpty(lastUserInfo)) {
            uploadUserInfo(deviceInfo);
        } else {
            DeviceInfo lastDevice = null;
            try {
                // If Gson cannot parse the snapshot, lastDevice stays null; equals then returns
                // false and the profile is uploaded again.
                lastDevice = new Gson().fromJson(lastUserInfo, DeviceInfo.class);
            } catch (Exception e) {
            }
            // Comparison goes through DeviceInfo.equals over every field, so a change in any
            // single value, such as the timezone offset or the push token, triggers an upload.
            if (!deviceInfo.equals(lastDevice)) {
                uploadUserInfo(deviceInfo);
            }
        }
    }

    private static void uploadUserInfo(DeviceInfo deviceInfo) {
        // The same JSON string is both sent and, on success, stored as the snapshot, so the next
        // comparison parses exactly what the server received.
        final String json = new Gson().toJson(deviceInfo);
        UserRequest userRequest = UserRequest.create(json);
        // Create or update is chosen by whether the key exists at all. The check above treats an
        // empty value as absent. The snapshot is saved only when onSuccess runs, so until then
        // every sync compares against the older one and uploads again.
        ApiService service = NetworkClient.getInstance().getApiService();
        // 首次上报走创建接口，之后走更新接口
        (!PrefStore.getInstance().contains("PREF_USER_INFO_U2")
                ? service.registerUser(userRequest)
                : service.updateUser(userRequest))
                .enqueue(new ApiCallbacks.ResponseCallback<ResultData<Object>>() {
            @Override
            public void onSuccess(Response<ResultData<Object>> response, ResultData<Object> resultData) {
                PrefStore.getInstance().putString("PREF_USER_INFO_U2", json);
            }
        });
    }

    /**
     * Profile sent to the server. The SerializedName values are the wire keys, and Gson also uses
     * them when it reads the stored snapshot back for comparison.
     */
    private static final class DeviceInfo {
        /**
         * muid
         */
        @SerializedName("muid")
        private String muid;
        /**
         * kochava-device-id
         */
        @SerializedName("dihck")
        private String kochavaDeviceId;
        /**
         * 包名称
         */
        @SerializedName("app_package_name")
        private String appPackageName;
        /**
         * 应用版本
         */
        @SerializedName("app_version")
        private int appVersion;
        /**
         * 设备类型，固定选android
         */
        @SerializedName("device_type")
        private String deviceType;
        /**
         * 设备形态：pad 或 phone
         */
        @SerializedName("device_model")
        private String deviceModel;
        /**
         * 操作系统版本
         */
        @SerializedName("device_os_version")
        private String osVersion;
        /**
         * 广告标识符
         */
        @SerializedName("beje")
        private String advertisingId;
        /**
         * 手机品牌, 如：Samsung
         */
        @SerializedName("phone_brand")
        private String phoneBrand;
        /**
         * 屏幕分辨率
         */
        @SerializedName("screen_resolution")
        private String screenResolution;
        /**
         * 国家
         */
        @SerializedName("country")
        private String country;
        /**
         * 时区
         */
        @SerializedName("timezone")
        private int timezoneOffset;
        /**
         * 设备语言 en/zh
         */
        @SerializedName("language")
        private String language;
        /**
         * 推送 token
         */
        @SerializedName("notify_token")
        private String notifyToken;
        /**
         * 通知设置，固定为 1
         */
        @SerializedName("notify_setting")
        private int notifySetting;
        /**
         * Firebase 实例 ID
         */
        @SerializedName("gjje")
        private String firebaseInstanceId;

        public DeviceInfo() {
        }

        /**
         * Fills every field from the three cached IDs, the device utilities, Build and the app
         * context, and returns this. Values read from PrefStore reflect only what the store
         * methods have saved so far.
         */
        private DeviceInfo collectDeviceInfo() {
            this.advertisingId = DeviceInfoReporter.getAdvertisingId();
            this.notifyToken = DeviceInfoReporter.getFcmToken();
            this.firebaseInstanceId = DeviceInfoReporter.getFirebaseInstanceId();

            this.muid = DeviceUtils.getMuid();
            this.kochavaDeviceId = Tracker.getDeviceId();

            this.appPackageName = GVApplication.getAppContext().getPackageName();
            this.appVersion = AppSettings.getAppVersion();

            this.deviceType = "android";
            this.deviceModel = DeviceUtils.isPad(GVApplication.getAppContext()) ? "pad" : "phone";
            this.osVersion = Build.VERSION.RELEASE;

            // Brand and language stay null when Build or the locale supplies nothing. Under
            // equals, a null field matches only another null.
            if (!TextUtils.isEmpty(Build.BRAND)) {
                this.phoneBrand = Build.BRAND;
            }

            // Formed as width*height, so a width of 1080 and a height of 1920 give "1080*1920".
            this.screenResolution = DeviceUtils.getScreenWidth(GVApplication.getAppContext()) + "*" + DeviceUtils.getScreenHeight(GVApplication.getAppContext());

            Locale locale = DeviceUtils.getLocale(GVApplication.getAppContext());
            if (locale != null && !TextUtils.isEmpty(locale.getLanguage())) {
                this.language = locale.getLanguage().toLowerCase();
            }
            this.country = DeviceUtils.getCountry(GVApplication.getAppContext());

            this.timezoneOffset = DeviceUtils.getTimezoneOffset();

            this.notifySetting = 1;
            return this;
        }

        /**
         * Compares all sixteen fields: the primitives directly and the rest with Objects.equals,
         * so null matches null. The exact class check means a subclass instance never compares
         * equal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || DeviceInfo.class != o.getClass()) return false;
            DeviceInfo that = (DeviceInfo) o;
            return appVersion == that.appVersion &&
                    timezoneOffset == that.timezoneOffset &&
                    notifySetting == that.notifySetting &&
                    Objects.equals(muid, that.muid) &&
                    Objects.equals(kochavaDeviceId, that.kochavaDeviceId) &&
                    Objects.equals(appPackageName, that.appPackageName) &&
                    Objects.equals(deviceType, that.deviceType) &&
                    Objects.equals(deviceModel, that.deviceModel) &&
                    Objects.equals(osVersion, that.osVersion) &&
                    Objects.equals(advertisingId, that.advertisingId) &&
                    Objects.equals(phoneBrand, that.phoneBrand) &&
                    Objects.equals(screenResolution, that.screenResolution) &&
                    Objects.equals(country, that.country) &&
                    Objects.equals(language, that.language) &&
                    Objects.equals(notifyToken, that.notifyToken) &&
                    Objects.equals(firebaseInstanceId, that.firebaseInstanceId);
        }

        /**
         * Hashes the same sixteen fields that equals compares, which keeps the two consistent.
         */
        @Override
        public int hashCode() {
            return Objects.hash(muid, kochavaDeviceId, appPackageName, appVersion, deviceType, deviceModel, osVersion, advertisingId, phoneBrand, screenResolution, country, timezoneOffset, language, notifyToken, notifySetting, firebaseInstanceId);
        }
    }

    /**
     * Stores the token and always syncs. A null or empty token is not saved, but the sync still
     * runs using the previously stored one.
     */
    public static void onFcmTokenRefreshed(String token) {
        storeFcmToken(token);
        syncUserInfo();
    }

    /**
     * Returns early on null or on a value equal to the stored one, so repeated callbacks with the
     * same ID cause no sync. An empty string differs from a missing stored value; it is skipped by
     * the store step, but the sync still runs.
     */
    public static void onFirebaseInstanceIdChanged(String instanceId) {
        if (instanceId == null) {
            return;
        }
        if (TextUtils.equals(instanceId, loadFirebaseInstanceId())) {
            return;
        }
        storeFirebaseInstanceId(instanceId);
        syncUserInfo();
    }
}
