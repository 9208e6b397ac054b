package app.util;

import app.config.ConfigFacade;

import com.calvara.app.framework.AppFramework;

public class SystemCompat {

    /**
     * Compares the first-launch app version code with 30, not the device API level.
     */
    public static boolean isAboveAndroid11() {
        return AppFramework.getFirstLaunchInfo().getAppVersionCode() > 30;
    }

    public static int getThumbIndex() {
        return ConfigFacade.getInt(0, "YingYong", "ThumbIndex");
    }
}
