/*
 * Shared entry point that checks connectivity before passing an ad request to one AdRequester.
 * With no network it reports an error to the request's listener and stops. On a connection other
 * than Wi-Fi or 4G it only logs a warning, and the request still goes out. Exceptions thrown
 * during the check or the request are logged and are not passed to the listener.
 */
package com.miui.zeus.mimo.sdk.server.invoker;

import android.content.Context;

import com.miui.zeus.mimo.sdk.server.AdRequester;
import com.miui.zeus.mimo.sdk.server.api.AdRequest;
import com.miui.zeus.mimo.sdk.utils.AppContextProvider;
import com.miui.zeus.mimo.sdk.utils.Logger;
import com.miui.zeus.mimo.sdk.utils.error.AdError2;
import com.miui.zeus.mimo.sdk.utils.network.NetworkType;
import com.miui.zeus.mimo.sdk.utils.network.NetworkUtils;

public class RequestInvoker implements AdRequestInvoker {
    public static final String TAG = "b";
    public AdRequester requester = new AdRequester();
    public static RequestInvoker instance;

    public static AdRequestInvoker getInstance() {
        if (instance == null) {
            synchronized (RequestInvoker.class) {
                if (instance == null) {
                    instance = new RequestInvoker();
                }
            }
        }
        return instance;
    }

    @Override
    public void request(AdRequest adRequest) {
        Logger.debug(TAG, "startRequest");
        try {
            Context context = AppContextProvider.getContext();
            if (!NetworkUtils.isNetworkAccessible(context)) {
                Logger.error(TAG, "network is not accessible");
                // The error carries only the message "no network", and onError runs on the thread
                // that called request, before it returns.
                AdError2 error = new AdError2();
                error.setMessage("no network");
                adRequest.listener.onError(error);
                return;
            }
            boolean isFastNetwork = NetworkUtils.isNetworkType(context, NetworkType.NETWORK_WIFI.getValue())
                    || NetworkUtils.isNetworkType(context, NetworkType.NETWORK_4G.getValue());
            if (!isFastNetwork) {
                Logger.warn(TAG, "slow network");
            }
            Logger.debug(TAG, "start real time request");
            requester.request(adRequest);
        } catch (Exception e) {
            Logger.error(TAG, "getAdResponse exception:", e);
        }
    }
}
