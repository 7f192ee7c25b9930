package app.intruder.ui2;

import android.content.DialogInterface;

import androidx.preference.SwitchPreferenceCompat;

/**
 * Cancel on the create-passcode dialog: no passcode is stored, so the switch stays off.
 */
public final class PasscodeCancelListener implements DialogInterface.OnClickListener {

    public final SettingsFragment fragment;

    public PasscodeCancelListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((SwitchPreferenceCompat) fragment.b("pref.passcode_enabled")).K(false);
        dialog.dismiss();
    }
}
