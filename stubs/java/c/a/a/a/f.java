// Stand-in for Play Billing's BillingFlowParams (com.android.billingclient:billing): what a billing flow buys.
package c.a.a.a;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;

public class f {
    /** Set when the first product names a package. */
    public boolean a;
    /** Account id, SKU to replace, its purchase token, profile id. */
    public String b, c, d, e;
    /** Proration mode. */
    public int f;
    public ArrayList<SkuDetails> g;
    /** VR purchase. */
    public boolean h;

    public f(Object unused) {
    }
}
