/*
 * Screen and hashing helpers: density-based dp conversion, MD5 hex digests, and screen size in
 * pixels. Size falls back to 1080x1920 when there is no context or window manager.
 */
package app.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.calvara.app.framework.GVApplication;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DisplayUtils {
    private static float density;

    public static float getDensity() {
        // Computed once and cached as densityDpi divided by the 160 dpi baseline, so 480 dpi gives
        // 3.0.
        if (density <= 0) {
            density = GVApplication.getAppContext().getResources().getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT;
        }
        return density;
    }

    public static int dpToPx(float value) {
        // Rounded to the nearest pixel: 10 dp at density 3.0 gives 30 px.
        return Math.round(value * getDensity());
    }

    public static String md5(String in) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
            byte[] digestBytes = digest.digest(in.getBytes(StandardCharsets.UTF_8));
            StringBuilder hexString = new StringBuilder();
            for (byte digestByte : digestBytes) {
                // Each byte becomes two lowercase hex digits, giving 32 characters uppercased
                // before return; if MD5 is unavailable an empty string is returned.
                hexString.append(String.format("%02x", digestByte));
            }
            return hexString.toString().toUpperCase();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static int getScreenWidth(Context context){
        if(null == context){
            return 1080;
        }

        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if(null == windowManager){
            return 1080;
        }
        // Pixel sizes come from the default display's metrics.
        windowManager.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context){
        if(null == context){
            return 1920;
        }

        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if(null == windowManager){
            return 1920;
        }
        windowManager.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }
}
