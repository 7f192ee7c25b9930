// Stand-in for Play Billing's SkuDetailsParams (com.android.billingclient:billing): which products to look up.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

/**
 * The skus list and type sit in public fields here, whereas the library's SkuDetailsParams exposes
 * them through getSkusList() and getSkuType().
 */
public class SkuDetailsParams {
    public final List<String> skus;
    public final String type;

    SkuDetailsParams(List<String> skus, String type) {
        this.skus = skus;
        this.type = type;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private List<String> skus;
        private String type;

        public Builder setSkusList(List<String> skus) {
            this.skus = new ArrayList<>(skus);
            return this;
        }

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        public SkuDetailsParams build() {
            if (type == null) {
                throw new IllegalArgumentException("SKU type must be set");
            }
            if (skus == null) {
                throw new IllegalArgumentException("SKU list must be set");
            }
            return new SkuDetailsParams(skus, type);
        }
    }
}
