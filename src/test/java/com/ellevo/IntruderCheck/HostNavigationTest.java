/*
 * Tests MainActivity as a host of fragments: which fragment opens first, back and up navigation,
 * the toolbar menu, surviving a rotation, forwarding permission and activity results, and dialogs.
 * reset() clears the same static service, settings and billing state as the other suites. The
 * gallery() helper adds one row and taps the records setting, so the gallery has content and sits
 * above settings on the back stack. Tests idle the main looper after each action because fragment
 * transactions and dialog results are posted.
 */
package com.ellevo.IntruderCheck;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.provider.Settings;
import android.view.Menu;
import android.widget.EditText;


import app.billing.ProPurchaseManager;
import app.intruder.db.IntruderDatabase;
import app.intruder.ui2.PasscodeFragment;
import app.intruder.ui2.RecordGalleryFragment;
import app.intruder.ui2.SettingsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class HostNavigationTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        IntruderCheckService.isRunning = false;
        SettingsFragment.usageAccessRequested = false;
        SettingsFragment.deviceAdminRequested = false;
        c.a.a.a.d_2.resetStore();
        ProPurchaseManager pm = ProPurchaseManager.getInstance(app);
        pm.billingClient.endConnection();
        pm.proEnabled = null;
        pm.listener = null;
    }

    private void addRecord() {
        ContentValues row = new ContentValues();
        row.put("time", System.currentTimeMillis());
        // Sets only the time column; the other columns take their defaults.
        new IntruderDatabase(app).getWritableDatabase().insert("intruder", null, row);
    }

    private MainActivity gallery() {
        addRecord();
        MainActivity a = TestSupport.start();
        TestSupport.tap((SettingsFragment) TestSupport.shown(a), "pref.intruder_records");
        assertTrue(TestSupport.shown(a) instanceof RecordGalleryFragment);
        return a;
    }

    @Test
    public void startFragmentAndTitle() {
        MainActivity a = TestSupport.start();
        assertTrue(TestSupport.shown(a) instanceof SettingsFragment);
        assertEquals(a.getString(R.string.app_name), a.getActionBar().getTitle());
        b.o.j.a(app).edit().putBoolean("pref.passcode_enabled", true).putString("pref.passcode", "12").commit();
        // With a passcode enabled, a fresh start shows PasscodeFragment instead of settings.
        assertTrue(TestSupport.shown(TestSupport.start()) instanceof PasscodeFragment);
    }

    @Test
    public void backHandlerBackStackAndUp() {
        MainActivity a = gallery();
        RecordGalleryFragment g = (RecordGalleryFragment) TestSupport.shown(a);
        assertEquals(a.getString(R.string.intruder_image_title), a.getActionBar().getTitle());
        g.selectionMode = true;
        // The first back press only leaves selection mode on the same fragment, the second pops
        // back to settings, and only the third finishes the activity.
        a.onBackPressed();
        TestSupport.idle();
        assertSame(g, TestSupport.shown(a));
        assertFalse(g.selectionMode);
        a.onBackPressed();
        TestSupport.idle();
        assertTrue(TestSupport.shown(a) instanceof SettingsFragment);
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());

        a = gallery();
        // Up in the action bar also returns to settings, and a.m().d is expected empty afterwards.
        assertTrue(shadowOf(a).clickMenuItem(android.R.id.home));
        TestSupport.idle();
        assertTrue(TestSupport.shown(a) instanceof SettingsFragment);
        assertTrue(a.m().d.isEmpty());
    }

    @Test
    public void optionsMenuAndRebuildOnAttach() {
        MainActivity a = gallery();
        RecordGalleryFragment g = (RecordGalleryFragment) TestSupport.shown(a);
        Menu menu = ((android.widget.Toolbar) a.findViewById(R.id.toolbar)).getMenu();
        assertFalse(menu.findItem(R.id.menu_list_view).isVisible());
        assertTrue(menu.findItem(R.id.menu_module_view).isVisible());
        // Choosing the module view stores pref.record_list_view as false (the default true passed
        // to getBoolean proves it was written) and rebuilds the same fragment's view with a grid
        // instead of a list, which then shows the list-view item instead.
        assertTrue(menu.performIdentifierAction(R.id.menu_module_view, 0));
        TestSupport.idle();
        assertFalse(b.o.j.a(app).getBoolean("pref.record_list_view", true));
        assertSame(g, TestSupport.shown(a));
        assertNotNull(g.H.findViewById(R.id.gridView));
        assertNull(g.H.findViewById(R.id.listView));
        assertTrue(menu.findItem(R.id.menu_list_view).isVisible());
    }

    private static void turn(org.robolectric.android.controller.ActivityController<MainActivity> c) {
        // Copies the current configuration and swaps its dp width and height, so a 360x640 screen
        // becomes 640x360 in landscape.
        Configuration turned = new Configuration(c.get().getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        turned.screenWidthDp = turned.screenHeightDp;
        turned.screenHeightDp = c.get().getResources().getConfiguration().screenWidthDp;
        c.configurationChange(turned);
        TestSupport.idle();
    }

    @Test
    public void turningThePhoneKeepsTheScreen() {
        addRecord();
        var c = Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.idle();
        turn(c);
        // After the rotation exactly one fragment remains, so it is restored rather than added a
        // second time.
        assertEquals(1, c.get().getFragmentManager().getFragments().size());
        TestSupport.tap((SettingsFragment) TestSupport.shown(c.get()), "pref.intruder_records");
        android.widget.AbsListView list = (android.widget.AbsListView) TestSupport.shown(c.get()).getView();
        list.performItemClick(list.getChildAt(0), 0, 0);
        TestSupport.idle();
        app.intruder.ui2.RecordsHost host = (app.intruder.ui2.RecordsHost) TestSupport.shown(c.get());
        turn(c);
        // Rotating again keeps the same RecordsHost instance with its selected item set.
        assertSame(host, TestSupport.shown(c.get()));
        assertNotNull(host.item);
    }

    @Test
    public void permissionAndActivityResultsReachFragment() {
        // A front camera makes the first start ask for CAMERA; denying it shows the camera error
        // dialog, and its OK button turns pref.enable_image_capture off.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FRONT, true);
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), app.getPackageName(),
                AppOpsManager.MODE_IGNORED);
        MainActivity a = TestSupport.start();
        assertArrayEquals(new String[] {Manifest.permission.CAMERA}, shadowOf(a).getLastRequestedPermission().requestedPermissions);
        TestSupport.answerPermissions(a, PackageManager.PERMISSION_DENIED);
        AlertDialog d = TestSupport.dialog();
        assertEquals(a.getString(R.string.camera_permission_error), shadowOf(d).getMessage().toString());
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        assertFalse(b.o.j.a(app).getBoolean("pref.enable_image_capture", true));

        TestSupport.tap((SettingsFragment) TestSupport.shown(a), "pref.monitor_unlock_usage");
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, started.intent.getAction());
        // With the usage app op IGNORED, the usage switch opens the usage-access settings with
        // request code 3; a cancelled result clears the request flag and leaves the switch off.
        assertEquals(3, started.requestCode);
        assertTrue(SettingsFragment.usageAccessRequested);
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertFalse(SettingsFragment.usageAccessRequested);
        assertFalse(b.o.j.a(app).getBoolean("pref.monitor_unlock_usage", true));
    }

    @Test
    public void dialogShowsTitleViewButtonsAndCallsListeners() {
        MainActivity a = TestSupport.start();
        TestSupport.tap((SettingsFragment) TestSupport.shown(a), "pref.passcode_enabled");
        AlertDialog d = TestSupport.dialog();
        assertTrue(d.isShowing());
        assertEquals(a.getString(R.string.dlg_passcode_title), shadowOf(d).getTitle().toString());
        assertEquals(a.getString(R.string.dlg_button_cancel), d.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        ((EditText) d.findViewById(R.id.input_passcode)).setText("1234");
        ((EditText) d.findViewById(R.id.confirm_passcode)).setText("1234");
        // Matching entries in both fields save 1234 as pref.passcode and close the dialog.
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        assertFalse(d.isShowing());
        assertEquals("1234", b.o.j.a(app).getString("pref.passcode", null));
    }
}
