// Stand-in for Play Billing's internal helper (com.android.billingclient:billing): reads store Bundles, logs.
package c.c.a.a.a.a;

import android.os.Bundle;
import android.util.Log;

public final class a_2 {
    /** The Bundle's RESPONSE_CODE: 0 when absent, 6 (error) when there is no Bundle or no int. */
    public static int a(Bundle bundle, String tag) {
        if (bundle == null) {
            f(tag, "No Bundle from the store");
            return 6;
        }
        Object code = bundle.get("RESPONSE_CODE");
        if (code == null) {
            c(tag, "No response code in the Bundle, taken as OK");
            return 0;
        }
        if (code instanceof Integer) {
            return (Integer) code;
        }
        f(tag, "Response code is not an int: " + code);
        return 6;
    }

    /** The Bundle's DEBUG_MESSAGE, or "". */
    public static String e(Bundle bundle, String tag) {
        if (bundle == null) {
            return "";
        }
        String message = bundle.getString("DEBUG_MESSAGE");
        if (message == null) {
            c(tag, "No debug message in the Bundle");
            return "";
        }
        return message;
    }

    public static void f(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void c(String tag, String msg) {
        Log.v(tag, msg);
    }
}
