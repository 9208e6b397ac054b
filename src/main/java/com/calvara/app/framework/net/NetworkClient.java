/*
 * Holds one lazily built OkHttpClient and one Retrofit ApiService for the app; each is created on
 * first use and then reused. The Retrofit service is built with a base URL read from config and
 * the client returned by createHttpClient. Three helpers run a blocking call, stream the body into
 * a file at a given path, and signal failure by returning null. The progress variant also posts
 * listener callbacks to the main looper through mainHandler. fetchConditional handles 200 and 304
 * answers to conditional requests. The execute and download methods block the calling thread, and
 * Android rejects network calls on the main thread.
 */
package com.calvara.app.framework.net;

import android.os.Handler;

import app.config.ConfigFacade;
import app.ids.common.util.IoUtils;

import com.calvara.app.framework.GVApplication;
import com.calvara.app.framework.network.api.ApiService;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetworkClient extends ApiCallbacks {
    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile NetworkClient instance;

    private Handler mainHandler;

    private OkHttpClient okHttpClient;
    /**
     * Volatile for the same double-checked publication in getApiService.
     */
    private volatile ApiService apiService;

    private NetworkClient() {
        // GVApplication's context must be set before the first getInstance. Listener callbacks
        // are posted to the main looper through this handler.
        mainHandler = new Handler(GVApplication.getAppContext().getMainLooper());
    }

    private String getBaseUrl() {
        return ConfigFacade.getString("", "YiBanDomain");
    }

    public static NetworkClient getInstance() {
        if (instance == null) {
            synchronized (NetworkClient.class) {
                if (instance == null) {
                    instance = new NetworkClient();
                }
            }
        }
        return instance;
    }

    /**
     * Builds the Retrofit service once, under the class lock, and hands the cached instance to
     * every later caller.
     */
    public ApiService getApiService() {
        Objects.requireNonNull(GVApplication.getAppContext(), "Please set context first");
        if (apiService == null) {
            synchronized (NetworkClient.class) {
                if (apiService == null) {
                    Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
                    // The base URL is read from config only at this first build, so later config
                    // changes do not reach the cached service.
                    retrofitBuilder.baseUrl(getBaseUrl());
                    retrofitBuilder.client(createHttpClient());
                    retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
                    apiService = retrofitBuilder.build().create(ApiService.class);
                }
            }
        }
        return apiService;
    }

    /**
     * Callbacks are delivered on the main thread through mainHandler: either onResponse followed
     * by one onProgress per chunk, or onFailure alone.
     */
    public interface DownloadListener {
        void onResponse(int code);

        void onFailure();

        void onProgress(float progress);
    }

    /**
     * 下载文件的方法
     */
    public File downloadFile(Request request, String filePath) {
        // Returns null when the call throws or code() is 300 or more. Any existing file at filePath
        // is deleted first. A copy failure returns null and may leave a partial file.
        File file = null;
        Response response = null;

        try {
            response = executeCall(request);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Responses with a code of 300 or more are closed here and give null; any code below 300
        // goes on to the copy.
        if (response == null || response.code() >= 300) {
            if (response != null) {
                response.close();
            }
            return null;
        }
        file = new File(filePath);
        InputStream is = null;
        FileOutputStream fs = null;
        try {
            is = response.body().byteStream();
            // Deleting and then recreating the file makes the copy replace older content rather
            // than append to it.
            IoUtils.deleteFile(file);
            IoUtils.createFile(file);
            fs = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int len;
            while ((len = is.read(buffer)) != -1) {
                fs.write(buffer, 0, len);
            }
            fs.flush();
        } catch (IOException e) {
            e.printStackTrace();
            file = null;
        } finally {
            IoUtils.closeQuietly(is);
            IoUtils.closeQuietly(fs);
        }
        return file;
    }

    /**
     * Uses the same copy loop as downloadFile, but on a client with the given timeouts in
     * milliseconds and with progress reported to the listener.
     */
    public File downloadFileWithProgress(Request request, String filePath, long connectTimeout, long readTimeout, final DownloadListener listener) {
        File file = null;
        Response response = null;

        try {
            response = executeRange(request, connectTimeout, readTimeout);
        } catch (IOException e) {
            e.printStackTrace();
            // onFailure fires only when the call throws. A code() of 300 or more returns null with
            // no callback.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onFailure();
                }
            });
        }

        if (response == null || response.code() >= 300) {
            if (response != null) {
                response.close();
            }
            return null;
        }
        // onResponse is queued before any byte is written, so the listener learns the status even
        // if the copy later fails.
        final int code = response.code();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onResponse(code);
            }
        });

        file = new File(filePath);
        InputStream is = null;
        FileOutputStream fs = null;
        try {
            is = response.body().byteStream();
            // contentLength is -1 when the length is unknown; the total <= 0 check below then
            // skips every progress post.
            long total = response.body().contentLength();
            float current = 0;
            IoUtils.deleteFile(file);
            IoUtils.createFile(file);
            fs = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int len;
            while ((len = is.read(buffer)) != -1) {
                fs.write(buffer, 0, len);
                current += len;
                if (total <= 0) {
                    continue;
                }
                // Fraction of the body read, e.g. 512 of 2048 bytes gives 0.25. One Runnable is
                // posted per chunk of up to 1024 bytes when the body length is known.
                final float progress = current / total;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onProgress(progress);
                    }
                });
            }
            fs.flush();
        } catch (IOException e) {
            e.printStackTrace();
            file = null;
        } finally {
            IoUtils.closeQuietly(is);
            IoUtils.closeQuietly(fs);
        }
        return file;
    }

    /**
     * Blocking call on the shared client with a 60000 ms connect timeout and a 300000 ms read
     * timeout.
     */
    public Response executeCall(Request request) throws IOException {
        return getClient().newCall(request).execute();
    }

    /**
     * Blocking call on a client with the given timeouts; buildClient decides whether that is the
     * shared client or one derived from it.
     */
    public Response executeRange(Request request, long connectTimeout, long readTimeout) throws IOException {
        return buildClient(connectTimeout, readTimeout).newCall(request).execute();
    }

    /**
     * A 200 writes the body to filePath and returns the status with the ETag and Last-Modified
     * headers. A 304 returns the same fields without touching the file. Any other code, or a call
     * that throws, returns null. Whenever a response was obtained, it is closed before returning.
     */
    public ConditionalResponse fetchConditional(Request request, String filePath) {
        ConditionalResponse result = null;
        File file = null;
        Response response = null;

        try {
            response = executeCall(request);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (response == null) {
            return null;
        }

        if (response.code() == 200) {
            result = new ConditionalResponse();
            file = new File(filePath);
            InputStream is = null;
            FileOutputStream fs = null;
            try {
                is = response.body().byteStream();
                IoUtils.deleteFile(file);
                IoUtils.createFile(file);
                fs = new FileOutputStream(file);
                byte[] buffer = new byte[1024];
                int len;
                while ((len = is.read(buffer)) != -1) {
                    fs.write(buffer, 0, len);
                }
                fs.flush();
                result.statusCode = 200;
                result.etag = response.header("ETag");
                result.lastModified = response.header("Last-Modified");
            } catch (IOException e) {
                e.printStackTrace();
                result = null;
            } finally {
                IoUtils.closeQuietly(is);
                IoUtils.closeQuietly(fs);
            }
        } else if (response.code() == 304) {
            result = new ConditionalResponse();
            result.statusCode = 304;
            result.etag = response.header("ETag");
            result.lastModified = response.header("Last-Modified");
        }
        response.close();
        return result;
    }

    /**
     * Plain holder filled only by fetchConditional; the header fields are null when the server
     * omits those headers.
     */
    public class ConditionalResponse {
        int statusCode;
        String etag;
        String lastModified;

        public int getStatusCode() {
            return statusCode;
        }

        public String getEtag() {
            return etag;
        }

        public String getLastModified() {
            return lastModified;
        }
    }

    /**
     * Synchronized together with buildClient, so the shared client is built only once.
     */
    public synchronized OkHttpClient getClient() {
        return buildClient(60 * 1000L, 5 * 60 * 1000L);
    }

    /**
     * The first call fixes the timeouts of the shared client. Later calls with other values get a
     * client derived through newBuilder, which in OkHttp shares the connection pool and cache. For
     * example, after getClient builds it at 60000/300000 ms, each executeRange(request, 10000,
     * 30000) builds a new derived client.
     */
    public synchronized OkHttpClient buildClient(long connectTimeout, long readTimeout) {
        if (okHttpClient == null) {
            // Responses are cached on disk in the request-cache directory, capped at 50 MiB
            // (52,428,800 bytes).
            File httpCacheDir = IoUtils.getCacheDir("request-cache");

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
            builder.readTimeout(readTimeout, TimeUnit.MILLISECONDS);
            builder.cache(new okhttp3.Cache(httpCacheDir, 50 * 1024 * 1024L));
            builder.followRedirects(true);
            builder.followSslRedirects(true);
            okHttpClient = builder.build();
        }
        if (okHttpClient.connectTimeoutMillis() != connectTimeout || okHttpClient.readTimeoutMillis() != readTimeout) {
            return okHttpClient.newBuilder()
                    .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                    .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                    .build();
        }
        return okHttpClient;
    }
}
