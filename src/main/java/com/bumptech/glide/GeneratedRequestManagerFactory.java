/*
 * Glide calls build each time it needs a request manager for a lifecycle. Every call returns a new
 * GlideRequests made from the same four arguments, so code that loads images gets the app's
 * request type.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import art.color.planet.paint.app.GlideRequests;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;

/**
 * Hand-written copy of the factory Glide's annotation processor generates: every request manager
 * is a GlideRequests.
 */
final class GeneratedRequestManagerFactory implements RequestManagerRetriever.RequestManagerFactory {
    @Override
    @NonNull
    public RequestManager build(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                                @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        return new GlideRequests(glide, lifecycle, treeNode, context);
    }
}
