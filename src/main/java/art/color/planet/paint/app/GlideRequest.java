package art.color.planet.paint.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.h_2;
import com.bumptech.glide.k_2;
import com.bumptech.glide.l_2;
import com.bumptech.glide.load.g_2;
import com.bumptech.glide.load.m;
import com.bumptech.glide.load.o.j_2;

import java.io.File;

/**
 * GlideRequest
 */
public class GlideRequest<TranscodeType> extends k_2<TranscodeType>
        implements Cloneable {
    /**
     * Package-private; GlideRequests.i is where instances are created.
     */
    GlideRequest(@NonNull com.bumptech.glide.c glide, @NonNull l_2 requestManager,
                 @NonNull Class<TranscodeType> transcodeClass,
                 @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> n0(@Nullable com.bumptech.glide.t.e_2<TranscodeType> requestListener) {
        // Returns this instead of casting super's result, so the chain keeps this same request.
        super.n0(requestListener);
        return this;
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> a(@NonNull com.bumptech.glide.t.a_2<?> requestOptions) {
        // The remaining overrides cast super's result. That holds only while super returns this
        // request or a clone of it, which keeps the runtime class GlideRequest.
        return (GlideRequest<TranscodeType>) super.a(requestOptions);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> c() {
        return (GlideRequest<TranscodeType>) super.c();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> clone() {
        // clone keeps the runtime class, so the copy is still a GlideRequest.
        return (GlideRequest<TranscodeType>) super.clone();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> e(@NonNull Class<?> downsampleStrategy) {
        return (GlideRequest<TranscodeType>) super.e(downsampleStrategy);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> f(@NonNull j_2 diskCacheStrategy) {
        return (GlideRequest<TranscodeType>) super.f(diskCacheStrategy);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> g(@NonNull com.bumptech.glide.load.q.d.l_2 downsampleStrategy) {
        return (GlideRequest<TranscodeType>) super.g(downsampleStrategy);
    }

    /**
     * Named wrapper around t0; returns this so the call can be chained.
     */
    @NonNull
    public GlideRequest<TranscodeType> thumbnailRequest(
            @Nullable k_2<TranscodeType> thumbnailRequest) {
        super.t0(thumbnailRequest);
        return this;
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> C0(com.bumptech.glide.t.e_2<TranscodeType> requestListener) {
        return (GlideRequest<TranscodeType>) super.C0(requestListener);
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> F0(@Nullable Uri resourceUri) {
        super.F0(resourceUri);
        return this;
    }

    /**
     * Named wrapper around G0 for a File model; returns this.
     */
    @NonNull
    public GlideRequest<TranscodeType> loadFile(@Nullable File file) {
        super.G0(file);
        return this;
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> I0(@Nullable Object model) {
        // As with the other model setters here, super's return value is dropped and this is
        // returned.
        super.I0(model);
        return this;
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> J0(@Nullable String string) {
        super.J0(string);
        return this;
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> T() {
        return (GlideRequest<TranscodeType>) super.T();
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> U() {
        return (GlideRequest<TranscodeType>) super.U();
    }

    @Override
    @NonNull
    public GlideRequest<TranscodeType> V() {
        return (GlideRequest<TranscodeType>) super.V();
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> Y(int width, int height) {
        return (GlideRequest<TranscodeType>) super.Y(width, height);
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> Z(@NonNull h_2 priority) {
        return (GlideRequest<TranscodeType>) super.Z(priority);
    }

    @NonNull
    @Override
    public <Y> GlideRequest<TranscodeType> e0(@NonNull com.bumptech.glide.load.h_2<Y> option,
                                              @NonNull Y value) {
        return (GlideRequest<TranscodeType>) super.e0(option, value);
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> f0(@NonNull g_2 signature) {
        return (GlideRequest<TranscodeType>) super.f0(signature);
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> g0(float sizeMultiplier) {
        return (GlideRequest<TranscodeType>) super.g0(sizeMultiplier);
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> h0(boolean skipMemoryCache) {
        return (GlideRequest<TranscodeType>) super.h0(skipMemoryCache);
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> i0(@NonNull m<Bitmap> transformation) {
        return (GlideRequest<TranscodeType>) super.i0(transformation);
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> m0(boolean isTransformationRequired) {
        return (GlideRequest<TranscodeType>) super.m0(isTransformationRequired);
    }
}
