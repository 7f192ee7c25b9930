package app.intruder.ui2;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Typing in the new passcode field clears both errors of the create-passcode dialog, since a
 * changed passcode also changes whether the confirmation matches.
 */
public final class PasscodeInputWatcher implements TextWatcher {

    public final SettingsFragment fragment;
    public final TextInputLayout passcodeLayout;
    public final TextInputLayout confirmLayout;

    public PasscodeInputWatcher(SettingsFragment fragment, TextInputLayout passcodeLayout,
            TextInputLayout confirmLayout) {
        this.fragment = fragment;
        this.passcodeLayout = passcodeLayout;
        this.confirmLayout = confirmLayout;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        passcodeLayout.setError(null);
        confirmLayout.setError(null);
    }

    @Override
    public void afterTextChanged(Editable s) {}
}
