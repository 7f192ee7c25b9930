/*
 * Synchronously queries owned in-app purchases through the manager's billing client. It turns on
 * pro mode only when the pro SKU is found in the PURCHASED state, and it acknowledges that
 * purchase through the manager.
 */
package app.billing;

import android.util.Log;

import app.util.text.TextHelper;

import com.android.billingclient.api.Purchase;

import java.util.List;

public final class ProPurchaseCheckTask implements Runnable {

    public final ProPurchaseManager billing;

    public ProPurchaseCheckTask(ProPurchaseManager pm) {
        this.billing = pm;
    }

    @Override
    public void run() {
        ProPurchaseManager pm = this.billing;

        Purchase.PurchasesResult result = pm.billingClient.queryPurchases("inapp");
        int responseCode = result.getBillingResult().getResponseCode();
        boolean isPro = false;

        // On any non-zero (non-OK) response code the error is logged and setProMode is never
        // called, so the current pro mode stays as it is.
        if (responseCode != 0) {
            pm.logBillingError("Problem occurred when checking for purchases", result.getBillingResult());
        } else {
            List<Purchase> purchases = result.getPurchasesList();
            // A null purchase list is handled like an empty one, and pro mode is then set to
            // false.
            if (purchases != null) {
                for (Purchase p : purchases) {
                    if ("com.example.intrudercheck.pro".equals(p.getSku()) && p.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        isPro = true;
                        pm.acknowledgePurchase(p);
                        // Only the first matching purchase is acknowledged; any later entries are
                        // never examined.
                        break;
                    }
                }
            }
            pm.setProMode(isPro);
            Log.i("IntruderCheck.log", TextHelper.newBuilderWith("Pro mode: ").append(isPro ? "active" : "inactive").toString());
        }
    }

}
