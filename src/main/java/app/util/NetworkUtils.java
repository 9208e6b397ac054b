package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.calvara.app.framework.AppFramework;

public class NetworkUtils {

    /**
     * Reports only whether an active network is available; it does not test that the internet is
     * reachable.
     */
    public static boolean isNetworkAvailable() {
        Context context = AppFramework.getAppContext();
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service is treated as offline.
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        return info != null && info.isAvailable();
    }
}
