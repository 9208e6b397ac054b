/*
 * Fetches a list of editor-choice paint items for the device's country. It waits until every
 * item's thumbnail is either on disk or loaded through Glide, then stores the list as the cached
 * channel list and runs the caller's callback. The network callback, the Glide targets and an
 * optional main-looper timeout all lead to finishIfReady or onTimeout, and these share the onDone,
 * editorChoices, useFallback and loadedIds fields. A non-null onDone marks a load as in flight;
 * deliver runs it and then nulls it, so later signals from the same load do nothing. Any failure
 * sets useFallback, which delivers null and leaves the cached channel list unchanged.
 */
package app.common;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.analytics.AnalyticsFacade;
import app.config.ConfigFacade;
import app.paint.data.PaintItem;
import app.repository.PaintRepository;
import app.ids.common.util.DeviceUtils;
import app.util.AppUtils;

import art.color.planet.paint.app.GlideUtil;
import art.color.planet.paint.app.OilApplication;

import com.calvara.app.framework.GVApplication;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EditorChoiceLoader {

    /**
     * Trimmed list from the network; it stays null until a successful non-empty response arrives,
     * and allImagesCached treats null as not ready.
     */
    private List<PaintItem> editorChoices;
    /**
     * Set by any failure along the way; once it is true, allImagesCached returns false and the
     * next finishIfReady delivers null.
     */
    private boolean useFallback = false;
    /**
     * Non-null while a load is in flight.
     */
    private Runnable onDone;
    /**
     * Ids of items whose thumbnails are ready; the load is complete when every id in editorChoices
     * appears here.
     */
    private final Set<String> loadedIds = new HashSet<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Loads editor choices and their thumbnails, then runs onDone.
     * If they are not ready within timeoutMs, onDone runs without replacing the list.
     *
     * @param timeoutMs maximum time to wait (ms). 0 or less = no timeout.
     */
    public void load(long timeoutMs, Runnable onDone) {
        // A second call while a load is in flight only swaps the callback, so its timeoutMs is
        // ignored and the first call's timeout still applies.
        if (this.onDone != null) {
            // Already in-flight, just update callback
            this.onDone = onDone;
            return;
        }
        this.onDone = onDone;
        useFallback = false;
        editorChoices = null;
        loadedIds.clear();
        // Removes any pending timeout from an earlier load so that it cannot fire into this one.
        mainHandler.removeCallbacksAndMessages(null);

        // The per-country key is tried first; a null country or a missing per-country entry falls
        // back to the default entry.
        String country = DeviceUtils.getCountryCode(GVApplication.getAppContext());
        String editorChoiceKey = null;
        if (country != null) {
            editorChoiceKey = ConfigFacade.getString(null, "YingYong", "EditorsChoice", country.toLowerCase());
        }
        if (editorChoiceKey == null) {
            editorChoiceKey = ConfigFacade.getString("", "YingYong", "EditorsChoice", "default");
        }

        // Request editor choices — never cancelled
        new app.network.EditorChoiceLoader(editorChoiceKey, new app.network.EditorChoiceLoader.EditorChoiceCallback() {
            @Override
            public void onLoaded(boolean success, List<PaintItem> list) {
                if (success && list != null && !list.isEmpty()) {
                    // The list is trimmed before any image is checked, so only the items that are
                    // kept need thumbnails.
                    editorChoices = PaintRepository.trimToGridSize(list);
                    for (PaintItem item : editorChoices) {
                        // Each cacheImage call may call finishIfReady itself; the last item to
                        // become ready triggers delivery, while a failure on any item delivers
                        // null early.
                        cacheImage(item);
                    }
                } else {
                    // A failed or empty response has no images to wait for, so null is delivered
                    // right away.
                    useFallback = true;
                    finishIfReady();
                }
            }
        }).load();

        // Timeout guard: if we haven't resolved within timeoutMs, deliver what is ready or nothing.
        // The request itself keeps running.
        if (timeoutMs > 0) {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onTimeout();
                }
            }, timeoutMs);
        }
    }

    /** Called when timeout elapses before all editor choice images are ready. */
    private void onTimeout() {
        // A new load cancels any earlier timeout; once delivery has cleared onDone, a late timeout
        // does nothing.
        if (onDone == null) return;
        // On timeout a fully cached list is still delivered; otherwise null is delivered and the
        // channel list is not replaced.
        deliver(allImagesCached() ? editorChoices : null);
    }

    private void finishIfReady() {
        if (onDone == null) return;

        if (useFallback) {
            deliver(null);
            return;
        }

        if (allImagesCached()) {
            deliver(editorChoices);
        }
    }

    /** Cache results and deliver to caller. */
    private void deliver(List<PaintItem> cachedChoices) {
        if (onDone == null) return;

        // The cast assumes the application context is an OilApplication.
        OilApplication app = (OilApplication) GVApplication.getAppContext();
        // Only a non-empty list replaces the cached channel list; null or empty only logs a failed
        // replace.
        if (cachedChoices != null && !cachedChoices.isEmpty()) {
            app.getConfigManager().cacheChannelList(cachedChoices);
            AnalyticsFacade.logFlurryEventWithArgs("editorchoice_service_replace", "result", "success");
        } else {
            AnalyticsFacade.logFlurryEventWithArgs("editorchoice_service_replace", "result", "failed");
        }

        onDone.run();
        // Cleared after running, so signals arriving later from the same load return early.
        onDone = null;
    }

    private boolean allImagesCached() {
        if (useFallback || editorChoices == null || editorChoices.isEmpty()) {
            return false;
        }
        for (PaintItem item : editorChoices) {
            if (!loadedIds.contains(item.itemId)) {
                return false;
            }
        }
        return true;
    }

    private void cacheImage(final PaintItem item) {
        // A null item or an empty URL fails the whole load instead of skipping that one item.
        if (item == null || TextUtils.isEmpty(item.thumbUrl)) {
            useFallback = true;
            finishIfReady();
            return;
        }

        // Already cached on disk — skip download
        if (PaintFileStore.getThumbnailFile(item.itemId).exists()) {
            loadedIds.add(item.itemId);
            finishIfReady();
            return;
        }

        // The target is used only to learn when the load finishes; the drawable it returns is not
        // used.
        GlideUtil.getRequestManager(GVApplication.getAppContext())
                .asDrawable()
                .load(AppUtils.toThumbUrl(item.thumbUrl))
                .into(new com.bumptech.glide.request.target.CustomTarget<Drawable>() {
                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        useFallback = true;
                        finishIfReady();
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                        // A cleared target is treated the same as a failed load.
                        useFallback = true;
                        finishIfReady();
                    }

                    @Override
                    public void onResourceReady(Drawable resource, com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                        loadedIds.add(item.itemId);
                        finishIfReady();
                    }
                });
    }
}
