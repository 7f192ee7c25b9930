/*
 * Hosts one start fragment in content_frame: PasscodeFragment when the passcode preference is on,
 * otherwise SettingsFragment. A back press is offered first to the first visible fragment that is
 * a BackHandler, then to the fragment back stack, and only then to f_3.a(). onStart starts
 * monitoring and runs the Pro check itself when that fails. onStop finishes the activity unless a
 * SettingsFragment permission request is pending.
 */
package com.ellevo.IntruderCheck;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import b.b.c.j;
import b.k.b.a_2;
import b.k.b.r;

import app.intruder.ui2.BackHandler;
import app.intruder.ui2.PasscodeFragment;
import app.intruder.ui2.SettingsFragment;
import app.billing.IntruderHelper;
import app.billing.ProPurchaseCheckTask;
import app.billing.ProPurchaseManager;

import java.util.ArrayList;
import java.util.Objects;

public class MainActivity extends j {

    @Override
    public void onBackPressed() {
        BackHandler backHandler = null;

        // Only the first visible BackHandler in list order is asked; other fragments are not.
        for (Fragment fragment : m().N()) {
            // fragment is added, not hidden, attached to a window and shown
            boolean visible = fragment.C() && !fragment.z && fragment.H != null
                    && fragment.H.getWindowToken() != null && fragment.H.getVisibility() == View.VISIBLE;
            if (visible && fragment instanceof BackHandler) {
                backHandler = (BackHandler) fragment;
                break;
            }
        }

        // A handler that returns false lets the press fall through to the back stack.
        if (backHandler != null && backHandler.handleBackPressed()) {
            // back navigation completed by handler
        } else if (!popBackStackIfPossible()) {
            f_3.a();
        }
    }

    public final boolean popBackStackIfPossible() {
        // A null back-stack list counts as empty, so the method returns false without touching the
        // fragment manager.
        ArrayList<a_2> backStack = m().d;
        if ((backStack != null ? backStack.size() : 0) > 0) {
            r fragmentManager = m();
            fragmentManager.A(fragmentManager.new f(null, -1, 0), false);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        q().x(toolbar);

        super.onCreate(savedInstanceState);

        r().n(true);
        r().m(false);

        // show the start fragment
        Fragment fragment;
        // The same default preferences are edited by ManageSpaceActivity.resetPasscode, so after a
        // reset the next launch opens SettingsFragment.
        if (IntruderHelper.isPasscodeEnabled(b.o.j.a(getApplicationContext()))) {
            fragment = new PasscodeFragment();
        } else {
            fragment = new SettingsFragment();
        }

        a_2 transaction = new a_2(m());
        transaction.b(R.id.content_frame, fragment);
        transaction.f();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStart() {
        super.onStart();

        Log.d("IntruderCheck.log", "Activity is started");

        // The Pro check runs here only when startMonitor returns false; otherwise the service's
        // onCreate runs it with true.
        if (!IntruderHelper.startMonitor(this, "App launched")) {

            // if service not started check pro fields
            final ProPurchaseManager proPurchaseManager = ProPurchaseManager.getInstance(getApplicationContext());
            Objects.requireNonNull(proPurchaseManager);
            Log.d("IntruderCheck.log", "Checking for Pro mode...");
            proPurchaseManager.checkStatusAndPurchases(new ProPurchaseCheckTask(proPurchaseManager), false);

        }
    }

    @Override
    public void onStop() {
        super.onStop();

        Log.d("IntruderCheck.log", "Activity is stopped");

        // close the activity unless a permission request from the settings is pending
        if (!SettingsFragment.deviceAdminRequested && !SettingsFragment.usageAccessRequested)
            finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Returns true even when the back stack is empty and nothing is popped.
            popBackStackIfPossible();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void setTitle(int titleId) {
        // Both setTitle overloads route the title to r() instead of the superclass.
        r().p(titleId);
    }

    @Override
    public void setTitle(CharSequence title) {
        r().q(title);
    }
}
