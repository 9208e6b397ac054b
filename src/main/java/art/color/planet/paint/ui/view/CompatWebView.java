/*
 * WebView that always renders in software and, on API 21 and 22 only, is built on a context
 * created from an empty Configuration instead of the given one.
 */
package art.color.planet.paint.ui.view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

public class CompatWebView extends WebView {

    public CompatWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompatWebView(Context context, AttributeSet attrs, int defStyle) {
        super(createCompatContext(context), attrs, defStyle);
        // The software layer applies on every API level, not only on the levels that get the
        // context change.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    // On API 21 and 22 the WebView is built on a context with a fresh configuration
    private static Context createCompatContext(Context context) {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
                ? context.createConfigurationContext(new Configuration())
                : context;
    }
}
