// Stand-in for Play Billing's buy-intent request replacing a SKU (com.android.billingclient:billing).
package c.a.a.a;

import android.os.Bundle;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.Callable;

public final class f0 implements Callable<Bundle> {
    private final d_2 client;
    private final f params;
    private final SkuDetails product;

    public f0(d_2 client, f params, SkuDetails product) {
        this.client = client;
        this.params = params;
        this.product = product;
    }

    @Override
    public Bundle call() {
        Bundle extras = new Bundle();
        extras.putStringArrayList("skusToReplace", new ArrayList<>(Collections.singletonList(params.c)));
        return client.getBuyIntent(5, product.a(), product.b(), extras);
    }
}
