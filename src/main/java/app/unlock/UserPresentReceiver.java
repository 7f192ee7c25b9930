package app.unlock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.billing.IntruderHelper;
import app.billing.UsageTracker;

/**
 * Stores a record (and starts a capture) for each accepted unlock, and a usage session for it
 * when usage tracking is on.
 */
public class UserPresentReceiver extends BroadcastReceiver {

    /** Time of the last accepted unlock; UnlockGuard reads and sets it. */
    public long lastUnlockTime;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
            return;
        }
        long now = System.currentTimeMillis();
        if (!Boolean.TRUE.equals(new UnlockGuard(this).apply(now))) {
            return;
        }
        long id = IntruderHelper.storeRecord(context, now, true);

        UsageTracker tracker = UsageTracker.getInstance();
        if (id > 0 && b.o.j.a(context).getBoolean("pref.monitor_unlock_usage", false)
                && tracker.hasUsageAccess(context)) {
            // a session whose screen-off was missed ends here
            tracker.recordAppsUsed(context);
            tracker.clearSession(context);
            tracker.startSession(context, id, now);
        }
    }
}
