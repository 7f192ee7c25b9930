// Stand-in for AndroidX FragmentHostCallback (androidx.fragment), handing on to the host activity.
package b.k.b;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

/** The activity side of an attached fragment. */
public class t {

    final e activity;

    public t(e activity) {
        this.activity = activity;
    }

    /** Whether a rationale should be shown before asking for the permission. */
    public boolean m(String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }

    /** Starts an activity for the fragment; requestCode -1 asks for no result. */
    public void n(Fragment fragment, Intent intent, int requestCode, Bundle options) {
        if (requestCode == -1) {
            activity.startActivity(intent, options);
        } else {
            activity.requests.put(requestCode, fragment);
            activity.startActivityForResult(intent, requestCode, options);
        }
    }

    /** Asks for permissions for the fragment; the answer goes to its f0. */
    public void requestPermissions(Fragment fragment, String[] permissions, int requestCode) {
        activity.requests.put(requestCode, fragment);
        activity.requestPermissions(permissions, requestCode);
    }
}
