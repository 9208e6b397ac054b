// Stand-in for Google Play Billing Library 3.x (com.android.billingclient:billing), not served by the
// package registries here: only the members the app calls. See BillingClient for how it answers.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/** A product's details as the store's JSON describes them. */
public class SkuDetails {
    private final JSONObject json;

    public SkuDetails(String jsonSkuDetails) throws JSONException {
        this.json = new JSONObject(jsonSkuDetails);
    }

    public String getSku() {
        return json.optString("productId");
    }

    String getType() {
        return json.optString("type");
    }

    public String getPrice() {
        return json.optString("price");
    }

    public long getPriceAmountMicros() {
        return json.optLong("price_amount_micros");
    }

    public String getTitle() {
        return json.optString("title");
    }
}
