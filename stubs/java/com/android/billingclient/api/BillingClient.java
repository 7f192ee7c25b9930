// Stand-in for Play Billing's BillingClient (com.android.billingclient:billing); the store is not rebuilt: it answers unpaid.
package com.android.billingclient.api;

/** The calls the app makes on the billing client; c.a.a.a.d_2 implements them. */
public abstract class BillingClient {
    /** Whether the client is connected to the store. */
    public abstract boolean b();

    public abstract void startConnection(BillingClientStateListener listener);

    public abstract void endConnection();

    public abstract Purchase.PurchasesResult queryPurchases(String skuType);

    public abstract void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener);

    public abstract void acknowledgePurchase(String purchaseToken, AcknowledgePurchaseResponseListener listener);
}
