package app.intruder.ui2;

import android.content.DialogInterface;
import android.util.Log;

/**
 * Cancel on the camera rationale dialog: without the permission, image capture is turned off.
 */
public final class CameraRationaleCancelListener implements DialogInterface.OnClickListener {

    public final SettingsFragment fragment;

    public CameraRationaleCancelListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Log.i("IntruderCheck.log", "User declined to grant camera permission");
        fragment.disableImageCapture();
    }
}
