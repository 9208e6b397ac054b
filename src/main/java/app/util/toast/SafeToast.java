/*
 * Wraps one Toast made by makeText and forwards the view, gravity, show and cancel calls to it, so
 * callers keep only this wrapper.
 */
package app.util.toast;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

/**
 * A Toast whose show() and cancel() do not throw when the window is already gone
 * (BadTokenException).
 */
public class SafeToast {
    private final Toast toast;

    private SafeToast(Toast toast) {
        this.toast = toast;
    }

    public static SafeToast makeText(Context context, CharSequence text, int duration) {
        return new SafeToast(Toast.makeText(context, text, duration));
    }

    public View getView() {
        return toast.getView();
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
    }

    public void show() {
        try {
            toast.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    public void cancel() {
        try {
            toast.cancel();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
