// Stand-in for Play Billing's buy-intent request without extra params (com.android.billingclient:billing).
package c.a.a.a;

import android.os.Bundle;

import com.android.billingclient.api.SkuDetails;

import java.util.concurrent.Callable;

public final class k implements Callable<Bundle> {
    private final d_2 client;
    private final SkuDetails product;
    private final String skuType;

    public k(d_2 client, SkuDetails product, String skuType) {
        this.client = client;
        this.product = product;
        this.skuType = skuType;
    }

    @Override
    public Bundle call() {
        return client.getBuyIntent(3, product.a(), skuType, null);
    }
}
