/*
 * Shows toasts one at a time through a single static SafeToast. Each show cancels the previous
 * toast and builds a new one from the application context. It centers the text when the toast has
 * a view, optionally moves the toast, then shows it. Every string and resource variant ends in
 * showTextWithDurationAt.
 */
package app.util;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.util.toast.SafeToast;

import com.calvara.app.framework.GVApplication;

public class ToastUtils {

    /**
     * The toast shown last, kept so that the next show or cancelToast can dismiss it.
     */
    private static SafeToast currentToast;

    public static void cancelToast() {
        if (currentToast != null) {
            currentToast.cancel();
        }
    }

    private static void createToast(String message, int duration) {
        currentToast = SafeToast.makeText(GVApplication.getAppContext(), message, duration);
        // center the message text
        // A text toast has no view from Android 11 on (target SDK 30+); it keeps the system style.
        View toastView = currentToast.getView();
        TextView messageTextView = toastView == null ? null : toastView.findViewById(android.R.id.message);
        if (messageTextView != null) {
            messageTextView.setGravity(Gravity.CENTER);
            // The size is in dp, so the text looks the same across screen densities.
            messageTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        }
    }

    /**
     * A null position keeps the toast's default placement.
     */
    private static void applyPosition(ToastPosition position) {
        if (position != null && currentToast != null) {
            currentToast.setGravity(position.gravity, position.xOffset, position.yOffset);
        }
    }

    public static void showRes(int messageResId) {
        showResWithDuration(messageResId, Toast.LENGTH_SHORT);
    }

    public static void showResWithDuration(int messageResId, int duration) {
        showTextWithDuration(GVApplication.getAppContext().getString(messageResId), duration);
    }

    public static void showResAtPosition(int messageResId, ToastPosition position) {
        showTextAtPosition(GVApplication.getAppContext().getString(messageResId), position);
    }

    public static void showText(String message) {
        showTextWithDuration(message, Toast.LENGTH_SHORT);
    }

    public static void showTextWithDuration(String message, int duration) {
        showTextWithDurationAt(message, duration, null);
    }

    public static void showTextAtPosition(String message, ToastPosition position) {
        showTextWithDurationAt(message, Toast.LENGTH_SHORT, position);
    }

    /**
     * Cancel must come before createToast, because createToast overwrites currentToast and the
     * handle to the toast still on screen would be lost.
     */
    public static void showTextWithDurationAt(String message, int duration, ToastPosition position) {
        cancelToast();
        createToast(message, duration);
        applyPosition(position);
        currentToast.show();
    }

    /**
     * Gravity flags plus pixel offsets, passed straight to setGravity.
     */
    public static class ToastPosition {
        int gravity;
        int xOffset;
        int yOffset;

        public ToastPosition(int gravity, int xOffset, int yOffset) {
            this.gravity = gravity;
            this.xOffset = xOffset;
            this.yOffset = yOffset;
        }
    }
}
