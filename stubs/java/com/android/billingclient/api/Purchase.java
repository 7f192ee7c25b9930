// Stand-in for Play Billing's Purchase (com.android.billingclient:billing): one owned item, as the store's JSON.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class Purchase {
    /** The purchase record: productId, purchaseToken, purchaseState, acknowledged, orderId, ... */
    public final JSONObject c;

    public Purchase(String json) throws JSONException {
        c = new JSONObject(json);
    }

    /** Purchase state, one of PurchaseState (PURCHASED when the record has none). */
    public int a() {
        return c.optInt("purchaseState", PurchaseState.PURCHASED);
    }

    /** Purchase token. */
    public String b() {
        return c.optString("purchaseToken");
    }

    public String getSku() {
        return c.optString("productId");
    }

    public int getPurchaseState() {
        return a();
    }

    public boolean isAcknowledged() {
        return c.optBoolean("acknowledged");
    }

    public static final class PurchaseState {
        public static final int UNSPECIFIED_STATE = 0;
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;
    }

    /** Answer of queryPurchases: the result and the owned items (null on failure). */
    public static class PurchasesResult {
        public final List<Purchase> a;
        public final c.a.a.a.g b;

        public PurchasesResult(c.a.a.a.g billingResult, List<Purchase> purchases) {
            a = purchases;
            b = billingResult;
        }

        public c.a.a.a.g getBillingResult() {
            return b;
        }

        public List<Purchase> getPurchasesList() {
            return a;
        }
    }
}
