// Stand-in for Xiaomi's MiUtils (com.sjk.MiUtils), an outside store/account helper that cannot be
// had: init keeps the application context; login (Xiaomi account sign-in) is not rebuilt and only
// logs.
package com.sjk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class MiUtils {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void login(Activity activity) {
        Log.i("MiUtils", "login skipped: no Xiaomi account service (" + activity.getClass().getSimpleName() + ")");
    }
}
