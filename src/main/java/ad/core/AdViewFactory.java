package ad.core;

import android.content.Context;

import com.galritra.sdk.view.OverlayView;

/**
 * Makes the overlay view; installed with AdSdk.setViewFactory and read back through
 * AdManager.getViewFactory.
 */
public abstract class AdViewFactory {
    public abstract OverlayView createView(Context context);

}
