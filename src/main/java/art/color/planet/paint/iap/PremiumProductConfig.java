/*
 * Tells the billing library to track the one premium in-app product, with no extra in-app or
 * subscription products. Every change of purchase records is passed to
 * PremiumManager.restorePurchases, so the VIP state follows the library's records.
 */
package art.color.planet.paint.iap;

import com.calvara.app.billing.PurchasesListener;
import com.calvara.app.billing.SkuProvider;
import com.calvara.app.billing.db.purchase.PurchaseInfo;

import java.util.Collections;
import java.util.List;
import java.util.Map;

//manage premium without subscription
public class PremiumProductConfig extends SkuProvider implements PurchasesListener {
    @Override
    public void onRecordsChanged(Map<String, PurchaseInfo> recordsMap) {
        PremiumManager.restorePurchases(recordsMap);
    }

    @Override
    public List<String> getExtraInAppSkus() {
        return Collections.emptyList();
    }

    @Override
    public List<String> getBaseInAppSkus() {
        return Collections.singletonList("paint.by.number.premium.onetime799");
    }

    @Override
    public List<String> getSubscriptionSkus() {
        return Collections.emptyList();
    }
}
