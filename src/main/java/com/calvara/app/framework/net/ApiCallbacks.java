package com.calvara.app.framework.net;

import com.calvara.app.framework.GVApplication;
import com.calvara.app.framework.network.model.ResultData;

import i.c;
import i.h0.a_2;
import i.x;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import k.b;
import k.d_2;
import k.r;
import lib.core.app.util.FileUtils;

/**
 * Base for API clients; createHttpClient builds the client and ResponseCallback routes call
 * results to onSuccess, onError or onNetworkError.
 */
public abstract class ApiCallbacks {

    protected x createHttpClient() {
        File httpCacheDirectory = FileUtils.getCacheDir("request-cache");

        x.b builder = new x.b();
        // Interceptors are registered in the order written, and loggingInterceptor, when present,
        // is added after both.
        builder.a(new RequestSigningInterceptor());
        builder.a(new DateSyncInterceptor());
        builder.d(15L, TimeUnit.SECONDS);
        // The size argument is 50 * 1024 * 1024 = 52,428,800 bytes.
        builder.c(new c(httpCacheDirectory, 50 * 1024 * 1024));
        builder.f(true);

        x.b clientBuilder = builder;
        a_2 loggingInterceptor = null;
        // Only debuggable builds create loggingInterceptor; other builds never add it.
        if (GVApplication.isDebuggable()) {
            loggingInterceptor = new a_2(new a_2.b() {
                @Override
                public void a(String message) {
                    l.a.a_2.a(message);
                }
            });
            loggingInterceptor.e(a_2.a_3.BODY);
        }
        if (loggingInterceptor != null) {
            clientBuilder.a(loggingInterceptor);
        }
        return clientBuilder.b();
    }

    public static abstract class ResponseCallback<T> implements d_2<T> {
        @Override
        public void a(b<T> call, Throwable t) {
            // A canceled call gets no callback at all, not even onComplete.
            if (call != null && call.u()) {
                // canceled calls are not reported
                return;
            }
            if (t instanceof IOException) {
                onNetworkError((IOException) t);
            } else {
                onError(t);
            }
        }

        @Override
        public void b(b<T> call, r<T> response) {
            // onSuccess runs only for a successful response whose body is a ResultData with
            // non-null meta and meta code 200.
            if (response == null) {
                onError(new RuntimeException("Unexpected response empty"));
                return;
            }
            T data = response.a();
            if (response.d()) {
                if (data instanceof ResultData) {
                    ResultData resultData = (ResultData) data;
                    ResultData.ErrorMeta meta = resultData.meta;
                    if (meta != null) {
                        int metaCode = meta.code;
                        if (metaCode == 200) { //code为200才认为是正常响应
                            onSuccess(response, data);
                        } else {
                            l.a.a_2.b("Unexpected response, code: %s, error msg: %s, error_type: %s", metaCode, meta.errorMessage, meta.errorType);
                            RuntimeException error = new RuntimeException("Unexpected response " + response);
                            onError(error);
                        }
                    }
                }
            }
        }

        public abstract void onSuccess(r<T> response, T body);

        /**
         * The default onError and onNetworkError both end in onComplete, so overrides should call
         * super to keep it.
         */
        public void onError(Throwable t) {
            onComplete();
        }

        public void onNetworkError(IOException t) {
            onComplete();
        }

        public void onComplete() {

        }
    }

}
