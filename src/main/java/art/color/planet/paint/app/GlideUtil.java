/*
 * Static entry points to Glide. getGlide returns the process-wide Glide instance. Each
 * getRequestManager overload asks Glide.with for the manager tied to an activity, fragment, view
 * or context and casts it to GlideRequests.
 */
package art.color.planet.paint.app;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

public final class GlideUtil {
    public static com.bumptech.glide.Glide getGlide(@NonNull Context context) {
        return com.bumptech.glide.Glide.get(context);
    }

    @NonNull
    public static GlideRequests getRequestManager(@NonNull Activity activity) {
        // The cast holds only when Glide creates its request managers as GlideRequests; a plain
        // RequestManager would make this throw ClassCastException.
        return (GlideRequests) com.bumptech.glide.Glide.with(activity);
    }

    @NonNull
    public static GlideRequests getRequestManager(@NonNull Context context) {
        // For a context that is not an activity, Glide returns the application-wide manager, whose
        // requests are not paused or cleared with any screen.
        return (GlideRequests) com.bumptech.glide.Glide.with(context);
    }

    @NonNull
    public static GlideRequests getRequestManager(@NonNull View view) {
        // Glide resolves the view to its fragment or activity, so the manager follows that host's
        // lifecycle.
        return (GlideRequests) com.bumptech.glide.Glide.with(view);
    }

    @NonNull
    public static GlideRequests getRequestManager(@NonNull Fragment fragment) {
        return (GlideRequests) com.bumptech.glide.Glide.with(fragment);
    }

    @NonNull
    public static GlideRequests getRequestManager(@NonNull androidx.fragment.app.FragmentActivity fragmentActivity) {
        return (GlideRequests) com.bumptech.glide.Glide.with(fragmentActivity);
    }
}
