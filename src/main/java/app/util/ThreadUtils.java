/*
 * Static helpers for timing and feedback: sleep pauses the calling thread and restores its
 * interrupt flag if woken early, and vibrate runs the device vibrator once for the given length.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.calvara.app.framework.GVApplication;

public class ThreadUtils {

    /** Sleeps the current thread; an interrupt ends the sleep early and is kept as the flag. */
    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public static void vibrate(long millis) {
        Vibrator vibrator = (Vibrator) GVApplication.getAppContext().getSystemService(Context.VIBRATOR_SERVICE);
        // No vibrator service or no vibrator hardware means the call does nothing.
        if (vibrator == null || !vibrator.hasVibrator()) {
            return;
        }
        // From API 26 a one-shot VibrationEffect at default amplitude is used; older versions take
        // the plain duration call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(millis, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(millis);
        }
    }
}
