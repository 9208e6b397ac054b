package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.view.View;

/**
 * Finds the Activity behind a Context and its content view, and tests screen positions against
 * views.
 */
public class ActivityHelper {

    /**
     * Unwraps ContextWrappers until an Activity is found; null if there is none.
     */
    public static Activity getActivity(Context context) {
        while (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            if (!(context instanceof ContextWrapper)) {
                return null;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static Activity findActivity(Context context) {
        return getActivity(context);
    }

    /**
     * The activity's android.R.id.content view, or null without an activity.
     */
    public static View getContentView(Context context) {
        Activity activity = getActivity(context);
        return activity == null ? null : activity.findViewById(android.R.id.content);
    }

    public static View getContentRoot(Activity activity) {
        return getContentView(activity);
    }

    public static int[] getLocationOnScreen(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location;
    }

    /**
     * Whether a raw (screen) position lies inside a shown view; false for a null or hidden view.
     */
    public static boolean isTouchInView(View view, float rawX, float rawY) {
        if (view == null || !view.isShown()) {
            return false;
        }
        int[] location = getLocationOnScreen(view);
        Rect rect = new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
        return rect.contains((int) rawX, (int) rawY);
    }
}
