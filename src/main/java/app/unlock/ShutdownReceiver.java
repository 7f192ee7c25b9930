package app.unlock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.billing.UsageTracker;

/**
 * Screen off, shutdown or reboot: records the apps used in the session, then ends it.
 */
public class ShutdownReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        UsageTracker tracker = UsageTracker.getInstance();
        if (tracker.sessionId <= 0) {
            return;
        }
        Log.d("IntruderCheck.log", "Session ends: " + intent.getAction());
        tracker.recordAppsUsed(context);
        tracker.clearSession(context);
    }
}
