// Stand-in for AndroidX AppCompatDelegate (androidx.appcompat), here only installing a toolbar as the action bar.
package b.b.c;

import android.app.Activity;

import androidx.appcompat.widget.Toolbar;

/** Delegate of an activity (j.q()). */
public class k {

    final Activity activity;

    k(Activity activity) {
        this.activity = activity;
    }

    /** Makes the toolbar the activity's action bar. */
    public void x(Toolbar toolbar) {
        activity.setActionBar(toolbar);
    }
}
