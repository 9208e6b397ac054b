/*
 * Supplies the overlay views that AdSdk asks for after configureGalriTra installs it. It returns
 * null for VIP users or while no premium price string is known, and a new GalriTraView otherwise.
 */
package art.color.planet.paint.ad;

import android.content.Context;
import android.text.TextUtils;

import ad.core.AdViewFactory;
import art.color.planet.paint.iap.PremiumManager;
import art.color.planet.paint.ui.view.GalriTraView;

import com.galritra.sdk.view.OverlayView;

public class GalriTraAdProvider extends AdViewFactory {

    public GalriTraAdProvider() {
    }

    @Override
    public OverlayView createView(Context context) {
        if (PremiumManager.isVip()
                || TextUtils.isEmpty(PremiumManager.getPriceString())) {
            return null;
        }
        return new GalriTraView(context);
    }
}
