package art.color.planet.paint.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.l_2;
import com.bumptech.glide.q.h_2;
import com.bumptech.glide.q.m;

/**
 * GlideRequests
 */
public class GlideRequests extends l_2 {

    public GlideRequests(@NonNull com.bumptech.glide.c glide, @NonNull h_2 lifecycle,
                         @NonNull m treeNode,
                         @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Bitmap> j() {
        return (GlideRequest<Bitmap>) super.j();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> k() {
        return (GlideRequest<Drawable>) super.k();
    }

    @NonNull
    @CheckResult
    public GlideRequest<Drawable> loadUri(@Nullable Uri uri) {
        // Named wrapper around p; the cast throws if super returns a request of another class.
        return (GlideRequest<Drawable>) super.p(uri);
    }

    @NonNull
    @CheckResult
    public GlideRequest<Drawable> loadString(@Nullable String string) {
        return (GlideRequest<Drawable>) super.q(string);
    }

    /**
     * Options that are not GlideOptions are copied into a new GlideOptions before being stored, so
     * what super stores through this override is always a GlideOptions.
     */
    @Override
    protected void v(@NonNull com.bumptech.glide.t.f_2 toSet) {
        if (toSet instanceof GlideOptions) {
            super.v(toSet);
        } else {
            super.v(new GlideOptions().a(toSet));
        }
    }

    @NonNull
    @CheckResult
    @Override
    public <ResourceType> GlideRequest<ResourceType> i(
            @NonNull Class<ResourceType> resourceClass) {
        // Passes this as the request manager, so every request built through this method is a
        // GlideRequest.
        return new GlideRequest<>(a, this, resourceClass, b);
    }
}
