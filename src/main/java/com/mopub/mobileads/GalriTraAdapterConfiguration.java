/*
 * Registers the network with MoPub under the name "GalriTra", with fixed adapter and SDK version
 * strings and no bidding token; initialization does no work and reports success at once.
 */
package com.mopub.mobileads;

import android.content.Context;

import androidx.annotation.Keep;

import com.mopub.common.BaseAdapterConfiguration;
import com.mopub.common.OnNetworkInitializationFinishedListener;

import java.util.Map;

@Keep
public class GalriTraAdapterConfiguration extends BaseAdapterConfiguration {

    @Override
    public String getAdapterVersion() {
        return "1.0.0";
    }

    @Override
    public String getBiddingToken(Context context) {
        return null;
    }

    @Override
    public String getMoPubNetworkName() {
        return "GalriTra";
    }

    @Override
    public String getNetworkSdkVersion() {
        return "1.0.0";
    }

    @Override
    public void initializeNetwork(Context context, Map<String, String> configuration, OnNetworkInitializationFinishedListener listener) {
        // Success is reported synchronously to the given listener, which must be non-null or this
        // throws a NullPointerException.
        listener.onNetworkInitializationFinished(GalriTraAdapterConfiguration.class, MoPubErrorCode.ADAPTER_INITIALIZATION_SUCCESS);
    }
}
