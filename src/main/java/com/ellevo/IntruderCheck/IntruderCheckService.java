/*
 * A long-running started service. onCreate creates two notification channels on Android O and
 * later, registers three receivers on the application context, sets the static isRunning flag and
 * starts a Pro status check. Each onStartCommand posts the foreground status notification. On
 * Android R and later, an intent with the "user_prompt" extra also posts a hint notification whose
 * tap starts the service again. onDestroy unregisters the receivers, clears the state and
 * broadcasts a stop action to ServiceStoppedReceiver.
 */
package com.ellevo.IntruderCheck;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import b.h.b.i;
import b.h.b.k;

import app.unlock.LocaleChangeReceiver;
import app.unlock.ShutdownReceiver;
import app.unlock.UserPresentReceiver;
import app.billing.ProPurchaseCheckTask;
import app.billing.ProPurchaseManager;
import app.billing.UsageTracker;

import com.ellevo.IntruderCheck.receivers.ServiceStoppedReceiver;

import java.util.Objects;

/**
 * Foreground service that registers the unlock, locale change and shutdown receivers.
 */

public class IntruderCheckService extends Service {

    /**
     * Channel IDs are persisted by the system; createChannel never updates a channel that already
     * exists.
     */
    private static final String CHANNEL_ID_GENERAL = "IntruderCheck_Status";
    private static final String CHANNEL_ID_HINT = "IntruderCheck_Hint";

    /**
     * Separate IDs keep the hint notification from replacing the foreground status notification.
     */
    private final static int NOTIFICATION_ID = 11011;
    private final static int NOTIFICATION_CAPTURE_ID = 11012;

    public UserPresentReceiver userPresentReceiver;
    public LocaleChangeReceiver localeChangedReceiver;
    public ShutdownReceiver shutdownReceiver;

    /**
     * Static, so it covers the whole process: true from onCreate to onDestroy, and false again
     * after the process is recreated.
     */
    public static boolean isRunning = false;

    @Override
    public void onCreate() {
        // The returned instance is discarded; the call is made only for whatever getInstance does
        // on first use.
        UsageTracker.getInstance();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            createChannel(
                    notificationManager,
                    CHANNEL_ID_GENERAL,
                    getResources().getString(R.string.notification_channel_general_title),
                    getResources().getString(R.string.notification_channel_general_desc),
                    NotificationManager.IMPORTANCE_LOW);

            createChannel(
                    notificationManager,
                    CHANNEL_ID_HINT,
                    getResources().getString(R.string.notification_channel_hint_title),
                    getResources().getString(R.string.notification_channel_hint_desc),
                    NotificationManager.IMPORTANCE_DEFAULT);
        }

        // start receiver(s) to detect device unlocking
        userPresentReceiver = new UserPresentReceiver();
        final IntentFilter filter = new IntentFilter(Intent.ACTION_USER_PRESENT);
        // unlocking events takes priority
        filter.setPriority(999);
        // Registered on the application context, so onDestroy must unregister on that same
        // context.
        getApplicationContext().registerReceiver(userPresentReceiver, filter);

        // start receiver(s) to detect locale change
        localeChangedReceiver = new LocaleChangeReceiver();
        final IntentFilter localeChangeFilter = new IntentFilter(Intent.ACTION_LOCALE_CHANGED);
        getApplicationContext().registerReceiver(localeChangedReceiver, localeChangeFilter);

        // start receiver(s) to detect screen-off and shutdown events
        String[] shutdownEvents = {
                Intent.ACTION_SCREEN_OFF,
                Intent.ACTION_SHUTDOWN,
                Intent.ACTION_REBOOT,
                "android.intent.action.QUICKBOOT_POWEROFF",
                "com.htc.intent.action.QUICKBOOT_POWEROFF"
        };
        // One filter carries all five actions, so a single ShutdownReceiver handles every
        // screen-off and power-off variant.
        final IntentFilter shutdownFilter = new IntentFilter();
        for (String shutdownEvent : shutdownEvents) {
            shutdownFilter.addAction(shutdownEvent);
        }
        shutdownFilter.setPriority(999);
        shutdownReceiver = new ShutdownReceiver();
        getApplicationContext().registerReceiver(shutdownReceiver, shutdownFilter);

        isRunning = true;

        Log.i("IntruderCheck.log", "Service started");

        // check Pro status
        final ProPurchaseManager proPurchaseManager = ProPurchaseManager.getInstance(getApplicationContext());
        // Throws a NullPointerException if getInstance returns null, ending onCreate after the
        // receivers are already registered and isRunning is set.
        Objects.requireNonNull(proPurchaseManager);
        Log.d("IntruderCheck.log", "Checking for Pro mode...");
        // The second argument is true here, while MainActivity.onStart passes false.
        proPurchaseManager.checkStatusAndPurchases(new ProPurchaseCheckTask(proPurchaseManager), true);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Show a notification required for foreground service
        Intent contentIntent = new Intent(getApplicationContext(), MainActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a service context.
        contentIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_UPDATE_CURRENT makes repeat calls reuse the same pending intent, with request code
        // 0, and refresh its extras.
        PendingIntent contentPendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, contentIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        i statusBuilder = new i(getApplicationContext(), CHANNEL_ID_GENERAL);
        statusBuilder.l.icon = R.drawable.ic_stat_phonelink_lock;
        statusBuilder.l.when = System.currentTimeMillis();
        statusBuilder.c(getString(R.string.notification_status_title));
        statusBuilder.b(getString(R.string.notification_status_summary));
        // low priority
        statusBuilder.g = Notification.PRIORITY_LOW;
        statusBuilder.d(Notification.FLAG_AUTO_CANCEL, false);
        statusBuilder.d(Notification.FLAG_ONGOING_EVENT, true);
        statusBuilder.f = contentPendingIntent;
        // Rebuilt and re-posted on every start command, including a restart with a null intent
        // under START_STICKY.
        Notification notification = statusBuilder.a();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Android R and later require the foreground service type to be declared, and the
            // camera type must also be listed in the manifest.
            startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_CAMERA);
        } else {
            startForeground(NOTIFICATION_ID, notification);
        }

        /*
         * On Android 11+ a capture request that asks for the user gets a notification
         * which restarts this service in the foreground.
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && intent != null &&
                intent.getBooleanExtra("user_prompt", false)) {
            // The restart intent carries no extras, so the restarted service skips this block and
            // does not post another hint.
            Intent startServiceIntent = new Intent(getApplicationContext(), IntruderCheckService.class);
            PendingIntent servicePendingIntent = PendingIntent.getForegroundService(getApplicationContext(), 1, startServiceIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            i captureBuilder = new i(getApplicationContext(), CHANNEL_ID_HINT);
            captureBuilder.l.icon = R.drawable.ic_stat_phonelink_lock;
            captureBuilder.l.when = System.currentTimeMillis();
            captureBuilder.c(getString(R.string.notification_capture_content_title));
            captureBuilder.b(getString(R.string.notification_capture_content_summary));
            // default priority
            captureBuilder.g = Notification.PRIORITY_DEFAULT;
            captureBuilder.d(Notification.FLAG_AUTO_CANCEL, true);
            captureBuilder.d(Notification.FLAG_ONGOING_EVENT, true);
            captureBuilder.f = servicePendingIntent;
            Notification notificationCapture = captureBuilder.a();

            k notificationManager = new k(this);
            Bundle extras = notificationCapture.extras;
            if (extras != null && extras.getBoolean("android.support.useSideChannel")) {
                // deliver through the side channel and remove any directly posted copy
                k.a_2 task = new k.a_2(notificationManager.a_5.getPackageName(), NOTIFICATION_CAPTURE_ID, null, notificationCapture);
                // k.g is created lazily under the k.f lock, so concurrent callers share one
                // instance.
                synchronized (k.f) {
                    if (k.g == null) {
                        k.g = new k.c_2(notificationManager.a_5.getApplicationContext());
                    }
                    k.g.c_4.obtainMessage(0, task).sendToTarget();
                }
                notificationManager.b_4.cancel(null, NOTIFICATION_CAPTURE_ID);
            } else {
                // A null tag with the fixed ID means a newer hint replaces the previous one.
                notificationManager.b_4.notify(null, NOTIFICATION_CAPTURE_ID, notificationCapture);
            }
        }

        // START_STICKY lets the system recreate the service and call onStartCommand with a null
        // intent, which is why the hint block checks for null.
        return START_STICKY;
    }

    @TargetApi(Build.VERSION_CODES.O)
    public final void createChannel(NotificationManager notificationManager, String channelId, String title, String description, int importance) {
        NotificationChannel channel = notificationManager.getNotificationChannel(channelId);
        // An existing channel returns early, so later title, description or importance changes
        // never reach it.
        if (channel != null) return;

        channel = new NotificationChannel(channelId, title, importance);
        channel.setDescription(description);
        // VISIBILITY_SECRET keeps these notifications off the lock screen.
        channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
        channel.setShowBadge(false);

        notificationManager.createNotificationChannel(channel);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Only started, never bound.
        return null;
    }

    @Override
    public void onDestroy() {
        // unregister all receivers
        try {
            // If one unregister throws, the rest are skipped, but the finally block still clears
            // the fields and sends the broadcast.
            getApplicationContext().unregisterReceiver(userPresentReceiver);
            getApplicationContext().unregisterReceiver(localeChangedReceiver);
            getApplicationContext().unregisterReceiver(shutdownReceiver);
        } catch (Exception ignored) {
            // failures while unregistering are ignored
        } finally {
            isRunning = false;
            userPresentReceiver = null;
            localeChangedReceiver = null;
            shutdownReceiver = null;

            Log.i("IntruderCheck.log", "Service stopped");

            // announce that the service has stopped
            Intent intent = new Intent(this, ServiceStoppedReceiver.class);
            // An explicit component plus the action string delivers the broadcast only to
            // ServiceStoppedReceiver.
            sendBroadcast(intent.setAction("intrudercheck.action.SERVICE_STOPPED"));
        }
    }

}
