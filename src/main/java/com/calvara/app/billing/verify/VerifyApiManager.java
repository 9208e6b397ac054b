/*
 * Lazily builds one process-wide Retrofit service for VerifyApi. getInstance gives the singleton.
 * getVerifyApi builds the service on its first call from a base URL read through ConfigFacade, the
 * client from the inherited createHttpClient and a Gson converter, and later calls return that
 * same instance.
 */
package com.calvara.app.billing.verify;

import java.util.Objects;

import app.config.ConfigFacade;
import com.calvara.app.framework.GVApplication;
import com.calvara.app.framework.net.ApiCallbacks;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class VerifyApiManager extends ApiCallbacks {
    private static volatile VerifyApiManager sInstance;

    private VerifyApi verifyApi;

    private VerifyApiManager() {

    }

    /**
     * Read only while the service is built, so a config change after the first getVerifyApi call
     * leaves the cached base URL as it was.
     */
    private String getBaseUrl() {
        return ConfigFacade.getString("", "YiBanDomain");
    }

    public static VerifyApiManager getInstance() {
        if (sInstance == null) {
            synchronized (VerifyApiManager.class) {
                if (sInstance == null) {
                    sInstance = new VerifyApiManager();
                }
            }
        }
        return sInstance;
    }

    public VerifyApi getVerifyApi() {
        // Throws NullPointerException with this message if no application context is stored yet,
        // before any client is built.
        Objects.requireNonNull(GVApplication.getAppContext(), "Please set context first");
        if (verifyApi == null) {
            synchronized (VerifyApiManager.class) {
                if (verifyApi == null) {
                    Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
                    retrofitBuilder.baseUrl(getBaseUrl());
                    retrofitBuilder.client(createHttpClient());
                    retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
                    verifyApi = retrofitBuilder.build().create(VerifyApi.class);
                }
            }
        }

        return verifyApi;
    }

}
