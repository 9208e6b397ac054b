/*
 * Only content can be changed after a report is built. Every other field is filled once by
 * FeedbackRequestBuilder.build from the builder's values and the state of the device at that
 * moment. isValid is the check to make before the report is sent. The version name, channel and
 * any extra pairs are not kept as fields and exist only inside the customField JSON text.
 */
package com.calvara.app.gvtools.feedback.request;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import app.ids.common.util.DeviceUtils;
import art.color.planet.paint.iap.PremiumManager;

/**
 * The data of one feedback report, sent by GVFeedbackActivity as the fields of
 * api/v1/feedback/create. The device id, locale and paid state are read when the report is built;
 * the version name, channel and extras travel in custom_field.
 */
public class FeedbackRequest implements Serializable {
    private String muid;
    private String bundleId;
    /**
     * Stays 0 when the builder was never given a version code, and installTimestamp likewise stays
     * 0 without an install time.
     */
    private int versionCode;
    private String locale;
    private long installTimestamp;
    private boolean paid;
    private String content;
    private String customField;

    public String getMuid() {
        return muid;
    }

    public String getBundleId() {
        return bundleId;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getLocale() {
        return locale;
    }

    public long getInstallTimestamp() {
        return installTimestamp;
    }

    public boolean isPaid() {
        return paid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCustomField() {
        return customField;
    }

    /**
     * A report needs its text and the ids that tell the server whose app and device it came from.
     */
    public boolean isValid() {
        // This returns false when setContent was never called, when the builder had no package
        // name (bundleId null), or when DeviceUtils returned an empty muid.
        return !TextUtils.isEmpty(content) && !TextUtils.isEmpty(muid) && !TextUtils.isEmpty(bundleId);
    }

    public static class FeedbackRequestBuilder {
        private String versionName;
        private String packageName;
        private int versionCode;
        private String channel;
        private long firstInstallTime;
        /**
         * Insertion order is kept, so the JSON lists extras in the order they were added. Adding
         * the same key again keeps only the last value.
         */
        private final Map<String, String> extras = new LinkedHashMap<>();

        public FeedbackRequestBuilder setVersionName(String versionName) {
            this.versionName = versionName;
            return this;
        }

        public FeedbackRequestBuilder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public FeedbackRequestBuilder setVersionCode(int versionCode) {
            this.versionCode = versionCode;
            return this;
        }

        public FeedbackRequestBuilder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public FeedbackRequestBuilder setFirstInstallTime(long firstInstallTime) {
            this.firstInstallTime = firstInstallTime;
            return this;
        }

        public FeedbackRequestBuilder addExtra(String key, String value) {
            extras.put(key, value);
            return this;
        }

        public FeedbackRequest build() {
            FeedbackRequest request = new FeedbackRequest();
            request.muid = DeviceUtils.getMuid();
            request.bundleId = packageName;
            request.versionCode = versionCode;
            // This uses the default locale when build runs, in Locale.toString form such as
            // "en_US".
            request.locale = Locale.getDefault().toString();
            request.installTimestamp = firstInstallTime;
            request.paid = PremiumManager.isVip();
            JSONObject custom = new JSONObject();
            try {
                // org.json's put removes the key when the value is null, so an unset version name
                // or channel is left out of the JSON.
                custom.put("version_name", versionName);
                custom.put("channel", channel);
                // Extras are added after version_name and channel, so an extra with one of those
                // names replaces the builder's value.
                for (Map.Entry<String, String> extra : extras.entrySet()) {
                    custom.put(extra.getKey(), extra.getValue());
                }
            } catch (JSONException e) {
                // If a put throws, for example on a null extra key, the rest of the loop is
                // skipped. customField still holds the pairs added before that point.
                e.printStackTrace();
            }
            request.customField = custom.toString();
            return request;
        }
    }
}
