package com.calvara.app.billing;

import java.util.ArrayList;
import java.util.List;

/**
 * Sku ID provider who gives the sku(product) IDs to query product info from GooglePlay
 */
public abstract class SkuProvider {
    public abstract List<String> getBaseInAppSkus();

    public abstract List<String> getExtraInAppSkus();

    public abstract List<String> getSubscriptionSkus();

    /**
     * Builds a new list on each call, with base SKUs first and then extra SKUs. Duplicates are
     * kept.
     */
    public List<String> getInAppSkus() {
        List<String> mInAppSkus = new ArrayList<>();
        mInAppSkus.addAll(getBaseInAppSkus());
        mInAppSkus.addAll(getExtraInAppSkus());
        return mInAppSkus;
    }
}
