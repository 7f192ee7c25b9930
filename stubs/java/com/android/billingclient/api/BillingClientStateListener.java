// Stand-in for Play Billing's BillingClientStateListener (com.android.billingclient:billing).
package com.android.billingclient.api;

/** Told how connecting to the store went. */
public interface BillingClientStateListener {
    void onBillingSetupFinished(c.a.a.a.g billingResult);
}
