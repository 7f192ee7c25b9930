// Stand-in for Play Billing's SkuDetails (com.android.billingclient:billing): a product as the store's JSON.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    /** The JSON text of the product. */
    public final String a;
    private final JSONObject json;

    public SkuDetails(String json) throws JSONException {
        a = json;
        this.json = new JSONObject(json);
    }

    /** Product id. */
    public String a() {
        return json.optString("productId");
    }

    /** Product type ("inapp" or "subs"). */
    public String b() {
        return json.optString("type");
    }

    /** Package name, or "". */
    public String c() {
        return json.optString("packageName");
    }

    /** Details token, or "". */
    public String d() {
        return json.optString("skuDetailsToken");
    }

    @Override
    public String toString() {
        return "SkuDetails: " + a;
    }
}
