/*
 * Static helpers that read this app's package metadata and permission status through
 * PackageManager. Failed lookups are caught and turned into fallback values rather than thrown: ""
 * for names, -1 for times, an empty or partial JSONObject for permission states, and false for
 * declarations. Several of them reuse getPackageInfo, which queries the current package with no
 * extra flags.
 */
package app.anr;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PackageUtils {

    static PackageInfo getPackageInfo(Context context) throws PackageManager.NameNotFoundException {
        PackageManager manager = context.getPackageManager();
        return manager.getPackageInfo(getPackageName(context), 0);
    }

    /**
     * Get the versionName
     */
    public static String getVersionName(Context context) {
        try {
            return getPackageInfo(context).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Fallback when the package cannot be found; the stack trace is only printed.
        return "";
    }

    public static long getFirstInstallTime(Context context) {
        try {
            return getPackageInfo(context).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // -1 signals that the install time could not be read.
        return -1L;
    }

    public static String getInstallerPackage(Context context) {
        String installer = "";
        try {
            PackageManager pm = context.getPackageManager();
            installer = pm.getInstallerPackageName(context.getPackageName());
        } catch (Throwable tr) {
            // ignore
        }
        // The installer lookup can yield null when none is recorded; null and empty both become ""
        // so callers never receive null.
        if (TextUtils.isEmpty(installer)) {
            installer = "";
        }
        return installer;
    }

    public static long getLastUpdateTime(Context context) {
        try {
            return getPackageInfo(context).lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return -1L;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static JSONObject getPermissionStates(Context context, JSONArray params) {
        JSONObject result = new JSONObject();
        try {
            // On releases before JELLY_BEAN the result stays an empty object.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
                // With an empty params array, every permission requested in the manifest is
                // reported. Its grant is read from the flag at the same index in
                // requestedPermissionsFlags.
                if (params.length() == 0) {
                    for (int i = 0; i < pi.requestedPermissions.length; i++) {
                        String state = ((pi.requestedPermissionsFlags[i] & PackageInfo.REQUESTED_PERMISSION_GRANTED) != 0) ? "Granted" : "Rejected";
                        result.put(pi.requestedPermissions[i], state);
                    }
                } else {
                    // Otherwise only the named permissions are reported, each looked up by its
                    // index in the manifest list. Asking for one the manifest lacks yields
                    // "notFoundInManifest".
                    List permissions = Arrays.asList(pi.requestedPermissions);
                    for (int i = 0; i < params.length(); i++) {
                        String permission = params.getString(i);
                        String state = "notFoundInManifest";
                        int index = permissions.indexOf(permission);
                        if (index != -1) {
                            state = ((pi.requestedPermissionsFlags[index] & PackageInfo.REQUESTED_PERMISSION_GRANTED) != 0) ? "Granted" : "Rejected";
                        }
                        result.put(permission, state);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, JSON errors included, returns whatever states were added before it.
            e.printStackTrace();
        }
        return result;
    }


    public static String getVersionNameOf(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (Exception e) {

        }
        return "";
    }

    /**
     * 访问权限
     */
    public static boolean hasPermission(Context context,
                                        String permission) {
        // Counts as granted if either the calling process or this app holds the permission.
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 清单权限
     */
    public static boolean isPermissionDeclared(Context context, String permission) {
        boolean result = false;
        // A null or empty permission returns false without any lookup.
        if (!TextUtils.isEmpty(permission)) {
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
                if (info.requestedPermissions != null) {
                    // The !result condition stops the scan at the first match.
                    for (int i = 0; i < info.requestedPermissions.length && !result; i++) {
                        result = permission.equals(info.requestedPermissions[i]);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

}
