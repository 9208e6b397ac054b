/*
 * Dispatches lifecycle events to CustomBannerAdView: ON_RESUME, ON_PAUSE and ON_DESTROY call the
 * matching method on the target, and all other events are ignored.
 */
package art.color.planet.paint.ad;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class CustomBannerAdView_LifecycleAdapter implements GeneratedAdapter {
    final CustomBannerAdView target;

    CustomBannerAdView_LifecycleAdapter(CustomBannerAdView target) {
        this.target = target;
    }

    public void callMethods(LifecycleOwner source, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The target handles no ON_ANY event, so the any-event pass does nothing.
        if (onAny) {
            return;
        }

        if (event == Lifecycle.Event.ON_RESUME) {
            // When a logger is given, a call goes ahead only if approveCall allows it for that
            // method name and call type 1.
            if (!hasLogger || logger.approveCall("onResume", 1)) {
                this.target.onResume();
            }

            return;
        }

        if (event == Lifecycle.Event.ON_PAUSE) {
            if (!hasLogger || logger.approveCall("onPause", 1)) {
                this.target.onPause();
            }

            return;
        }

        if (event == Lifecycle.Event.ON_DESTROY) {
            if (!hasLogger || logger.approveCall("onDestroy", 1)) {
                this.target.onDestroy();
            }
        }
    }
}
