/*
 * Stores a record for each failed screen-lock password while "pref.monitor_password_failure" is
 * on. Disabling the admin switches that preference off.
 */
package com.ellevo.IntruderCheck.receivers;

import android.app.admin.DeviceAdminReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.billing.IntruderHelper;

/**
 * Device admin that watches failed screen-lock passwords.
 */
public class MyDeviceAdminReceiver extends DeviceAdminReceiver {

    public static ComponentName getComponentName(Context context) {
        // The application context is used so the name does not depend on the receiver's own
        // context.
        return new ComponentName(context.getApplicationContext(), MyDeviceAdminReceiver.class);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onPasswordFailed(Context context, Intent intent) {
        // The callback arrives whenever admin is active, so the preference decides if a record is
        // stored.
        if (b.o.j.a(context).getBoolean("pref.monitor_password_failure", false)) {
            Log.i("IntruderCheck.log", "Password failure detected.");
            // Unlock records from UserPresentReceiver pass true here; failed passwords pass false.
            IntruderHelper.storeRecord(context, System.currentTimeMillis(), false);
        }
    }

    @Override
    public void onDisabled(Context context, Intent intent) {
        Log.i("IntruderCheck.log", "Device admin disabled.");
        // With admin disabled, no failure callbacks arrive, so the setting is turned off to match.
        b.o.j.a(context).edit().putBoolean("pref.monitor_password_failure", false).apply();
    }
}
