/*
 * Robolectric tests that drive the monitoring path end to end: the settings switch starting and
 * stopping the service, unlock broadcasts that store a record and trigger a photo, device-admin
 * password failures, usage sessions, and the manage-space screen. reset() clears static flags and
 * singletons before each test so that one test's state does not carry into the next. The
 * registered camera shadow answers takePicture at once with the bytes in jpeg. Each test sends
 * broadcasts or taps, then idles the main looper so posted work runs before the asserts.
 */
package app.unlock;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static com.ellevo.IntruderCheck.TestSupport.*;

import android.Manifest;
import android.app.*;
import android.app.admin.DeviceAdminReceiver;
import android.app.usage.*;
import android.content.*;
import android.graphics.*;
import android.hardware.Camera;
import android.os.Process;
import android.view.View;

import app.billing.*;
import app.intruder.db.*;
import app.intruder.ui2.SettingsFragment;

import com.ellevo.IntruderCheck.*;
import com.ellevo.IntruderCheck.receivers.MyDeviceAdminReceiver;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

import java.io.*;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MonitoringTest.JpegCamera.class)
public class MonitoringTest {

    /**
     * Bytes handed to every JPEG callback; only unlockStoresRecordAndCapturesImage sets them, so
     * in the other tests a capture would receive whatever was last stored here.
     */
    static byte[] jpeg;

    @Implements(Camera.class)
    public static class JpegCamera extends ShadowCamera {
        /**
         * Calls only the JPEG callback, synchronously and with a null camera; the shutter and raw
         * callbacks are never invoked.
         */
        @Implementation
        protected void takePicture(Camera.ShutterCallback s, Camera.PictureCallback r, Camera.PictureCallback j) {
            j.onPictureTaken(jpeg, null);
        }
    }

    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Tests write keys with commit() rather than apply() so the value is stored before the
     * broadcast or tap that reads it.
     */
    final SharedPreferences prefs = b.o.j.a(app);
    /**
     * The same intent both sends unlock broadcasts and queries which receivers are registered for
     * ACTION_USER_PRESENT.
     */
    final Intent unlock = new Intent(Intent.ACTION_USER_PRESENT);

    @Before
    public void reset() {
        // These statics and singletons outlive one test in the same JVM; without resetting them, a
        // running flag or a cached proEnabled from an earlier test would change what the next test
        // sees.
        IntruderCheckService.isRunning = false;
        SettingsFragment.usageAccessRequested = SettingsFragment.deviceAdminRequested = false;
        c.a.a.a.d_2.resetStore();
        ProPurchaseManager pm = ProPurchaseManager.getInstance(app);
        pm.billingClient.endConnection();
        pm.proEnabled = null;
        pm.listener = null;
        // Ends any usage session a previous test left open, so sessionId asserts start from an
        // empty tracker.
        UsageTracker.getInstance().clearSession(app);
    }

    private List<IntruderRecord> records() {
        return IntruderDatabase.loadAll(app);
    }

    @Test
    public void applicationCreatesFolders() {
        for (String dir : new String[]{IntruderHelper.dataDir, IntruderHelper.thumbnailDir,
                IntruderHelper.archiveDir, IntruderHelper.sharedDir}) {
            // Each folder must exist and sit under the app's internal files directory.
            assertTrue(new File(dir).isDirectory() && dir.startsWith(app.getFilesDir().getPath()));
        }
    }

    @Test
    public void monitorSwitchStartsAndStopsService() {
        SettingsFragment settings = (SettingsFragment) shown(start());
        tap(settings, "pref.monitor_user_present");
        // The settings tap only issues a start request, so the service is built from that exact
        // intent to pass its extras on to onStartCommand.
        Intent start = shadowOf(app).getNextStartedService();
        ServiceController<IntruderCheckService> sc = Robolectric.buildService(IntruderCheckService.class, start)
                .create().startCommand(0, 1);
        assertTrue(IntruderCheckService.isRunning);
        assertNotNull(shadowOf(sc.get()).getLastForegroundNotification());
        assertTrue(shadowOf(app).getReceiversForIntent(unlock).contains(sc.get().userPresentReceiver));
        // A locale change makes the running service ask for itself to be started again, this time
        // with user_prompt set to true.
        app.sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        idle();
        assertTrue(shadowOf(app).getNextStartedService().getBooleanExtra("user_prompt", false));

        tap(settings, "pref.monitor_user_present");
        // Switching off issues a stop request; sc.destroy() then runs onDestroy, which must clear
        // isRunning, unregister the unlock receiver and send SERVICE_STOPPED last.
        assertNotNull(shadowOf(app).getNextStoppedService());
        sc.destroy();
        idle();
        assertFalse(IntruderCheckService.isRunning || shadowOf(app).hasReceiverForIntent(unlock));
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent stopped = sent.get(sent.size() - 1);
        assertEquals("intrudercheck.action.SERVICE_STOPPED", stopped.getAction());
        // While the switch is off, the stop broadcast does not restart anything.
        assertNull(shadowOf(app).getNextStartedService());
        prefs.edit().putBoolean("pref.monitor_user_present", true).commit();
        // Re-sending SERVICE_STOPPED once pref.monitor_user_present is true must lead to a new
        // start request.
        app.sendBroadcast(stopped);
        idle();
        assertNotNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void unlockStoresRecordAndCapturesImage() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // A front camera mounted at 270 degrees makes the saved image come out rotated: the
        // 400x300 JPEG below is expected back as 300x400.
        info.orientation = 270;
        ShadowCamera.addCameraInfo(0, info);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        jpeg = out.toByteArray();

        // Only onCreate runs here, without startCommand, so creation alone must register the
        // unlock receiver.
        Robolectric.buildService(IntruderCheckService.class).create();
        assertTrue(records().isEmpty());
        app.sendBroadcast(unlock);
        // Two unlocks in a row still yield a single record, so a repeated unlock must not add a
        // row.
        app.sendBroadcast(unlock);
        idle();
        List<IntruderRecord> records = records();
        assertEquals(1, records.size());
        assertEquals(1, records.get(0).isUnlocked);
        // The photo is taken by ActionActivity, which is started with action.capture; building it
        // runs the capture, and JpegCamera answers it.
        Intent capture = shadowOf(app).getNextStartedActivity();
        assertEquals("action.capture", capture.getStringExtra("action"));
        Robolectric.buildActivity(ActionActivity.class, capture).create();
        idle();
        // The record's file name is relative; the full image and the thumbnail share it in
        // different folders, the thumbnail being 150x150.
        String file = "/" + records.get(0).file;
        Bitmap full = BitmapFactory.decodeFile(IntruderHelper.dataDir + file);
        Bitmap thumb = BitmapFactory.decodeFile(IntruderHelper.thumbnailDir + file);
        assertEquals("300x400 150x150", full.getWidth() + "x" + full.getHeight() + " " + thumb.getWidth() + "x"
                + thumb.getHeight());
    }

    @Test
    public void failedPasswordStoresLockedRecord() {
        Intent failed = new Intent(DeviceAdminReceiver.ACTION_PASSWORD_FAILED);
        // With pref.monitor_password_failure unset, a failed password stores nothing; after it is
        // set, the record has isUnlocked 0, unlike the 1 an unlock gives.
        new MyDeviceAdminReceiver().onReceive(app, failed);
        assertTrue(records().isEmpty());
        prefs.edit().putBoolean("pref.monitor_password_failure", true).commit();
        new MyDeviceAdminReceiver().onReceive(app, failed);
        assertEquals(0, records().get(0).isUnlocked);
    }

    @Test
    public void usageSessionRecordsAppsAndOutlivesMonitoringToggle() {
        prefs.edit().putBoolean("pref.monitor_unlock_usage", true).putBoolean("pref.monitor_user_present", true).commit();
        // Granting the usage-stats app op lets the tracker start a session on unlock.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        SettingsFragment settings = (SettingsFragment) shown(start());
        Robolectric.buildService(IntruderCheckService.class).create();
        app.sendBroadcast(unlock);
        idle();
        UsageTracker tracker = UsageTracker.getInstance();
        long id = records().get(0).id;
        // The usage session is keyed by the id of the record the unlock created.
        assertEquals(id, tracker.sessionId);

        tap(settings, "pref.monitor_user_present");
        // Switching monitoring off clears sessionId to 0, and switching it back on restores the
        // same id, so the session survives the toggle.
        assertEquals(0, tracker.sessionId);
        tap(settings, "pref.monitor_user_present");
        assertEquals(id, tracker.sessionId);
        long off = System.currentTimeMillis();
        shadowOf(app.getSystemService(UsageStatsManager.class)).addEvent("com.other.app", off,
                UsageEvents.Event.ACTIVITY_RESUMED);
        // Screen off ends the session: the usage text holds the marker line and then the package
        // resumed while it ran, the duration covers at least the time up to that event, and
        // sessionId returns to 0.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        IntruderRecord r = records().get(0);
        assertEquals("**MONITORING_OFF\ncom.other.app", r.usage);
        assertTrue(r.duration >= off - r.time);
        assertEquals(0, tracker.sessionId);
    }

    @Test
    public void manageSpaceResetPinsRecentRecords() {
        prefs.edit().putBoolean("pref.passcode_enabled", true).putString("pref.passcode", "1234").commit();
        long now = System.currentTimeMillis();
        try (android.database.sqlite.SQLiteDatabase db = new IntruderDatabase(app).getWritableDatabase()) {
            // One record two days old and one a second old, so the clear below must keep only the
            // recent one.
            db.execSQL("INSERT INTO intruder(time) VALUES(?),(?)", new Object[]{now - 2 * 86400000L, now - 1000});
        }
        ManageSpaceActivity m = Robolectric.buildActivity(ManageSpaceActivity.class).setup().get();
        View confirm = m.findViewById(R.id.btn_confirm_reset_passcode);
        m.findViewById(R.id.btn_reset_passcode).performClick();
        assertEquals(View.VISIBLE, confirm.getVisibility());
        // The confirm button appears on the first press and hides again once five seconds of
        // looper time pass; only a fresh press followed by confirm disables the passcode.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(View.GONE, confirm.getVisibility());
        m.findViewById(R.id.btn_reset_passcode).performClick();
        confirm.performClick();
        assertFalse(IntruderHelper.isPasscodeEnabled(prefs));

        IntruderHelper.showClearDialog(m, null, null);
        // The positive button of the clear dialog deletes the two-day-old row and keeps the one
        // stamped now - 1000.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        List<IntruderRecord> left = records();
        assertEquals(1, left.size());
        assertEquals(now - 1000, left.get(0).time);
        m.findViewById(R.id.btn_launch_app).performClick();
        // The launch button opens MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
    }
}
