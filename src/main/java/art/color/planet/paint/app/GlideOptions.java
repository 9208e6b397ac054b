/*
 * Typed subclass of Glide's RequestOptions. Each override calls the same method on the superclass
 * and casts the result back, so chained calls keep the GlideOptions type. It adds no state of its
 * own. The casts hold because the superclass returns either this object or a clone of it, and a
 * clone keeps the runtime class. GlideRequests turns any plain RequestOptions it is given into
 * this type.
 */
package art.color.planet.paint.app;

import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

/**
 * GlideOptions
 */
public final class GlideOptions extends com.bumptech.glide.request.RequestOptions implements Cloneable{

    @NonNull
    @Override
    public GlideOptions optionalCenterInside() {
        return (GlideOptions) super.optionalCenterInside();
    }

    @NonNull
    @Override
    public GlideOptions optionalFitCenter() {
        return (GlideOptions) super.optionalFitCenter();
    }

    @NonNull
    @Override
    public GlideOptions override(int width, int height) {
        return (GlideOptions) super.override(width, height);
    }

    @NonNull
    @Override
    public GlideOptions priority(@NonNull Priority priority) {
        return (GlideOptions) super.priority(priority);
    }

    @NonNull
    @Override
    public <Y> GlideOptions set(@NonNull com.bumptech.glide.load.Option<Y> option, @NonNull Y value) {
        // Stores the value under the given Option key; setting the same option again replaces the
        // earlier value.
        return (GlideOptions) super.set(option, value);
    }

    @NonNull
    @Override
    public GlideOptions signature(@NonNull Key signature) {
        return (GlideOptions) super.signature(signature);
    }

    @NonNull
    @Override
    public GlideOptions sizeMultiplier(float sizeMultiplier) {
        return (GlideOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @NonNull
    @Override
    public GlideOptions skipMemoryCache(boolean skip) {
        return (GlideOptions) super.skipMemoryCache(skip);
    }

    @NonNull
    @Override
    public GlideOptions transform(@NonNull Transformation<Bitmap> transformation) {
        return (GlideOptions) super.transform(transformation);
    }

    @NonNull
    @Override
    public GlideOptions useAnimationPool(boolean isTransformationRequired) {
        return (GlideOptions) super.useAnimationPool(isTransformationRequired);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions apply(@NonNull com.bumptech.glide.request.BaseRequestOptions<?> other) {
        // Merges the options set on other into this object, and values from other win where both
        // set the same option.
        return (GlideOptions) super.apply(other);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions autoClone() {
        // Locks the options and switches later setters to work on a copy, so the shared locked
        // instance is never changed.
        return (GlideOptions) super.autoClone();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions clone() {
        // The superclass clone keeps the runtime class of this object, so the result is a
        // GlideOptions and the cast holds.
        return (GlideOptions) super.clone();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions decode(@NonNull Class<?> downsampleStrategy) {
        // Passes the class straight to the superclass.
        return (GlideOptions) super.decode(downsampleStrategy);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions diskCacheStrategy(@NonNull DiskCacheStrategy diskCacheStrategy) {
        return (GlideOptions) super.diskCacheStrategy(diskCacheStrategy);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions downsample(@NonNull DownsampleStrategy downsampleStrategy) {
        return (GlideOptions) super.downsample(downsampleStrategy);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions format(@NonNull com.bumptech.glide.load.DecodeFormat format) {
        return (GlideOptions) super.format(format);
    }

    @NonNull
    @Override
    public GlideOptions lock() {
        // After locking, any setter called on this instance throws IllegalStateException unless
        // autoClone is in effect; clone first to change a locked set of options.
        super.lock();
        return this;
    }

    @NonNull
    @Override
    public GlideOptions optionalCenterCrop() {
        return (GlideOptions) super.optionalCenterCrop();
    }
}
