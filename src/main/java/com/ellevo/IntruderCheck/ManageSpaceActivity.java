/*
 * Lets the user clear the passcode in two steps: the first button reveals a confirm button and
 * posts a ButtonHider for it after 5 seconds, and the confirm button performs the reset. The reset
 * calls IntruderHelper.pinRecentRecords at most once per activity instance, then turns the
 * passcode preference off and removes the stored passcode. Another button opens MainActivity, and
 * the activity finishes whenever it stops.
 */
package com.ellevo.IntruderCheck;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import b.b.c.j;

import app.billing.IntruderHelper;
import app.intruder.ui.ButtonHider;

public class ManageSpaceActivity extends j {

    // guards against running the reset more than once
    public boolean resetInProgress = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_manage_space);

        Toolbar toolbar = findViewById(R.id.toolbar);
        q().x(toolbar);

        super.onCreate(savedInstanceState);

        r().n(false);
        r().m(false);
        r().p(R.string.app_name);
    }

    public void onResetPasscodeButtonClick(View v) {
        Log.d("IntruderCheck.log", "User has an intention to reset passcode");

        Button resetPasscodeConfirm = findViewById(R.id.btn_confirm_reset_passcode);
        // While the confirm button is already visible, further taps post no extra ButtonHider.
        if (resetPasscodeConfirm.getVisibility() != View.VISIBLE) {
            resetPasscodeConfirm.setVisibility(View.VISIBLE);

            // 5 * 1000 ms is 5 seconds; the Handler posts to the looper of the calling thread.
            new Handler().postDelayed(new ButtonHider(resetPasscodeConfirm), 5 * 1000);
        }
    }

    public void resetPasscode(View v) {
        Log.i("IntruderCheck.log", "User confirms to reset passcode...");

        // Disabled first so a second tap cannot start another reset.
        v.setEnabled(false);

        // The flag limits pinRecentRecords to one call, while the preference edits below still run
        // on every call.
        synchronized (this) {
            if (!resetInProgress) {
                resetInProgress = true;
                IntruderHelper.pinRecentRecords(getApplicationContext());
            }
        }

        Context context = getApplicationContext();
        SharedPreferences sPref = b.o.j.a(context);
        // apply() writes asynchronously; removing "pref.passcode" and clearing the flag together
        // leaves no stale passcode behind.
        sPref.edit()
                .putBoolean("pref.passcode_enabled", false)
                .remove("pref.passcode")
                .apply();

        v.setVisibility(View.GONE);
    }

    public void onLaunchAppButtonClick(View v) {
        Log.d("IntruderCheck.log", "Launching main app...");

        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is set because the intent is built on the application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onStop() {
        super.onStop();

        // close whenever the screen is left
        finish();
    }
}
