package art.color.planet.paint.app;

import android.content.Context;

import com.bumptech.glide.j_2;
import com.bumptech.glide.load.o.a0.k_2;
import com.bumptech.glide.load.o.b0.i_2;
import com.bumptech.glide.load.p.g_2;

import i.n;
import i.x;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

/**
 * GlideAppModule
 */
public class GlideAppModule extends com.bumptech.glide.r.a_2 {

    /**
     * Every dispatcher and builder setting is made before the builder's result is handed to the
     * registry on the last line; a setting added after that line would not reach the registered
     * component.
     */
    @Override
    public void a(Context context, com.bumptech.glide.c glide, j_2 registry) {
        x.b builder = new x.b();
        n dispatcher = new n();
        dispatcher.j(100);
        dispatcher.k(10);
        builder.d(60L, TimeUnit.SECONDS);
        builder.h(120L, TimeUnit.SECONDS);
        builder.e(dispatcher);
        builder.i(true);
        registry.r(g_2.class, InputStream.class, new com.bumptech.glide.integration.okhttp3.c.a_2(builder.b()));
    }

    @Override
    public void b(Context context, com.bumptech.glide.d_2 builder) {
        // Defaults from super run first, so the settings below override them.
        super.b(context, builder);
        i_2.a_2 sizeCalculatorBuilder = new i_2.a_2(context);

        i_2 customCalculator = sizeCalculatorBuilder.a();
        // Use whichever is smaller, the calculator's figure or 10 MiB (10,485,760 bytes); a
        // computed 32 MiB becomes 10 MiB, while 6 MiB stays 6 MiB.
        int customMemoryCacheSize = Math.min(customCalculator.d(), 10 * 1024 * 1024);
        builder.e(new com.bumptech.glide.load.o.b0.g_2(customMemoryCacheSize));
        // Same cap at 15 MiB (15,728,640 bytes) for the pool size.
        int customBitmapPoolSize = Math.min(customCalculator.b(), 15 * 1024 * 1024);
        builder.b(new k_2(customBitmapPoolSize));
        builder.d(new com.bumptech.glide.t.f_2().h(com.bumptech.glide.load.b.PREFER_RGB_565));
    }

}
