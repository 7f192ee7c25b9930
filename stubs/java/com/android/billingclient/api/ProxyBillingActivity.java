// Stand-in for Play Billing's ProxyBillingActivity (com.android.billingclient:billing): runs the store's buy intent
// and hands the store's answer to the billing client.
package com.android.billingclient.api;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

public class ProxyBillingActivity extends Activity {
    private static final int REQUEST_BUY = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return; // still waiting for the buy intent's result
        }
        PendingIntent buyIntent = getIntent().getParcelableExtra("BUY_INTENT");
        try {
            startIntentSenderForResult(buyIntent.getIntentSender(), REQUEST_BUY, new Intent(), 0, 0, 0);
        } catch (IntentSender.SendIntentException | NullPointerException e) {
            c.c.a.a.a.a.a_2.f("ProxyBillingActivity", "Unable to launch the buy intent: " + e);
            report(c.a.a.a.s.m);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_BUY) {
            Bundle extras = data == null ? null : data.getExtras();
            c.a.a.a.g.a_2 result = c.a.a.a.g.a();
            // No answer from the store: a cancel is the user's, anything else an error.
            result.a = extras == null ? (resultCode == RESULT_CANCELED ? 1 : 6)
                    : c.c.a.a.a.a.a_2.a(extras, "ProxyBillingActivity");
            result.b = c.c.a.a.a.a.a_2.e(extras, "ProxyBillingActivity");
            report(result.a());
        }
        finish();
    }

    private static void report(c.a.a.a.g result) {
        if (c.a.a.a.d_2.current != null) {
            c.a.a.a.d_2.current.c(result);
        }
    }
}
