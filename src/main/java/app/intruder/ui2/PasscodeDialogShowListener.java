/*
 * Keeps the create-passcode dialog open until its entry passes checks. Once the dialog is shown,
 * onShow swaps the Create button's click listener for onClick. onClick checks the two fields in
 * order and either puts an error on one layout or saves the passcode and closes the dialog. The
 * two TextWatchers clear those errors again when the user types.
 */
package app.intruder.ui2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.ellevo.IntruderCheck.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Once the create-passcode dialog is shown, its Create button gets this as click listener, so a
 * bad entry shows an error and keeps the dialog open instead of closing it.
 */
public final class PasscodeDialogShowListener implements DialogInterface.OnShowListener,
        View.OnClickListener {

    public final SettingsFragment fragment;
    public final b.b.c.i dialog;
    public final TextInputEditText passcode;
    public final TextInputLayout passcodeLayout;
    public final TextInputEditText confirm;
    public final TextInputLayout confirmLayout;

    public PasscodeDialogShowListener(SettingsFragment fragment, b.b.c.i dialog,
            TextInputEditText passcode, TextInputLayout passcodeLayout,
            TextInputEditText confirm, TextInputLayout confirmLayout) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.passcode = passcode;
        this.passcodeLayout = passcodeLayout;
        this.confirm = confirm;
        this.confirmLayout = confirmLayout;
    }

    @Override
    public void onShow(DialogInterface d) {
        // Buttons exist only once the dialog is shown, which is why the listener is set here.
        // Replacing it also stops the default click from closing the dialog.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(this);
    }

    // Create button
    @Override
    public void onClick(View view) {
        String text = String.valueOf(passcode.getText());
        // Empty input is checked first, so an empty passcode is reported on the first field even
        // when the confirmation is empty too.
        if (TextUtils.isEmpty(text)) {
            passcodeLayout.setError(fragment.z(R.string.screen_passcode_empty));
        } else if (!text.equals(String.valueOf(confirm.getText()))) {
            confirmLayout.setError(fragment.z(R.string.screen_passcode_mismatch));
        } else {
            // Saving and dismissing happen only on this branch, so the dialog closes only for a
            // valid passcode.
            fragment.savePasscode(text);
            Log.i("IntruderCheck.log", "User enabled app passcode protection");
            dialog.dismiss();
        }
    }
}
