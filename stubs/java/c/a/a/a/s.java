// Stand-in for Play Billing's fixed BillingResults (com.android.billingclient:billing).
package c.a.a.a;

public final class s {
    public static final g l = make(0, "");
    public static final g m = make(-1, "Not connected to the store.");
    public static final g n = make(-3, "The store did not answer in time.");
    public static final g o = make(-2, "Subscriptions are not available.");
    public static final g p = make(-2, "Subscription changes are not available.");
    public static final g h = make(-2, "Extra buy parameters are not available.");
    public static final g q = make(-2, "Buying several items at once is not available.");
    public static final g i = make(-2, "Offer tokens are not available.");

    static g make(int code, String message) {
        g.a_2 builder = g.a();
        builder.a = code;
        builder.b = message;
        return builder.a();
    }
}
