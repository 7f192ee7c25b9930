/*
 * Settings screen for the intruder app: it inflates its preferences from XML, keeps switch states
 * and summaries in line with shared preferences, and reacts to clicks and preference changes.
 * Clicks in g either flip stored flags directly or first open a system screen (usage access,
 * device admin) or a dialog (passcode, clear records). Results come back through H and f0, which
 * write the final outcome. The preference-change and purchase listeners are attached in i0 and
 * detached in j0, and g0 re-checks usage access and rebuilds every summary. The static request
 * flags and the saved session fields carry state from one callback to the next.
 */
package app.intruder.ui2;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.hardware.biometrics.BiometricManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertController;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreferenceCompat;

import app.billing.IntruderHelper;
import app.billing.ProPurchaseManager;
import app.billing.ProSkuQueryTask;
import app.billing.UsageTracker;
import app.intruder.db.IntruderDatabase;
import app.intruder.db.IntruderRecord;
import app.intruder.pref.IntruderDebugUtils;

import com.ellevo.IntruderCheck.IntruderCheckService;
import com.ellevo.IntruderCheck.R;
import com.ellevo.IntruderCheck.receivers.MyDeviceAdminReceiver;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

public class SettingsFragment extends b.o.f
        implements SharedPreferences.OnSharedPreferenceChangeListener,
        ProPurchaseManager.ProModeListener {

    /**
     * Set by each updateSummaries call from the loaded record list. The records click in g does
     * nothing while this is 0.
     */
    public int recordCount = 0;

    /**
     * Each flag is set in g just before the matching system screen is opened and reset in H when
     * that screen's result arrives.
     */
    public static boolean usageAccessRequested;
    public static boolean deviceAdminRequested;

    /**
     * Session id and start time copied from UsageTracker when unlock monitoring is turned off, and
     * passed back to startSession when it is turned on again. Both stay 0 until the first
     * turn-off.
     */
    public long savedSessionKey = 0;
    public long savedSessionTime = 0;

    // Builds the preference screen from XML.
    @Override
    public void I0(Bundle savedInstanceState, String rootKey) {
        i().setTitle(R.string.app_name);

        b.o.j manager = X;
        // The manager must exist before inflation, because every later step reads or writes its
        // fields.
        if (manager == null) {
            throw new RuntimeException("This should be called after super.onCreate.");
        }
        Context context = l();
        // manager.e stays true from here until the pending editor has been applied, so it brackets
        // the inflation and the o(manager) call.
        manager.e = true;
        b.o.i inflater = new b.o.i(context, manager);
        XmlResourceParser parser = context.getResources().getXml(R.xml.pref_setting);
        PreferenceScreen inflatedScreen;
        // The parser is closed in finally so it is released even when inflation throws.
        try {
            inflatedScreen = (PreferenceScreen) inflater.c(parser, null);
        } finally {
            parser.close();
        }
        Preference root = inflatedScreen;
        root.o(manager);
        SharedPreferences.Editor pendingEditor = manager.d;
        if (pendingEditor != null) {
            pendingEditor.apply();
        }
        manager.e = false;
        // A rootKey narrows the result to the nested screen under that key. A key that names a
        // non-screen preference, or no preference at all, fails the instanceof check and throws.
        if (rootKey != null) {
            root = inflatedScreen.K(rootKey);
            if (!(root instanceof PreferenceScreen)) {
                throw new IllegalArgumentException("Preference object with key " + rootKey
                        + " is not a PreferenceScreen");
            }
        }
        PreferenceScreen newScreen = (PreferenceScreen) root;
        PreferenceGroup oldScreen = manager.g;
        boolean screenChanged;
        // A new screen causes s() on the old one before it is stored. Passing the same screen
        // again changes nothing and schedules no message.
        if (newScreen != oldScreen) {
            if (oldScreen != null) {
                oldScreen.s();
            }
            manager.g = newScreen;
            screenChanged = true;
        } else {
            screenChanged = false;
        }
        if (screenChanged && newScreen != null) {
            // Schedule binding of the new screen
            Z = true;
            // Message 1 is posted only when a0 is set and none is already queued, so repeated
            // calls do not stack messages.
            if (a0 && !c0.hasMessages(1)) {
                c0.obtainMessage(1).sendToTarget();
            }
        }

        // Without a front camera, the stored image capture flag is forced to false. Then i0, which
        // reads that flag with a default of true, never goes on to ask for the camera permission.
        if (!l().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)) {
            Toast.makeText(l(), R.string.msg_no_front_camera, Toast.LENGTH_LONG).show();
            b("pref.enable_image_capture").C(false);
            b.o.j.a(l().getApplicationContext())
                    .edit()
                    .putBoolean("pref.enable_image_capture", false)
                    .apply();
            Log.d("IntruderCheck.log", "No front camera is detected. Image capturing feature is disabled");
        }
    }

    public final void requestCameraPermission() {
        Log.i("IntruderCheck.log", "Requesting camera permission...");
        // When t_2 exists and its m call is true for the camera permission, an explanatory dialog
        // comes first and its two listeners decide what follows. Otherwise the request goes out
        // directly with code 1, which f0 handles.
        if (this.t_2 != null && this.t_2.m(Manifest.permission.CAMERA)) {
            b.b.c.i.a_2 builder = new b.b.c.i.a_2(i());
            builder.b(R.string.request_camera_permission);
            builder.d(R.string.dlg_button_okay, new CameraRationaleOkListener(this));
            builder.c(R.string.dlg_button_cancel, new CameraRationaleCancelListener(this));
            Dialog dialog = builder.a();
            // The dialog can't be closed by an outside touch or the back key, so the user has to
            // press one of its two buttons.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();
        } else {
            q0(new String[] {Manifest.permission.CAMERA}, 1);
        }
    }

    /**
     * Re-reads stored flags, biometric status, the record database, package info and purchase
     * state, and writes them into the preference entries. It runs on every g0 pass and whenever
     * the delay type changes.
     */
    public final void updateSummaries() {
        SharedPreferences prefs = b.o.j.a(l().getApplicationContext());
        ((SwitchPreferenceCompat) b("pref.monitor_unlock_usage"))
                .K(prefs.getBoolean("pref.monitor_unlock_usage", false));
        ((SwitchPreferenceCompat) b("pref.monitor_password_failure"))
                .K(prefs.getBoolean("pref.monitor_password_failure", false));
        ((SwitchPreferenceCompat) b("pref.passcode_enabled"))
                .K(IntruderHelper.isPasscodeEnabled(prefs));
        SwitchPreferenceCompat biometric = (SwitchPreferenceCompat) b("pref.biometric_unlock_enabled");
        int bioSetupError = IntruderDebugUtils.getBiometricStatus(l());
        // Only the no-hardware error counts as unsupported, and it passes false to both H and C.
        // Any other status passes true to H, and C gets true only when a passcode flag is stored
        // and the status is success.
        boolean bioSupported = (bioSetupError != BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE);
        if (!bioSupported) {
            biometric.H(false);
            biometric.C(false);
        } else {
            boolean passcodeEnabled = prefs.getBoolean("pref.passcode_enabled", false);
            biometric.H(true);
            biometric.C(passcodeEnabled && bioSetupError == BiometricManager.BIOMETRIC_SUCCESS);
        }
        ArrayList<IntruderRecord> list =
                (ArrayList<IntruderRecord>) IntruderDatabase.loadAll(l().getApplicationContext());
        // The record count and the unread total both come from this one load, so they always
        // agree.
        recordCount = list.size();
        int unread = 0;
        for (IntruderRecord item : list) {
            if (!item.isRead())
                unread++;
        }
        String prompt;
        if (recordCount > 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            // Midnight today in the default time zone. A first record from yesterday evening falls
            // below it and gets the date-and-time format, while one from this morning gets the
            // time-only format.
            long startOfDay = calendar.getTimeInMillis();

            // Records from before today show the date as well
            long time = list.get(0).time;
            int formatId = time < startOfDay ? R.string.datetime_format_24 : R.string.time_format_24;
            String t = DateFormat.format(z(formatId), time).toString();

            String u;
            if (unread > 0) {
                u = u().getString(R.string.unread_records, unread);
            } else {
                u = "";
            }
            // recordCount both picks the plural form and fills its format argument. The {t} and
            // {u} placeholders are then replaced as plain text; {u} becomes an empty string when
            // nothing is unread.
            prompt = u().getQuantityString(R.plurals.number_of_records, recordCount, recordCount).replace("{t}", t).replace("{u}", u);
        } else {
            prompt = z(R.string.no_intruder_records);
        }
        b("pref.intruder_records").F(prompt);

        // The clear entry gets true only when at least one record exists.
        b("pref.clear_records").C(recordCount > 0);

        // A missing package only logs a warning, and the version summary is left as it was.
        try {
            b("pref.app_version").F(l().getPackageManager().getPackageInfo(l().getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            Log.w("IntruderCheck.log", "Cannot find package name");
        }

        Preference upgrade = b("pref.pro_mode");
        ProPurchaseManager purchaseManager = ProPurchaseManager.getInstance(l().getApplicationContext());
        // proEnabled is a Boolean that can be null. Null is handled like false, so the basic-mode
        // title and summary are used and the entry gets true.
        Boolean proEnabled = purchaseManager.proEnabled;
        if (proEnabled != null && proEnabled) {
            upgrade.G(R.string.pro_mode_title);
            upgrade.F(upgrade.b_4.getString(R.string.pro_mode_summary));
            upgrade.C(false);
        } else {
            upgrade.G(R.string.basic_mode_title);
            upgrade.F(upgrade.b_4.getString(R.string.basic_mode_summary));
            upgrade.C(true);
        }

        Preference delayType = b("pref.delay_type");
        String selectedType = prefs.getString("pref.delay_type", "none");
        // The stored id is looked up in the id array, and the label at the same index in the
        // delay_types array is used. An unknown id gives -1 and leaves the summary empty.
        int index = Arrays.asList(u().getStringArray(R.array.delay_type_ids)).indexOf(selectedType);
        String summary = "";
        if (index != -1) {
            String[] delayTypes = u().getStringArray(R.array.delay_types);
            summary = u().getString(R.string.config_delay_summary, delayTypes[index]);
        }
        delayType.F(summary);
    }

    /**
     * An empty or null passcode turns protection off and removes the stored passcode. Any other
     * string is stored and turns protection on.
     */
    public final void savePasscode(String passcode) {
        SharedPreferences prefs = b.o.j.a(l().getApplicationContext());
        SwitchPreferenceCompat passcodeSwitch = (SwitchPreferenceCompat) b("pref.passcode_enabled");
        SwitchPreferenceCompat biometricSwitch = (SwitchPreferenceCompat) b("pref.biometric_unlock_enabled");
        boolean changeBiometric;
        if (TextUtils.isEmpty(passcode)) {
            changeBiometric = false;
            prefs.edit()
                    .putBoolean("pref.passcode_enabled", false)
                    .remove("pref.passcode")
                    .apply();
            passcodeSwitch.K(false);
        } else {
            changeBiometric = true;
            prefs.edit()
                    .putBoolean("pref.passcode_enabled", true)
                    .putString("pref.passcode", passcode)
                    .apply();
            passcodeSwitch.K(true);
            // Biometric unlock gets true only with a non-empty passcode and a success status. Any
            // other status gives false even though the passcode was saved.
            if (IntruderDebugUtils.getBiometricStatus(l()) != BiometricManager.BIOMETRIC_SUCCESS)
                changeBiometric = false;
        }
        biometricSwitch.C(changeBiometric);
    }

    // Handles clicks on preferences.
    @Override
    public boolean g(Preference pref) {
        // Every key handled here returns true; unlisted keys go to the base implementation.
        switch (pref.l_2) {
            case "pref.pro_mode":
                ProPurchaseManager purchaseManager = ProPurchaseManager.getInstance(l().getApplicationContext());
                b.k.b.e activity = i();
                Log.i("IntruderCheck.log", "User tries to upgrade to Pro mode...");
                // The upgrade click only hands a ProSkuQueryTask, built with the current activity,
                // to the purchase manager's execute.
                purchaseManager.execute(new ProSkuQueryTask(purchaseManager, activity), false);
                return true;
            case "pref.playstore":
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" +
                        i().getPackageName()));
                // setPackage limits the view intent to a single app package rather than letting
                // the system offer a chooser.
                intent.setPackage("com.android.vending");
                // If t_2 is missing, this throws instead of sending the intent.
                if (this.t_2 == null) {
                    throw new IllegalStateException("Fragment " + this + " not attached to Activity");
                }
                this.t_2.n(this, intent, -1, null);
                return true;
            case "pref.monitor_unlock_usage": {
                SharedPreferences prefs = b.o.j
                        .a(l().getApplicationContext());
                // The click inverts the stored flag rather than reading a switch. For example, a
                // stored false means the user is turning monitoring on.
                boolean wasEnabled = prefs.getBoolean("pref.monitor_unlock_usage", false);
                boolean isEnabled = !wasEnabled;
                // Turning on without usage access stores true in advance and opens the usage
                // access settings with code 3. H then overwrites the flag with whether access was
                // really granted, and g0 resets it if access is still missing.
                if (isEnabled && !UsageTracker.getInstance().hasUsageAccess(l())) {
                    usageAccessRequested = true;
                    b.o.j.a(l())
                            .edit()
                            .putBoolean("pref.monitor_unlock_usage", true)
                            .apply();
                    Intent intent1 = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                    H0(intent1, 3);
                } else {
                    if (!isEnabled) {
                        // Turning off writes a **TRACKING_OFF entry through recordUsage before the
                        // stored flag becomes false.
                        UsageTracker.getInstance().recordUsage(l(), "**TRACKING_OFF");
                    }
                    Log.i("IntruderCheck.log", "User toggled tracking app usage" +
                            (isEnabled ? ": enabled" : ": disabled"));
                    prefs.edit()
                            .putBoolean("pref.monitor_unlock_usage", isEnabled)
                            .apply();
                }
                return true;
            }
            case "pref.monitor_password_failure": {
                DevicePolicyManager devicePolicyManager = (DevicePolicyManager) l()
                        .getSystemService(Context.DEVICE_POLICY_SERVICE);
                SharedPreferences prefs = b.o.j
                        .a(l().getApplicationContext());
                // Enabling requires this app's admin component to be active. If it isn't, the
                // add-admin screen opens with code 2 and the flag stays false for now; otherwise
                // the flag is set to true at once.
                if (!prefs.getBoolean("pref.monitor_password_failure", false)) {
                    if (!devicePolicyManager.isAdminActive(MyDeviceAdminReceiver.getComponentName(l()))) {
                        deviceAdminRequested = true;
                        Intent intent1 = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
                        intent1.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN,
                                MyDeviceAdminReceiver.getComponentName(l()));
                        intent1.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION,
                                z(R.string.device_admin_desc));
                        H0(intent1, 2);
                        return true;
                    }
                    prefs.edit()
                            .putBoolean("pref.monitor_password_failure", true)
                            .apply();
                } else {
                    // Disabling while admin is active only removes the admin and leaves the stored
                    // flag as it is. The flag is set to false here only when admin is already
                    // inactive.
                    if (devicePolicyManager.isAdminActive(MyDeviceAdminReceiver.getComponentName(l()))) {
                        devicePolicyManager.removeActiveAdmin(MyDeviceAdminReceiver.getComponentName(l()));
                    } else {
                        prefs.edit()
                                .putBoolean("pref.monitor_password_failure", false)
                                .apply();
                    }
                }
                return true;
            }
            case "pref.passcode_enabled": {
                SharedPreferences prefs = b.o.j
                        .a(l().getApplicationContext());
                boolean enabled = prefs.getBoolean("pref.passcode_enabled", false);
                // Enabling goes through a dialog to create the passcode. Disabling needs no
                // confirmation and clears the passcode through savePasscode(null).
                if (!enabled) {
                    LayoutInflater inflater = O;
                    @SuppressLint("InflateParams") View customView = (inflater == null ? n0(null) : inflater)
                            .inflate(R.layout.create_passcode_dialog, null);
                    TextInputEditText passcode = customView.findViewById(R.id.input_passcode);
                    TextInputEditText confirm = customView.findViewById(R.id.confirm_passcode);
                    TextInputLayout passcodeLayout = customView.findViewById(R.id.input_passcode_layout);
                    TextInputLayout confirmLayout = customView.findViewById(R.id.confirm_passcode_layout);
                    // PasscodeInputWatcher gets both layouts, while PasscodeConfirmWatcher gets
                    // only the confirm layout.
                    passcode.addTextChangedListener(new PasscodeInputWatcher(this, passcodeLayout, confirmLayout));
                    confirm.addTextChangedListener(new PasscodeConfirmWatcher(this, confirmLayout));
                    b.b.c.i.a_2 builder = new b.b.c.i.a_2(l());
                    AlertController.b_2 params = builder.a;
                    params.d = params.a.getText(R.string.dlg_passcode_title);
                    builder.a.q = customView;

                    // The create button gets a null listener here. Instead,
                    // PasscodeDialogShowListener receives the dialog and all four inputs and
                    // layouts once the dialog is shown.
                    builder.d(R.string.dlg_button_create, null);
                    builder.c(R.string.dlg_button_cancel, new PasscodeCancelListener(this));
                    b.b.c.i dialog = builder.a();
                    dialog.setOnShowListener(new PasscodeDialogShowListener(this, dialog,
                            passcode, passcodeLayout, confirm, confirmLayout));
                    // The only ways out of the dialog are its buttons; the back key and outside
                    // touches are blocked.
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                    // Focus and the soft input mode are set after show. ALWAYS_VISIBLE brings up
                    // the keyboard, and ADJUST_RESIZE resizes the window around it.
                    passcode.requestFocus();
                    Window window = dialog.getWindow();
                    int softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                            | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
                    window.setSoftInputMode(softInputMode);
                } else {
                    savePasscode(null);
                    Log.i("IntruderCheck.log", "User disabled app passcode protection");
                }
                return true;
            }
            case "pref.intruder_records":
                // The count comes from the last updateSummaries call. With 0 records the click is
                // still consumed, but nothing opens; otherwise each click builds a new
                // RecordGalleryFragment.
                if (recordCount != 0) {
                    b.k.b.r fm = i().m();
                    b.k.b.a_2 transaction = new b.k.b.a_2(fm);
                    transaction.j(R.id.content_frame, new RecordGalleryFragment());
                    transaction.d(null);
                    transaction.f();
                }
                return true;
            case "pref.clear_records":
                // The confirmation dialog reports back through a ClearRecordsListener bound to
                // this fragment.
                IntruderHelper.showClearDialog(i(), new ClearRecordsListener(this), null);
                return true;
        }
        return super.g(pref);
    }

    // Resume: refresh the title, action bar and summaries.
    @Override
    public void g0() {
        F = true;
        i().setTitle(R.string.app_name);
        ((b.b.c.j) i()).r()
                .m(false);
        // A stored true flag without usage access is reset to false before updateSummaries runs,
        // so the summaries never read monitoring as on when it cannot work.
        if (!UsageTracker.getInstance().hasUsageAccess(l())) {
            SharedPreferences prefs = b.o.j
                    .a(l().getApplicationContext());
            if (prefs.getBoolean("pref.monitor_unlock_usage", false)) {
                prefs.edit()
                        .putBoolean("pref.monitor_unlock_usage", false)
                        .apply();
            }
        }
        this.updateSummaries();
    }

    // Start: route preference callbacks here and register listeners.
    @Override
    public void i0() {
        F = true;
        X.h = this;
        X.i = this;
        // The image capture flag defaults to true here. So with no stored value and no camera
        // grant, the permission flow starts on each pass.
        if (b.o.j.a(l().getApplicationContext()).getBoolean(
                "pref.enable_image_capture", true)) {
            int permission = b.h.c.a_2.a(i(), Manifest.permission.CAMERA);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                this.requestCameraPermission();
            }
        }
        // The listener is registered here and removed in j0, so onSharedPreferenceChanged only
        // runs between the two calls.
        b.o.j.a(l().getApplicationContext())
                .registerOnSharedPreferenceChangeListener(this);
        // This fragment becomes the purchase manager's only listener, replacing any earlier one.
        ProPurchaseManager.getInstance(l().getApplicationContext()).listener = this;
    }

    // Stop: detach preference callbacks and listeners.
    @Override
    public void j0() {
        F = true;
        X.h = null;
        X.i = null;
        b.o.j.a(l().getApplicationContext())
                .unregisterOnSharedPreferenceChangeListener(this);
        ProPurchaseManager purchaseManager = ProPurchaseManager.getInstance(l().getApplicationContext());
        // The listener is cleared only if it is still this fragment, so a listener set elsewhere
        // in the meantime is kept.
        if (purchaseManager.listener == this) {
            purchaseManager.listener = null;
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        Intent intent;
        // Keys not listed, including the two monitor keys that g writes directly, cause no action
        // here.
        switch (key) {
            case "pref.enable_image_capture":
                boolean isEnabled = b.o.j.a(l().getApplicationContext()).getBoolean(key, false);
                Log.i("IntruderCheck.log", "User toggled image capture" +
                        (isEnabled ? ": enabled" : ": disabled"));
                // Turning image capture on starts the permission flow only if the camera
                // permission isn't granted yet. Turning it off only logs.
                if (isEnabled) {
                    int permission = b.h.c.a_2.a(i(), Manifest.permission.CAMERA);
                    if (permission != PackageManager.PERMISSION_GRANTED) {
                        this.requestCameraPermission();
                    }
                }
                break;
            case "pref.monitor_user_present":
                // When the key turns false, the session is captured and then closed. When it turns
                // true, the saved values go to startSession, which reports whether the session was
                // restored.
                if (!b.o.j.a(l().getApplicationContext()).getBoolean(key, false)) {
                    // Keep the current session so it can be restored when monitoring is turned back on
                    UsageTracker tracker = UsageTracker.getInstance();
                    savedSessionKey = tracker.sessionId;
                    savedSessionTime = tracker.sessionStartTime;

                    tracker.recordUsage(l(), "**MONITORING_OFF");
                    tracker.clearSession(l());
                    Log.i("IntruderCheck.log", "User toggled monitoring for unlocks: disabled");
                } else {
                    // If monitoring was never turned off in this fragment instance, both saved
                    // values are still 0 here.
                    if (UsageTracker.getInstance().startSession(l(), savedSessionKey, savedSessionTime)) {
                        Log.d("IntruderCheck.log", "Restored session from the same active session.");
                    }
                    Log.i("IntruderCheck.log", "User toggled monitoring for unlocks: enabled");
                }
                boolean isEnabledMonitor = b.o.j.a(l().getApplicationContext()).getBoolean(key, false);
                intent = new Intent(l(), IntruderCheckService.class);
                if (isEnabledMonitor) {
                    Context context = i();
                    // From API 26 on, the service is started with startForegroundService. Earlier
                    // versions use startService, and turning monitoring off stops the service.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        context.startForegroundService(intent);
                    } else {
                        context.startService(intent);
                    }
                } else {
                    i().stopService(intent);
                }
                break;
            case "pref.biometric_unlock_enabled":
                boolean isEnabledBiometric = b.o.j.a(l().getApplicationContext()).getBoolean(key, false);
                Log.i("IntruderCheck.log", "User toggled fingerprint unlock" + (isEnabledBiometric ? ": enabled" : ": disabled"));
                break;
            case "pref.delay_type":
                // Only the delay type rebuilds the summaries here; other changes are shown on the
                // next g0 pass.
                this.updateSummaries();
                break;
        }
    }

    // Results of the device admin (2) and usage access (3) screens.
    @Override
    public void H(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 2:
                Log.i("IntruderCheck.log", resultCode == Activity.RESULT_OK ?
                        "User has activated device admin" : "User has cancelled device admin activation");
                // The device admin flag is reset whatever the result. The monitoring flag is not
                // written here, so it stays false until the next click in g.
                deviceAdminRequested = false;
                break;
            case 3:
                // Access is checked again instead of trusting resultCode. The stored flag then
                // gets the real outcome, which undoes the true written in g if access was refused.
                boolean hasPermission = UsageTracker.getInstance().hasUsageAccess(l());
                Log.i("IntruderCheck.log", "User has " + (hasPermission ? "granted" : "not granted") +
                        " permission for usage stats");
                b.o.j.a(l())
                        .edit()
                        .putBoolean("pref.monitor_unlock_usage", hasPermission)
                        .apply();
                usageAccessRequested = false;
                break;
        }
    }

    /**
     * Stores false for image capture and passes false to the switch's K. When the stored value
     * actually changes and the listener is registered, onSharedPreferenceChanged only logs it.
     */
    public final void disableImageCapture() {
        b.o.j.a(l().getApplicationContext()).edit()
                .putBoolean("pref.enable_image_capture", false)
                .apply();
        ((SwitchPreferenceCompat) b("pref.enable_image_capture")).K(false);
    }

    // Result of the camera permission request (1).
    @Override
    public void f0(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // Only one result equal to PERMISSION_GRANTED counts as granted. An empty array,
                // which the platform returns when the request is interrupted, counts as denied and
                // shows the error dialog.
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.i("IntruderCheck.log", "Camera permission is granted");
                } else {
                    Log.w("IntruderCheck.log", "Camera permission is not granted");
                    b.b.c.i.a_2 builder = new b.b.c.i.a_2(i());
                    builder.b(R.string.camera_permission_error);
                    // The error dialog offers only an OK button, handled by CameraDeniedOkListener
                    // with this fragment. It can't be closed any other way.
                    builder.d(R.string.dlg_button_okay, new CameraDeniedOkListener(this));
                    Dialog dialog = builder.a();
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                }
        }
    }
}
