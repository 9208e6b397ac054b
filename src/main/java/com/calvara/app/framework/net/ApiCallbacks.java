/*
 * Builds the shared OkHttp client for subclasses and gives Retrofit callers a base callback that
 * sorts each outcome into success, network error or other error. The client gets the signing and
 * date interceptors, a 15-second connect timeout and a 50 MiB disk cache, plus a body-level Timber
 * logger on debuggable builds only. ResponseCallback drops canceled failures, sends IOExceptions
 * to onNetworkError, and sends every other failure or rejected response to onError. Both error
 * hooks end in onComplete by default, so a success reaches onComplete only if the subclass's
 * onSuccess calls it.
 */
package com.calvara.app.framework.net;

import com.calvara.app.framework.GVApplication;
import com.calvara.app.framework.network.model.ResultData;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import timber.log.Timber;
import app.util.FileUtils;

public abstract class ApiCallbacks {

    /**
     * Each call builds a new client with its own Cache object over the same "request-cache"
     * directory, so callers should build once and reuse the result.
     */
    protected OkHttpClient createHttpClient() {
        File httpCacheDirectory = FileUtils.getCacheDir("request-cache");

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Application interceptors run in the order they are added, so signing runs before date
        // sync, and the logger, added last, sees the request after both.
        builder.addInterceptor(new RequestSigningInterceptor());
        builder.addInterceptor(new DateSyncInterceptor());
        builder.connectTimeout(15L, TimeUnit.SECONDS);
        // 50 * 1024 * 1024 = 52,428,800 bytes is the most the disk cache may hold before OkHttp
        // evicts entries.
        builder.cache(new Cache(httpCacheDirectory, 50 * 1024 * 1024));
        builder.followRedirects(true);

        OkHttpClient.Builder clientBuilder = builder;
        HttpLoggingInterceptor loggingInterceptor = null;
        // Level.BODY logs headers and full bodies, which is why the logger is attached only when
        // the app is debuggable.
        if (GVApplication.isDebuggable()) {
            loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {
                    Timber.d(message);
                }
            });
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        }
        // On non-debuggable builds the logger stays null and is skipped.
        if (loggingInterceptor != null) {
            clientBuilder.addInterceptor(loggingInterceptor);
        }
        return clientBuilder.build();
    }

    public static abstract class ResponseCallback<T> implements Callback<T> {
        @Override
        public void onFailure(Call<T> call, Throwable t) {
            // A canceled call reaches neither error hook nor onComplete, so code waiting on
            // onComplete gets no signal after a cancel.
            if (call != null && call.isCanceled()) {
                // canceled calls are not reported
                return;
            }
            // Timeouts and connection failures from OkHttp arrive as IOException subclasses and
            // take the network-error path.
            if (t instanceof IOException) {
                onNetworkError((IOException) t);
            } else {
                onError(t);
            }
        }

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            // onSuccess runs only for a successful response whose body is a ResultData with
            // non-null meta and meta code 200; an HTTP error status goes to onError.
            if (response == null) {
                onError(new RuntimeException("Unexpected response empty"));
                return;
            }
            // For a non-2xx response Retrofit leaves body() null, so data is only meaningful
            // inside the success branch.
            T data = response.body();
            if (response.isSuccessful()) {
                // A null body, such as from an empty 2xx reply, fails this instanceof test and is
                // treated as an error.
                if (data instanceof ResultData) {
                    ResultData resultData = (ResultData) data;
                    ResultData.ErrorMeta meta = resultData.meta;
                    if (meta != null) {
                        int metaCode = meta.code;
                        if (metaCode == 200) { //code为200才认为是正常响应
                            onSuccess(response, data);
                        } else {
                            // The meta code, message and type are logged here because the
                            // RuntimeException passed on carries only the response's string form.
                            Timber.e("Unexpected response, code: %s, error msg: %s, error_type: %s", metaCode, meta.errorMessage, meta.errorType);
                            RuntimeException error = new RuntimeException("Unexpected response " + response);
                            onError(error);
                        }
                    } else {
                        onError(new RuntimeException("Unexpected response " + response));
                    }
                } else {
                    onError(new RuntimeException("Unexpected response " + response));
                }
            } else {
                onError(new RuntimeException("Unexpected response " + response));
            }
        }

        public abstract void onSuccess(Response<T> response, T body);

        /**
         * Overrides of either error hook must call super or onComplete themselves, or completion
         * handling is lost.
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
