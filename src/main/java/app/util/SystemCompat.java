/*
 * Two lookups: whether the first recorded launch had an app version code above 30, and a thumb
 * index read through ConfigFacade under YingYong and ThumbIndex.
 */
package app.util;

import app.config.ConfigFacade;

import com.calvara.app.framework.GVApplication;

public class SystemCompat {

    public static boolean isAboveAndroid11() {
        return GVApplication.getFirstLaunchInfo().getAppVersionCode() > 30;
    }

    public static int getThumbIndex() {
        return ConfigFacade.getInt(0, "YingYong", "ThumbIndex");
    }
}
