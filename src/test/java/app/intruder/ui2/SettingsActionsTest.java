/*
 * Exercises what the settings switches and entries do on a launched MainActivity: passcode
 * creation and removal, camera permission and front-camera checks, the records summary and clear
 * action, usage-access and device-admin requests, and the Play Store and version entries.
 * PasscodeScreenTest shares the static helpers. reset() sets the fragment's request flags, the
 * front-camera feature, camera permission and biometric availability. click, type and create act
 * on whichever dialog TestSupport.dialog returns. Many assertions check the stored preference
 * together with the switch's checked or enabled field.
 */
package app.intruder.ui2;

import static android.Manifest.permission.CAMERA;
import static android.content.DialogInterface.*;
import static com.ellevo.IntruderCheck.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.app.admin.DevicePolicyManager;
import android.content.*;
import android.hardware.biometrics.BiometricManager;
import android.os.Process;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.SparseLongArray;
import android.widget.EditText;

import androidx.preference.SwitchPreferenceCompat;

import app.billing.IntruderHelper;
import app.intruder.db.IntruderDatabase;
import app.intruder.pref.IntruderDebugUtils;

import com.ellevo.IntruderCheck.*;
import com.ellevo.IntruderCheck.receivers.MyDeviceAdminReceiver;
import com.google.android.material.textfield.TextInputLayout;

import java.io.File;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class SettingsActionsTest {

    /**
     * These are preference keys and the front-camera feature name; PasscodeScreenTest imports them
     * statically along with the helpers.
     */
    static final String FRONT = "android.hardware.camera.front", IMAGE = "pref.enable_image_capture",
            PASSCODE = "pref.passcode_enabled", ADMIN = "pref.monitor_password_failure",
            RECORDS = "pref.intruder_records", BIO = "pref.biometric_unlock_enabled";

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences prefs() {
        return b.o.j.a(app());
    }

    /**
     * Sets what the shadow biometric manager reports for authentication. reset() sets false, and a
     * test sets true to see the biometric switch become enabled.
     */
    static void bio(boolean success) {
        ((ShadowBiometricManager) Shadow.extract(app().getSystemService(BiometricManager.class)))
                .setCanAuthenticate(success);
    }

    @Before
    public void setUp() {
        reset();
    }

    static void reset() {
        // The request flags are static on SettingsFragment, so a value set by one test stays in
        // place for the next unless it is cleared here.
        SettingsFragment.usageAccessRequested = SettingsFragment.deviceAdminRequested = false;
        shadowOf(app().getPackageManager()).setSystemFeature(FRONT, true);
        shadowOf(app()).grantPermissions(CAMERA);
        bio(false);
    }

    static SettingsFragment settings(MainActivity a) {
        return (SettingsFragment) shown(a);
    }

    static SwitchPreferenceCompat sw(MainActivity a, String key) {
        return (SwitchPreferenceCompat) settings(a).b(key);
    }

    static void click(int button) {
        dialog().getButton(button).performClick();
        idle();
    }

    static void type(int id, String text) {
        ((EditText) dialog().findViewById(id)).setText(text);
    }

    /**
     * Fills both fields of the open passcode dialog and presses its positive button.
     */
    static void create(String passcode, String confirm) {
        type(R.id.input_passcode, passcode);
        type(R.id.confirm_passcode, confirm);
        click(BUTTON_POSITIVE);
    }

    @Test
    public void createPasscodeDialog() {
        MainActivity a = start();
        // Tapping the switch opens the create dialog. Cancelling must leave the switch off and no
        // passcode stored.
        tap(settings(a), PASSCODE);
        click(BUTTON_NEGATIVE);
        assertFalse(sw(a, PASSCODE).checked || prefs().contains("pref.passcode"));
        tap(settings(a), PASSCODE);
        TextInputLayout input = dialog().findViewById(R.id.input_passcode_layout);
        TextInputLayout confirm = dialog().findViewById(R.id.confirm_passcode_layout);
        // Confirming with empty fields sets an error on the first input. Mismatched codes clear
        // that error and flag the confirm field, and editing the confirm field clears its error.
        click(BUTTON_POSITIVE);
        assertNotNull(input.getError());
        create("12", "13");
        assertNull(input.getError());
        assertNotNull(confirm.getError());
        type(R.id.confirm_passcode, "1");
        assertNull(confirm.getError());
        // Matching codes close the dialog, store "12" and check the switch. Biometric unlock stays
        // disabled while the manager reports it unavailable. Tapping the switch again removes the
        // passcode.
        create("12", "12");
        assertFalse(dialog().isShowing());
        assertEquals("12", prefs().getString("pref.passcode", null));
        assertTrue(sw(a, PASSCODE).checked);
        assertFalse(sw(a, BIO).enabled);
        tap(settings(a), PASSCODE);
        assertFalse(prefs().contains("pref.passcode") || sw(a, PASSCODE).checked);
        // With biometrics now reported available, creating a new passcode enables the biometric
        // switch.
        bio(true);
        tap(settings(a), PASSCODE);
        create("3", "3");
        assertTrue(sw(a, BIO).enabled);
    }

    static void captureOff(MainActivity a) {
        assertFalse(prefs().getBoolean(IMAGE, true) || sw(a, IMAGE).checked);
    }

    /**
     * Answers the pending permission request with -1, confirms the dialog that follows, and checks
     * that capture ended up off.
     */
    static void deny(MainActivity a) {
        answerPermissions(a, -1);
        click(BUTTON_POSITIVE);
        captureOff(a);
    }

    @Test
    public void imageCapturePermissionAndFrontCamera() {
        // The permission is denied before launch, so a request is already pending when the
        // activity starts and gets answered right away.
        shadowOf(app()).denyPermissions(CAMERA);
        MainActivity a = start();
        deny(a);
        // Once a rationale is wanted, tapping the switch first shows an explanation dialog. Its
        // positive button leads on to the permission request, and its negative button leaves
        // capture off without asking.
        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, true);
        tap(settings(a), IMAGE);
        click(BUTTON_POSITIVE);
        deny(a);
        tap(settings(a), IMAGE);
        click(BUTTON_NEGATIVE);
        captureOff(a);
        // Capture is stored as on but the front camera feature is removed. A fresh launch must
        // toast the no-camera message, turn the preference off and disable the switch.
        prefs().edit().putBoolean(IMAGE, true).commit();
        shadowOf(app().getPackageManager()).setSystemFeature(FRONT, false);
        a = start();
        assertEquals(a.getString(R.string.msg_no_front_camera), ShadowToast.getTextOfLatestToast());
        assertFalse(prefs().getBoolean(IMAGE, true) || sw(a, IMAGE).enabled);
    }

    /**
     * Inserts a minimal row and returns the row id from SQLiteDatabase.insert. The records test
     * uses that id as the pin key.
     */
    static long add(long time, int read, String file) {
        var v = new ContentValues();
        v.put("time", time);
        v.put("is_read", read);
        v.put("file", file);
        try (var db = new IntruderDatabase(app()).getWritableDatabase()) {
            return db.insert("intruder", null, v);
        }
    }

    @Test
    public void recordsSummaryClearAndGallery() throws Exception {
        // The old record is three days back, read, and pinned until a day from now; the new one is
        // unread. Before clearing, the summary shows the newest time as HH:mm plus the unread
        // count. Afterwards only the pinned record is left, shown with its full date and no unread
        // part.
        long now = System.currentTimeMillis(), old = now - 3 * 86400000L;
        var pins = new SparseLongArray();
        pins.put((int) add(old, 1, "a.jpg"), now + 86400000L);
        add(now, 0, "b.jpg");
        IntruderDebugUtils.savePinnedRecords(app(), pins);
        File fa = new File(IntruderHelper.dataDir, "a.jpg"), fb = new File(IntruderHelper.dataDir, "b.jpg");
        assertTrue(fa.createNewFile() && fb.createNewFile());
        MainActivity a = start();
        assertEquals("2 records, last at " + DateFormat.format("HH:mm", now) + ", 1 unread",
                settings(a).b(RECORDS).summary);
        tap(settings(a), "pref.clear_records");
        click(BUTTON_POSITIVE);
        assertEquals("1 record, last at " + DateFormat.format("yyyy-MM-dd HH:mm", old),
                settings(a).b(RECORDS).summary);
        // The unpinned file is removed after the summary updates, so this loop polls for up to
        // about 5 seconds.
        for (int i = 0; i < 100 && fb.exists(); i++) Thread.sleep(50);
        assertTrue(fa.exists() && !fb.exists());
        tap(settings(a), RECORDS);
        assertTrue(shown(a) instanceof RecordGalleryFragment);
    }

    @Test
    public void usageAccessAndDeviceAdminRequests() {
        // With usage stats set to MODE_IGNORED, the switch opens usage-access settings with
        // request code 3. A RESULT_OK answer alone leaves the preference false while the mode
        // stays ignored.
        shadowOf(app().getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), app().getPackageName(), AppOpsManager.MODE_IGNORED);
        MainActivity a = start();
        var s = shadowOf(a);
        tap(settings(a), "pref.monitor_unlock_usage");
        var r = s.getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, r.intent.getAction());
        assertEquals(3, r.requestCode);
        s.receiveResult(r.intent, Activity.RESULT_OK, null);
        assertFalse(prefs().getBoolean("pref.monitor_unlock_usage", true));
        // The admin switch asks for ACTION_ADD_DEVICE_ADMIN with request code 2. With the receiver
        // active and the preference on, a second tap deactivates it.
        tap(settings(a), ADMIN);
        r = s.getNextStartedActivityForResult();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, r.intent.getAction());
        assertEquals(2, r.requestCode);
        ComponentName admin = MyDeviceAdminReceiver.getComponentName(a);
        var dpm = a.getSystemService(DevicePolicyManager.class);
        shadowOf(dpm).setActiveAdmin(admin);
        prefs().edit().putBoolean(ADMIN, true).commit();
        tap(settings(a), ADMIN);
        assertFalse(dpm.isAdminActive(admin));
    }

    @Test
    public void closesOnStopUnlessRequestPending() {
        // While the device-admin request is outstanding, stopping the activity must not finish it.
        // After the result arrives, the next stop does finish it.
        var c = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        tap(settings(c.get()), ADMIN);
        c.pause().stop();
        assertFalse(c.get().isFinishing());
        var s = shadowOf(c.get());
        s.receiveResult(s.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        c.restart().resume().pause().stop();
        assertTrue(c.get().isFinishing());
    }

    @Test
    public void playStoreAndVersion() throws Exception {
        // The version summary must equal the installed versionName. The Play Store entry starts a
        // VIEW intent aimed at com.android.vending, with this app's package as the id query
        // parameter.
        MainActivity a = start();
        assertEquals(a.getPackageManager().getPackageInfo(a.getPackageName(), 0).versionName,
                settings(a).b("pref.app_version").summary);
        tap(settings(a), "pref.playstore");
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("com.android.vending", i.getPackage());
        assertEquals(a.getPackageName(), i.getData().getQueryParameter("id"));
    }
}
