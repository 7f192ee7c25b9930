package app.intruder.ui2;

import android.content.DialogInterface;

/**
 * OK on the "camera permission denied" dialog: image capture is turned off.
 */
public final class CameraDeniedOkListener implements DialogInterface.OnClickListener {

    public final SettingsFragment fragment;

    public CameraDeniedOkListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.disableImageCapture();
    }
}
