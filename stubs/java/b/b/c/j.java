// Stand-in for AndroidX AppCompatActivity (androidx.appcompat), handing on to the framework action bar.
package b.b.c;

import android.app.ActionBar;

/** An activity whose toolbar is installed as the framework action bar. */
public class j extends b.k.b.e {

    /** The default back behaviour. */
    public final l f_3 = new l(this);

    /** The delegate that installs the toolbar. */
    public k q() {
        return new k(this);
    }

    /** The action bar, or null when there is none. */
    public a r() {
        ActionBar actionBar = getActionBar();
        return actionBar == null ? null : new a(actionBar);
    }

    /** The framework Activity's own back handling, whatever subclasses override. */
    void defaultBack() {
        super.onBackPressed();
    }
}
