/*
 * Configures Glide for the app. Network image loads go through an OkHttp client with its own
 * concurrency, timeout and retry settings. The memory cache and the bitmap pool are capped below
 * the sizes Glide computes for the device, and decoding defaults to the smaller RGB_565 pixel
 * format. Glide calls applyOptions while building its instance and registerComponents once its
 * registry exists.
 */
package art.color.planet.paint.app;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

/**
 * GlideAppModule
 */
public class GlideAppModule extends AppGlideModule {

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        Dispatcher dispatcher = new Dispatcher();
        dispatcher.setMaxRequests(100);
        dispatcher.setMaxRequestsPerHost(10);
        builder.connectTimeout(60L, TimeUnit.SECONDS);
        builder.readTimeout(120L, TimeUnit.SECONDS);
        builder.dispatcher(dispatcher);
        builder.retryOnConnectionFailure(true);
        // Replaces Glide's default GlideUrl-to-InputStream loader, so URL loads use this client.
        // That means at most 100 requests in flight, 10 per host, a 60 s connect and 120 s read
        // timeout, and a retry on connection failure.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(builder.build()));
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        super.applyOptions(context, builder);
        MemorySizeCalculator.Builder sizeCalculatorBuilder = new MemorySizeCalculator.Builder(context);

        MemorySizeCalculator customCalculator = sizeCalculatorBuilder.build();
        // Takes the smaller of Glide's device-based estimate and 10 MiB: an estimate of 24 MiB
        // becomes 10 MiB, while 6 MiB is kept as it is. The bitmap pool below is capped the same
        // way at 15 MiB.
        int customMemoryCacheSize = Math.min(customCalculator.getMemoryCacheSize(), 10 * 1024 * 1024);
        builder.setMemoryCache(new LruResourceCache(customMemoryCacheSize));
        int customBitmapPoolSize = Math.min(customCalculator.getBitmapPoolSize(), 15 * 1024 * 1024);
        builder.setBitmapPool(new LruBitmapPool(customBitmapPoolSize));
        // RGB_565 uses 2 bytes per pixel instead of 4, which halves decoded bitmap memory; Glide
        // still falls back to ARGB_8888 for images that need transparency.
        builder.setDefaultRequestOptions(new RequestOptions().format(DecodeFormat.PREFER_RGB_565));
    }

}
