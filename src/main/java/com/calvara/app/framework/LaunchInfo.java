/*
 * Value record for one app launch, kept as a JSON string in SharedPreferences by
 * GVApplication.loadLaunchInfo. toString writes the four fields as JSON and parse reads them back.
 * parse returns null for an empty or unreadable string, so callers treat missing and broken data
 * alike.
 */
package com.calvara.app.framework;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LaunchInfo {
    private static String launchIdKey = "launchId";
    private static String appVersionCodeKey = "appVersionCode";
    private static String appVersionKey = "appVersion";
    private static String osVersionKey = "osVersion";

    int launchId;
    int appVersionCode;
    String appVersion;
    String osVersion;

    /**
     * launchId, appVersion and osVersion are required, and any one missing makes the whole parse
     * return null; appVersionCode defaults to -1 when absent.
     */
    public static LaunchInfo parse(String value) {
        if (!TextUtils.isEmpty(value)) {
            try {
                JSONObject json = new JSONObject(value);
                LaunchInfo launchInfo = new LaunchInfo();

                launchInfo.launchId = json.getInt(launchIdKey);
                launchInfo.appVersionCode = json.optInt(appVersionCodeKey, -1);
                launchInfo.appVersion = json.getString(appVersionKey);
                launchInfo.osVersion = json.getString(osVersionKey);

                return launchInfo;
            } catch (JSONException e) {
            }
        }

        return null;
    }

    public int getAppVersionCode() {
        return appVersionCode;
    }

    public int getLaunchId() {
        return launchId;
    }

    @Override
    public String toString() {
        // Returns an empty string if building the JSON fails, which parse later turns into null.
        String output = "";

        try {
            JSONObject json = new JSONObject();
            json.put(launchIdKey, launchId);
            json.put(appVersionCodeKey, appVersionCode);
            json.put(appVersionKey, appVersion);
            json.put(osVersionKey, osVersion);
            output = json.toString();
        } catch (JSONException e) {
        }

        return output;
    }
}
