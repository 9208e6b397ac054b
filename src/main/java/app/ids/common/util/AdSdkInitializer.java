package app.ids.common.util;

import ad.core.AdSdk;

import com.calvara.app.framework.GVApplication;

/**
 * Sets up the in-house ad SDK (its database) once the application has started.
 */
public class AdSdkInitializer {
    public static void start() {
        if (!AdSdk.isInitialized()) {
            AdSdk.init(GVApplication.getAppContext());
        }
    }
}
