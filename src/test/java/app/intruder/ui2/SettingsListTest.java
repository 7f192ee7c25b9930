/*
 * Checks the settings list as rendered rows. There is one row per preference in fixed order, with
 * matching title, summary, enabled state and switch. Taps reach each preference's action, the
 * delay-type chooser stores an id, and rows change when stored state changes after launch. reset()
 * clears the static request flags and the service running flag. It also clears the store,
 * connection, pro state and listener of the manager returned by getInstance, which would otherwise
 * carry over between tests. row() finds a preference's view by matching adapter items and returns
 * null when it has no attached row.
 */
package app.intruder.ui2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.biometrics.BiometricManager;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.*;

import androidx.preference.Preference;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.*;
import app.intruder.pref.*;

import com.ellevo.IntruderCheck.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class SettingsListTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = b.o.j.a(app);
    private MainActivity activity;
    private SettingsFragment settings;

    @Before
    public void reset() {
        SettingsFragment.usageAccessRequested = false;
        SettingsFragment.deviceAdminRequested = false;
        IntruderCheckService.isRunning = false;
        ProPurchaseManager pm = ProPurchaseManager.getInstance(app);
        c.a.a.a.d_2.resetStore();
        pm.billingClient.endConnection();
        pm.proEnabled = null;
        pm.listener = null;
    }

    private void start() {
        activity = TestSupport.start();
        settings = (SettingsFragment) TestSupport.shown(activity);
    }

    /**
     * Only attached children are scanned, so a preference that is hidden or has no bound view
     * gives null.
     */
    private View row(String key) {
        RecyclerView list = settings.Y;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((PreferenceGroupAdapter) list.getAdapter()).getItem(i) == settings.b(key)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private boolean checked(String key) {
        return ((Switch) row(key).findViewById(R.id.pref_switch)).isChecked();
    }

    @Test
    public void listsEveryPreferenceWithItsState() {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FRONT, true);
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        start();
        // Rows must appear in exactly this order. Index 1, enable_image_capture, is the only
        // checked one once camera permission and a front camera are present.
        String[] keys = {"monitor_user_present", "enable_image_capture", "monitor_unlock_usage",
                "monitor_password_failure", "passcode_enabled", "biometric_unlock_enabled", "delay_type",
                "intruder_records", "clear_records", "pro_mode", "playstore", "app_version"};
        RecyclerView list = settings.Y;
        assertEquals(keys.length, list.getChildCount());
        for (int i = 0; i < keys.length; i++) {
            View row = list.getChildAt(i);
            Preference pref = settings.b("pref." + keys[i]);
            assertSame(pref, ((PreferenceGroupAdapter) list.getAdapter()).getItem(i));
            assertTrue(RecyclerView.K(row) instanceof PreferenceViewHolder);
            assertEquals(pref.title.toString(), text(row, android.R.id.title));
            assertEquals(pref.summary.toString(), text(row, android.R.id.summary));
            assertEquals(pref.enabled, row.isEnabled());
            Switch widget = row.findViewById(R.id.pref_switch);
            AccessibilityNodeInfo info = row.createAccessibilityNodeInfo();
            // The accessibility node must report checkable exactly when the row has a switch, and
            // its checked state must agree with that switch.
            assertEquals(widget != null, info.isCheckable());
            assertEquals(i == 1, info.isChecked());
            assertEquals(i == 1, widget != null && widget.isChecked());
        }
        // With no records stored, the clear row is disabled.
        assertFalse(row("pref.clear_records").isEnabled());
    }

    @Test
    public void tapLetsThePreferenceActThenReachesG() {
        start();
        // The switch shows checked and the add-admin screen starts, yet nothing is written to
        // preferences at this point.
        TestSupport.tap(settings, "pref.monitor_password_failure");
        assertTrue(checked("pref.monitor_password_failure"));
        assertFalse(prefs.contains("pref.monitor_password_failure"));
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN,
                shadowOf(activity).getNextStartedActivity().getAction());

        // The user-present switch is stored at once and starts IntruderCheckService.
        TestSupport.tap(settings, "pref.monitor_user_present");
        assertTrue(prefs.getBoolean("pref.monitor_user_present", false));
        assertEquals(IntruderCheckService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());

        // Clicking the disabled clear row must open no dialog.
        row("pref.clear_records").performClick();
        assertNull(TestSupport.dialog());
    }

    @Test
    public void delayTypeStoresTheChosenId() {
        start();
        TestSupport.tap(settings, "pref.delay_type");
        AlertDialog dialog = TestSupport.dialog();
        ListAdapter items = dialog.getListView().getAdapter();
        String[] types = app.getResources().getStringArray(R.array.delay_types);
        assertEquals(types.length, items.getCount());
        assertEquals(types[1], items.getItem(1).toString());
        // Choosing item 2 stores the id "long" rather than the shown label. The summary is
        // formatted with the label at that same index.
        shadowOf(dialog).clickOnItem(2);
        TestSupport.idle();
        assertEquals("long", prefs.getString("pref.delay_type", null));
        assertEquals(app.getString(R.string.config_delay_summary, types[2]),
                text(row("pref.delay_type"), android.R.id.summary));
    }

    @Test
    public void settingsCallsChangeTheScreen() {
        ((ShadowBiometricManager) Shadow.extract(app.getSystemService(BiometricManager.class))).setCanAuthenticate(false);
        // No front camera feature is set in this test, so launch shows the no-camera toast and
        // turns capture off and disables it. With biometrics unavailable, the biometric preference
        // has no row.
        start();
        assertEquals(app.getString(R.string.msg_no_front_camera), ShadowToast.getTextOfLatestToast());
        assertFalse(row("pref.enable_image_capture").isEnabled());
        assertFalse(prefs.getBoolean("pref.enable_image_capture", true));
        assertNull(row("pref.biometric_unlock_enabled"));

        // A new record, the usage preference and pro mode all change after launch. The rows must
        // follow without a restart: the pro row switches to pro text and is disabled, clear
        // becomes enabled, and the usage switch shows checked.
        IntruderHelper.storeRecord(app, System.currentTimeMillis(), false);
        prefs.edit().putBoolean("pref.monitor_unlock_usage", true).apply();
        ProPurchaseManager.getInstance(app).setProMode(true);
        View pro = row("pref.pro_mode");
        assertEquals(app.getString(R.string.pro_mode_title), text(pro, android.R.id.title));
        assertEquals(app.getString(R.string.pro_mode_summary), text(pro, android.R.id.summary));
        assertFalse(pro.isEnabled());
        assertTrue(row("pref.clear_records").isEnabled());
        assertTrue(checked("pref.monitor_unlock_usage"));
    }
}
