/*
 * Base for the full-screen ad views. Subclasses render the content and call the notify and handle
 * methods, which forward to a single AdEventListener that AdActivity installs. Each forward is
 * skipped while no listener is set.
 */
package com.galritra.sdk.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.FrameLayout;

import ad.core.AdInfo;

public abstract class BaseAdView extends FrameLayout {

    private AdEventListener listener;
    protected AdInfo adInfo;

    public BaseAdView(Context context, AdInfo adInfo) {
        super(context);
        this.adInfo = adInfo;
    }

    public abstract void release();

    public void notifyShowFailed() {
        if (listener != null) {
            listener.onShowFailed();
        }
    }

    public void notifyVideoCompleted() {
        if (listener != null) {
            listener.onVideoCompleted();
        }
    }

    /**
     * Opens the ad's source name as a URI with ACTION_VIEW. A failure to start it is ignored, and
     * the click is still reported.
     */
    public void handleClick() {
        try {
            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(adInfo.getSourceName())));
        } catch (Exception ignore) {
        }
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    public void handleClose() {
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    public void handleOpen() {
        if (listener != null) {
            listener.onAdOpened();
        }
    }

    public void setListener(AdEventListener listener) {
        this.listener = listener;
    }

    /**
     * AdActivity lets back close the ad only when this returns false.
     */
    public boolean canGoBack() {
        return false;
    }

    public interface AdEventListener {

        void onVideoCompleted();

        void onShowFailed();

        void onAdClicked();

        void onAdClosed();

        void onAdOpened();
    }

}
