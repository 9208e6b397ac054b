/*
 * Compares the previous launch's app version code with the current one and, on an upgrade, resets
 * the head query through PaintHeadListManager.
 */
package app.util;

import app.common.PaintHeadListManager;

import com.calvara.app.framework.GVApplication;
import com.calvara.app.framework.LaunchInfo;

import logging.core.AppLog;

public class VersionChecker {

    private static final String TAG = "j";

    /**
     * Checks oldVersion < newVersion again, so a downgrade or the same version does nothing.
     */
    private static void handleVersionUpgrade(int oldVersion, int newVersion) {
        if (oldVersion < newVersion) {
            PaintHeadListManager.resetHeadQuery();
        }
    }

    public static void checkVersion() {
        LaunchInfo lastEntry = GVApplication.getLastLaunchInfo();
        int oldVersion;
        // With no earlier launch the old version is taken as 1, so a first install at version code
        // 20 counts as an upgrade and resets the head query.
        if (lastEntry == null) {
            oldVersion = 1;
        } else {
            oldVersion = lastEntry.getAppVersionCode();
        }
        int newVersion = GVApplication.getCurrentLaunchInfo().getAppVersionCode();

        AppLog.info(TAG, "Old version: " + oldVersion + ", new version: " + newVersion);

        if (oldVersion < newVersion) {
            handleVersionUpgrade(oldVersion, newVersion);
        }

    }
}
