package com.calvara.app.framework.net;

import android.os.Handler;

import app.config.ConfigFacade;
import app.ids.common.util.IoUtils;

import com.calvara.app.framework.FrameworkContext;
import com.calvara.app.framework.network.api.ApiService;

import i.a0;
import i.c0;
import i.x;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import k.s;

/**
 * Process-wide singleton sharing one client and one ApiService.
 */
public class NetworkClient extends ApiCallbacks {
    private static NetworkClient instance;

    private Handler mainHandler;

    private x okHttpClient;
    private ApiService apiService;

    private NetworkClient() {
        // FrameworkContext must be set before the first getInstance. Listener callbacks are posted
        // to the main looper through this handler.
        mainHandler = new Handler(FrameworkContext.getContext().getMainLooper());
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

    public ApiService getApiService() {
        Objects.requireNonNull(FrameworkContext.getContext(), "Please set context first");
        if (apiService == null) {
            synchronized (NetworkClient.class) {
                if (apiService == null) {
                    // The base URL is read from config only when apiService is first built. Later
                    // config changes do not reach the cached service.
                    s.b retrofitBuilder = new s.b();
                    retrofitBuilder.b(getBaseUrl());
                    retrofitBuilder.f(createClient());
                    retrofitBuilder.a(k.x.a.a_2.f());
                    apiService = retrofitBuilder.d().b(ApiService.class);
                }
            }
        }
        return apiService;
    }

    public interface DownloadListener {
        void onResponse(int code);

        void onFailure();

        void onProgress(float progress);
    }

    /**
     * 下载文件的方法
     */
    public File downloadFile(a0 request, String filePath) {
        // Returns null when the call throws or u() is 300 or more. Any existing file at filePath
        // is deleted first. A copy failure returns null and may leave a partial file.
        File file = null;
        c0 response = null;

        try {
            response = executeCall(request);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (response == null || response.u() >= 300) {
            return null;
        }
        file = new File(filePath);
        InputStream is = null;
        FileOutputStream fs = null;
        try {
            is = response.c().c();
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

    public File downloadFileWithProgress(a0 request, String filePath, long connectTimeout, long readTimeout, final DownloadListener listener) {
        File file = null;
        c0 response = null;

        try {
            response = executeRange(request, connectTimeout, readTimeout);
        } catch (IOException e) {
            e.printStackTrace();
            // onFailure fires only when the call throws. A u() of 300 or more returns null with no
            // callback.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onFailure();
                }
            });
        }

        if (response == null || response.u() >= 300) {
            return null;
        }
        final int code = response.u();
        // Posted before the body is read, so it arrives before any progress.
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
            is = response.c().c();
            long total = response.c().u();
            float current = 0;
            IoUtils.deleteFile(file);
            IoUtils.createFile(file);
            fs = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int len;
            while ((len = is.read(buffer)) != -1) {
                fs.write(buffer, 0, len);
                current += len;
                // Fraction of the body read, e.g. 512 of 2048 bytes gives 0.25. One Runnable is
                // posted per chunk of up to 1024 bytes.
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
            // A read or write failure returns null without calling onFailure.
            file = null;
        } finally {
            IoUtils.closeQuietly(is);
            IoUtils.closeQuietly(fs);
        }
        return file;
    }

    public c0 executeCall(a0 request) throws IOException {
        return getClient().a(request).execute();
    }

    public c0 executeRange(a0 request, long connectTimeout, long readTimeout) throws IOException {
        return buildClient(connectTimeout, readTimeout).a(request).execute();
    }

    /**
     * For 200 the body is written to filePath. For 304 the file is not touched and only ETag and
     * Last-Modified are kept. Any other value, or a thrown call, returns null.
     */
    public ConditionalResponse fetchConditional(a0 request, String filePath) {
        ConditionalResponse result = null;
        File file = null;
        c0 response = null;

        try {
            response = executeCall(request);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (response == null) {
            return null;
        }

        if (response.u() == 200) {
            result = new ConditionalResponse();
            file = new File(filePath);
            InputStream is = null;
            FileOutputStream fs = null;
            try {
                is = response.c().c();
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
                // Headers are kept only after the copy succeeds. A write failure makes the whole
                // result null.
                result.etag = response.w("ETag");
                result.lastModified = response.w("Last-Modified");
            } catch (IOException e) {
                e.printStackTrace();
                result = null;
            } finally {
                IoUtils.closeQuietly(is);
                IoUtils.closeQuietly(fs);
            }
        } else if (response.u() == 304) {
            result = new ConditionalResponse();
            result.statusCode = 304;
            result.etag = response.w("ETag");
            result.lastModified = response.w("Last-Modified");
        }
        return result;
    }

    /**
     * statusCode is only ever 200 or 304. The fields are set only by fetchConditional.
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

    public synchronized x getClient() {
        // 60 * 1000 = 60000 ms connect, 5 * 60 * 1000 = 300000 ms read.
        return buildClient(60 * 1000L, 5 * 60 * 1000L);
    }

    /**
     * Synchronized so that concurrent first calls build a single shared client.
     */
    public synchronized x buildClient(long connectTimeout, long readTimeout) {
        if (okHttpClient == null) {
            File httpCacheDir = IoUtils.getCacheDir("request-cache");

            x.b builder = new x.b();
            builder.d(connectTimeout, TimeUnit.MILLISECONDS);
            builder.h(readTimeout, TimeUnit.MILLISECONDS);
            // Disk cache in "request-cache" of 50 * 1024 * 1024 = 52428800 bytes.
            builder.c(new i.c(httpCacheDir, 50 * 1024 * 1024L));
            builder.f(true);
            builder.g(true);
            okHttpClient = builder.b();
        }
        return okHttpClient;
    }
}
