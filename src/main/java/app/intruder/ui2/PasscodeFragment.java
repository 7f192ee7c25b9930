/*
 * Shows the passcode entry screen and, when allowed, a biometric prompt on top of it. M reads the
 * stored passcode from the default preferences. onCreateView wires the input so the button is
 * enabled only for non-empty text, and it hands clicks to PasscodeClickListener. T hides the soft
 * keyboard that onCreateView forced visible. BiometricCallback reads biometricPrompt to cancel it,
 * and openMainScreen swaps this screen for SettingsFragment in content_frame.
 */
package app.intruder.ui2;

import android.content.Context;
import android.hardware.biometrics.BiometricManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import androidx.biometric.BiometricPrompt;
import androidx.fragment.app.Fragment;

import app.intruder.pref.IntruderDebugUtils;

import com.ellevo.IntruderCheck.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class PasscodeFragment extends Fragment {

    /**
     * Null when no value is stored under pref.passcode, and until M has run.
     */
    public String passcode;
    /**
     * Read by BiometricCallback when the user picks the passcode instead of biometrics.
     */
    public BiometricPrompt biometricPrompt;

    public static final int DEFAULT_STATE = 0;

    @Override
    public void M(Bundle bundle) {
        super.M(bundle);
        Context context = l().getApplicationContext();
        passcode = b.o.j.a(context)
                .getString("pref.passcode", null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.passcode, container, false);
        i().setTitle(R.string.app_name);
        TextInputEditText passcodeInput = root.findViewById(R.id.input_passcode);
        TextInputLayout passcodeLayout =  root.findViewById(R.id.input_passcode_layout);
        Button button = root.findViewById(R.id.button_passcode);
        passcodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Any error shown on the layout is cleared as soon as the text changes, so a
                // rejected entry's message disappears once the user edits it.
                passcodeLayout.setError(null);
                // empty string disables button
                button.setEnabled(!TextUtils.isEmpty(charSequence.toString()));
            }

            @Override
            public void afterTextChanged(Editable editable) {}
        });
        button.setOnClickListener(new PasscodeClickListener(this, passcodeInput, passcodeLayout));
        passcodeInput.requestFocus();
        // Keeps the keyboard shown and resizes the window around it; T switches this back to
        // always hidden.
        i().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        Context context = l().getApplicationContext();
        // The biometric prompt is offered only when the preference is on and biometrics report
        // BIOMETRIC_SUCCESS.
        boolean biometricEnabled = b.o.j.a(context)
                .getBoolean("pref.biometric_unlock_enabled", false)
                && IntruderDebugUtils.getBiometricStatus(l()) == BiometricManager.BIOMETRIC_SUCCESS;
        if (biometricEnabled) {
            // Posting defers BiometricStarter until after this method has returned the view, on
            // the looper of the calling thread.
            new Handler().post(new BiometricStarter(this));
        }
        return root;
    }

    @Override
    public void R() {
        F = true;
    }

    @Override
    public void T() {
        F = true;
        i().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Replacing the content_frame entry removes this fragment from that container in favour of a
     * new SettingsFragment.
     */
    public final void openMainScreen() {
        b.k.b.r fragmentManager = i().m();
        b.k.b.a0 fragmentTransaction = new b.k.b.a_2(fragmentManager);
        // replace the passcode screen with the settings screen
        fragmentTransaction.j(R.id.content_frame, new SettingsFragment());
        fragmentTransaction.f();
    }
}
