package art.color.planet.paint.app;

import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.bumptech.glide.h_2;
import com.bumptech.glide.load.g_2;
import com.bumptech.glide.load.m;
import com.bumptech.glide.load.o.j_2;
import com.bumptech.glide.load.q.d.l_2;

/**
 * GlideOptions
 */
public final class GlideOptions extends com.bumptech.glide.t.f_2 implements Cloneable{

    /**
     * Every override here delegates to super and only narrows the return type with a cast, so
     * chained calls stay typed as GlideOptions. The cast holds only while super returns this same
     * object or a clone of it.
     */
    @NonNull
    @Override
    public GlideOptions U() {
        return (GlideOptions) super.U();
    }

    @NonNull
    @Override
    public GlideOptions V() {
        return (GlideOptions) super.V();
    }

    @NonNull
    @Override
    public GlideOptions Y(int width, int height) {
        return (GlideOptions) super.Y(width, height);
    }

    @NonNull
    @Override
    public GlideOptions Z(@NonNull h_2 priority) {
        return (GlideOptions) super.Z(priority);
    }

    @NonNull
    @Override
    public <Y> GlideOptions e0(@NonNull com.bumptech.glide.load.h_2<Y> option, @NonNull Y value) {
        return (GlideOptions) super.e0(option, value);
    }

    @NonNull
    @Override
    public GlideOptions f0(@NonNull g_2 signature) {
        return (GlideOptions) super.f0(signature);
    }

    @NonNull
    @Override
    public GlideOptions g0(float sizeMultiplier) {
        return (GlideOptions) super.g0(sizeMultiplier);
    }

    @NonNull
    @Override
    public GlideOptions h0(boolean useUnlimitedSourceGeneratorsPool) {
        return (GlideOptions) super.h0(useUnlimitedSourceGeneratorsPool);
    }

    @NonNull
    @Override
    public GlideOptions i0(@NonNull m<Bitmap> transformation) {
        return (GlideOptions) super.i0(transformation);
    }

    @NonNull
    @Override
    public GlideOptions m0(boolean isTransformationRequired) {
        return (GlideOptions) super.m0(isTransformationRequired);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions a(@NonNull com.bumptech.glide.t.a_2<?> other) {
        // Merges the other options into this one; GlideRequests uses it to turn plain options into
        // a GlideOptions.
        return (GlideOptions) super.a(other);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions b() {
        return (GlideOptions) super.b();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions clone() {
        // clone copies the runtime class, so the copy is still a GlideOptions.
        return (GlideOptions) super.clone();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions e(@NonNull Class<?> downsampleStrategy) {
        return (GlideOptions) super.e(downsampleStrategy);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions f(@NonNull j_2 diskCacheStrategy) {
        return (GlideOptions) super.f(diskCacheStrategy);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions g(@NonNull l_2 downsampleStrategy) {
        return (GlideOptions) super.g(downsampleStrategy);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions h(@NonNull com.bumptech.glide.load.b format) {
        return (GlideOptions) super.h(format);
    }

    @NonNull
    @Override
    public GlideOptions S() {
        // Unlike the others, this one ignores super's return value and returns this.
        super.S();
        return this;
    }

    @NonNull
    @Override
    public GlideOptions T() {
        return (GlideOptions) super.T();
    }
}
