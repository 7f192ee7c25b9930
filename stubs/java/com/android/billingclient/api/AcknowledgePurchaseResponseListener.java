// Stand-in for Play Billing's AcknowledgePurchaseResponseListener (com.android.billingclient:billing).
package com.android.billingclient.api;

/** Told whether acknowledging a purchase worked. */
public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(c.a.a.a.g billingResult);
}
