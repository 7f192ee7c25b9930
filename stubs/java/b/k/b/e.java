// Stand-in for AndroidX FragmentActivity (androidx.fragment), handing on to android.app.Activity.
package b.k.b;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import java.util.HashMap;

/** An activity that hands activity and permission results back to the fragment that asked. */
public class e extends Activity {

    /** Request code -> the fragment waiting for its answer. */
    final HashMap<Integer, Fragment> requests = new HashMap<>();
    private r fragments;

    /** The fragment manager wrapper. */
    public r m() {
        if (fragments == null) {
            fragments = new r(getFragmentManager());
        }
        return fragments;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment fragment = requests.remove(requestCode);
        if (fragment != null) {
            fragment.H(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Fragment fragment = requests.remove(requestCode);
        if (fragment != null) {
            fragment.f0(requestCode, permissions, grantResults);
        }
    }
}
