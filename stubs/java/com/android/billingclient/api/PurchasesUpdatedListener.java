// Stand-in for Play Billing's PurchasesUpdatedListener (com.android.billingclient:billing).
package com.android.billingclient.api;

import java.util.List;

/** Told the outcome of a billing flow; purchases may be null. */
public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(c.a.a.a.g billingResult, List<Purchase> purchases);
}
