// Stand-in for Play Billing's BillingResult (com.android.billingclient:billing): a response code and debug message.
package c.a.a.a;

public final class g {
    /** Response code, 0 = OK. */
    public int a;
    /** Debug message. */
    public String b;

    public static a_2 a() {
        return new a_2();
    }

    public int getResponseCode() {
        return a;
    }

    public String getDebugMessage() {
        return b;
    }

    /** Builder: set a and b, then a() builds. */
    public static final class a_2 {
        public int a;
        public String b = "";

        public g a() {
            g result = new g();
            result.a = a;
            result.b = b;
            return result;
        }
    }
}
