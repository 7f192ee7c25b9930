// Stand-in for Play Billing's buy-intent request with extra params (com.android.billingclient:billing).
package c.a.a.a;

import android.os.Bundle;

import com.android.billingclient.api.SkuDetails;

import java.util.concurrent.Callable;

public final class g0 implements Callable<Bundle> {
    private final d_2 client;
    private final int apiVersion;
    private final SkuDetails product;
    private final String skuType;
    private final Bundle extras;

    public g0(d_2 client, int apiVersion, SkuDetails product, String skuType, f params, Bundle extras) {
        this.client = client;
        this.apiVersion = apiVersion;
        this.product = product;
        this.skuType = skuType;
        this.extras = extras;
    }

    @Override
    public Bundle call() {
        return client.getBuyIntent(apiVersion, product.a(), skuType, extras);
    }
}
