package app.intruder.ui2;

import android.Manifest;
import android.content.DialogInterface;

/**
 * OK on the camera rationale dialog: asks for the camera permission (request code 1), whose
 * answer comes back to SettingsFragment.f0.
 */
public final class CameraRationaleOkListener implements DialogInterface.OnClickListener {

    public final SettingsFragment fragment;

    public CameraRationaleOkListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.q0(new String[] {Manifest.permission.CAMERA}, 1);
    }
}
