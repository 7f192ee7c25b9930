/*
 * Starts an asynchronous SKU details query for the single pro in-app product. The response goes to
 * a PurchaseLauncher built from the same manager and activity.
 */
package app.billing;

import android.app.Activity;

import com.android.billingclient.api.SkuDetailsParams;

import java.util.Collections;

public final class ProSkuQueryTask implements Runnable {

    public final ProPurchaseManager billing;
    public final Activity activity;

    public ProSkuQueryTask(ProPurchaseManager pm, Activity a) {
        this.billing = pm;
        this.activity = a;
    }

    @Override
    public void run() {
        ProPurchaseManager pm = this.billing;
        Activity a = this.activity;

        SkuDetailsParams params =
                SkuDetailsParams.newBuilder()
                        .setSkusList(Collections.singletonList("com.example.intrudercheck.pro"))
                        .setType("inapp")
                        .build();
        // The call returns at once, and the query result arrives later in the PurchaseLauncher
        // listener.
        pm.billingClient.querySkuDetailsAsync(params, new PurchaseLauncher(pm, a));
    }

}
