// Stand-in for the HyBid (PubNative) SDK (net.pubnative.lite.sdk.HyBid): offline; initialisation
// finishes at once on the main thread.
package net.pubnative.lite.sdk;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

public class HyBid {
    public interface InitialisationListener {
        void onInitialisationFinished(boolean success);
    }

    private static boolean testMode;
    private static String appToken;
    private static UserDataManager userDataManager;

    public static void setTestMode(boolean enabled) {
        testMode = enabled;
    }

    public static void initialize(String token, Application application, final InitialisationListener listener) {
        appToken = token;
        if (userDataManager == null) {
            userDataManager = new UserDataManager();
        }
        // This stub reports success every time, unlike HyBid, whose listener is passed false when
        // initialisation fails.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInitialisationFinished(true);
                }
            }
        });
    }

    public static UserDataManager getUserDataManager() {
        return userDataManager;
    }
}
