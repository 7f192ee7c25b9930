/*
 * Clears the error on the confirmation layout on every text change, so a mismatch error set by
 * PasscodeDialogShowListener's Create button goes away as soon as the user edits that field.
 */
package app.intruder.ui2;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Typing in the confirmation field clears its error.
 */
public final class PasscodeConfirmWatcher implements TextWatcher {

    public final SettingsFragment fragment;
    public final TextInputLayout confirmLayout;

    public PasscodeConfirmWatcher(SettingsFragment fragment, TextInputLayout confirmLayout) {
        this.fragment = fragment;
        this.confirmLayout = confirmLayout;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Passing null removes the error text. This runs on every change, deletions included.
        confirmLayout.setError(null);
    }

    @Override
    public void afterTextChanged(Editable s) {}
}
