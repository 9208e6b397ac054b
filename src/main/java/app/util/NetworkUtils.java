/*
 * Reports connectivity from ConnectivityManager's active network, either as a yes/no for the
 * application context or as a small type code.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.calvara.app.framework.GVApplication;

public class NetworkUtils {

    /**
     * Uses isAvailable, while getType uses isConnected, so a network that is available but not yet
     * connected counts as true here.
     */
    public static boolean isNetworkAvailable() {
        Context context = GVApplication.getAppContext();
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        return info != null && info.isAvailable();
    }

    /**
     * The kind of the active network: 1 Wi-Fi, 2 mobile, 0 none or other.
     */
    public static int getType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager is treated the same as having no network.
        NetworkInfo info = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // Other transports, such as ethernet, also give 0.
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return 1;
            case ConnectivityManager.TYPE_MOBILE:
                return 2;
            default:
                return 0;
        }
    }
}
