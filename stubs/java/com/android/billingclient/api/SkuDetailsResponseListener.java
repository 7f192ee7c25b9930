// Stand-in for Play Billing's SkuDetailsResponseListener (com.android.billingclient:billing).
package com.android.billingclient.api;

import java.util.List;

/** Receives the answer of a SKU details query; the list is null on failure. */
public interface SkuDetailsResponseListener {
    void startPurchase(c.a.a.a.g billingResult, List<SkuDetails> skuDetailsList);
}
