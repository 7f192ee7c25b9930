/*
 * Queries the controller's billing client for owned "inapp" purchases and writes each one to the
 * debug log: order id, token, state, developer payload and formatted purchase time, between two
 * banner lines. A zero result code means the query succeeded; any other code goes to the
 * controller's logBillingError instead. queryPurchases returns its result directly, so whichever
 * thread runs this waits for the query.
 */
package app.billing;

import android.text.format.DateFormat;
import android.util.Log;

import com.android.billingclient.api.Purchase;

import java.util.List;
import java.util.Objects;

/**
 * Logs the in-app purchases currently owned by the user.
 */
public final class PurchaseLogger implements Runnable {
    public final ProPurchaseManager controller;

    public PurchaseLogger(ProPurchaseManager controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        ProPurchaseManager controller = this.controller;
        Objects.requireNonNull(controller);

        Log.d("IntruderCheck.log", "************ DEBUG ************");

        Purchase.PurchasesResult result = controller.billingClient.queryPurchases("inapp");
        c.a.a.a.g billingResult = result.b;

        if (billingResult.a == 0) {
            List<Purchase> purchases = result.a;
            // A null purchase list logs only the two banner lines, the same as an empty one.
            if (purchases != null) {
                for (Purchase purchase : purchases) {

                    Log.d("IntruderCheck.log",
                            new StringBuilder()
                                    .append("===== Purchase record #")
                                    .append(purchase.c.optString("orderId"))
                                    .append(" =====")
                                    .toString()
                    );

                    Log.d("IntruderCheck.log", "Token: " + purchase.b());
                    Log.d("IntruderCheck.log", "State: " + purchase.a());
                    Log.d("IntruderCheck.log", "Payload: " + purchase.c.optString("developerPayload"));
                    // purchaseTime is read as epoch milliseconds and formatted in the device's
                    // time zone; a missing key yields 0, the epoch.
                    Log.d("IntruderCheck.log", "Transaction Date: " + DateFormat.format(
                            "yyyy-MM-dd HH:mm:ss zzz",
                            purchase.c.optLong("purchaseTime"))
                    );

                }
            }

            Log.d("IntruderCheck.log", "*******************************");

        } else {
            // A failed query skips the closing banner, so only the opening line appears before the
            // error.
            controller.logBillingError("Problem occurred when checking for purchases", billingResult);
        }
    }
}
