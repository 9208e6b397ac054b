// Stand-in for the MoPub SDK (com.mopub.mobileads.BaseAd): the base of a mediation adapter. The host
// (MoPub, or a test doing its part) drives it with internalLoad, internalShow and internalInvalidate.
package com.mopub.mobileads;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.mopub.common.LifecycleListener;

public abstract class BaseAd {
    protected AdLifecycleListener.LoadListener mLoadListener;
    protected AdLifecycleListener.InteractionListener mInteractionListener;

    protected abstract boolean checkAndInitializeSdk(Activity launcherActivity, AdData adData) throws Exception;

    protected abstract String getAdNetworkId();

    protected abstract void load(Context context, AdData adData) throws Exception;

    protected abstract LifecycleListener getLifecycleListener();

    protected abstract void onInvalidate();

    protected void show() {
    }

    protected View getAdView() {
        return null;
    }

    public final void internalLoad(Context context, AdLifecycleListener.LoadListener loadListener, AdData adData) throws Exception {
        mLoadListener = loadListener;
        if (context instanceof Activity) {
            // The result is dropped; MoPub uses a true result to register the adapter's lifecycle
            // listener, which this stub never does.
            checkAndInitializeSdk((Activity) context, adData);
        }
        load(context, adData);
    }

    public final void internalShow(AdLifecycleListener.InteractionListener interactionListener) {
        mInteractionListener = interactionListener;
        show();
    }

    public final void internalInvalidate() {
        onInvalidate();
        mLoadListener = null;
        mInteractionListener = null;
    }
}
