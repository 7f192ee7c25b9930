package app.billing;

import android.app.AppOpsManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import app.intruder.db.IntruderDatabase;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Tracks the usage session of one unlock record: which apps were used and for how long.
 */
public final class UsageTracker {

    private static final String TAG = "IntruderCheck.log";

    private static UsageTracker instance;

    /** Id of the tracked record, 0 when no session is active. */
    public long sessionId;
    public long sessionStartTime;

    public static synchronized UsageTracker getInstance() {
        if (instance == null) {
            instance = new UsageTracker();
        }
        return instance;
    }

    @SuppressWarnings("deprecation")
    public boolean hasUsageAccess(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        return appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }

    /**
     * Takes up the session of record id started at time, unless one is already active.
     */
    public synchronized boolean startSession(Context context, long id, long time) {
        if (id <= 0 || sessionId > 0) {
            return false;
        }
        sessionId = id;
        sessionStartTime = time;
        Log.d(TAG, "Usage session started for record #" + id);
        return true;
    }

    /**
     * Appends text to the session record's usage (one entry a line) and updates its duration.
     * Empty text only updates the duration.
     */
    public synchronized void recordUsage(Context context, String text) {
        if (sessionId <= 0) {
            return;
        }
        long duration = System.currentTimeMillis() - sessionStartTime;
        try (SQLiteDatabase db = new IntruderDatabase(context).getWritableDatabase()) {
            if (TextUtils.isEmpty(text)) {
                db.execSQL("UPDATE intruder SET duration=? WHERE id=?", new Object[]{duration, sessionId});
            } else {
                db.execSQL("UPDATE intruder SET usage=COALESCE(usage || ?, ?), duration=? WHERE id=?",
                        new Object[]{"\n" + text, text, duration, sessionId});
            }
        }
    }

    /**
     * Records the apps (other than this one) brought to the foreground since the session began,
     * when usage tracking is on and allowed.
     */
    public void recordAppsUsed(Context context) {
        if (sessionId <= 0 || !b.o.j.a(context).getBoolean("pref.monitor_unlock_usage", false)
                || !hasUsageAccess(context)) {
            return;
        }
        UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        UsageEvents events = usm.queryEvents(sessionStartTime, System.currentTimeMillis());
        Set<String> apps = new LinkedHashSet<>();
        PackageManager pm = context.getPackageManager();
        UsageEvents.Event event = new UsageEvents.Event();
        while (events != null && events.getNextEvent(event)) {
            String pkg = event.getPackageName();
            if (event.getEventType() != UsageEvents.Event.ACTIVITY_RESUMED
                    || pkg == null || pkg.equals(context.getPackageName())) {
                continue;
            }
            // the app's label where it can be read, else its package name
            try {
                apps.add(pm.getApplicationLabel(pm.getApplicationInfo(pkg, 0)).toString());
            } catch (PackageManager.NameNotFoundException e) {
                apps.add(pkg);
            }
        }
        recordUsage(context, TextUtils.join(", ", apps));
    }

    public synchronized void clearSession(Context context) {
        if (sessionId > 0) {
            Log.d(TAG, "Usage session ended for record #" + sessionId);
        }
        sessionId = 0;
        sessionStartTime = 0;
    }
}
