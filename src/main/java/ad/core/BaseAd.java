/*
 * Common public face of the ad classes. Each instance owns one AdController created with its
 * subclass's ad type and forwards every call to it.
 */
package ad.core;

import android.content.Context;

public abstract class BaseAd {
	
	private AdController controller;

	public BaseAd(Context context, AdType adType) {
		controller = new AdController(context, adType);
	}

	public final boolean isLoaded() {
		return controller.isLoaded();
	}

	public final void load(String placeId) {
		controller.load(placeId);
	}

	public void destroy() {
		controller.destroy();
	}

	public final void setListener(AdListener listener) {
		controller.setListener(listener);
	}

	public final void show() {
		controller.show();
	}
}
