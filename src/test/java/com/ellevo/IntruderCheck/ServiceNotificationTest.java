/*
 * Checks the service's notifications: start(prompt) creates the service with the user_prompt
 * extra, runs onStartCommand, and returns the notification manager's shadow. Without a prompt,
 * only the ongoing status notification 11011 is posted, with its title, text, icon and a tap that
 * opens MainActivity; a second start with a prompt posts hint 11012 on the hint channel.
 */
package com.ellevo.IntruderCheck;

import static org.junit.Assert.*;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class ServiceNotificationTest {

    @Before
    public void reset() {
        // These are the same static and billing resets the other suites use, so a flag or purchase
        // state left by another test does not change the notifications.
        IntruderCheckService.isRunning = false;
        app.billing.ProPurchaseManager pm = app.billing.ProPurchaseManager.getInstance(getApplication());
        pm.billingClient.endConnection();
        pm.proEnabled = null;
        pm.listener = null;
    }

    private static ShadowNotificationManager start(boolean prompt) {
        Robolectric.buildService(IntruderCheckService.class, new Intent().putExtra("user_prompt", prompt))
                .create().startCommand(0, 1);
        return shadowOf(getApplication().getSystemService(NotificationManager.class));
    }

    @Test
    public void statusNotificationAndCaptureHint() {
        Application app = getApplication();
        ShadowNotificationManager nm = start(false);
        Notification n = nm.getNotification(11011);
        assertEquals("IntruderCheck_Status", n.getChannelId());
        assertEquals(app.getString(R.string.notification_status_title), n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(app.getString(R.string.notification_status_summary), n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.drawable.ic_stat_phonelink_lock, n.getSmallIcon().getResId());
        assertTrue((n.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(MainActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        // Without user_prompt, no hint notification is posted.
        assertNull(nm.getNotification(11012));

        // A second start in the same test posts the hint because this intent carries user_prompt
        // true.
        assertEquals("IntruderCheck_Hint", start(true).getNotification(11012).getChannelId());
    }
}
