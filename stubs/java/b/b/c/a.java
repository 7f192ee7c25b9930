// Stand-in for AndroidX ActionBar (androidx.appcompat), handing on to android.app.ActionBar.
package b.b.c;

import android.app.ActionBar;

/** Action bar of an activity (j.r()). */
public class a {

    final ActionBar actionBar;

    a(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    /** Home button enabled. */
    public void n(boolean enabled) {
        actionBar.setHomeButtonEnabled(enabled);
    }

    /** Up arrow shown. */
    public void m(boolean showUp) {
        actionBar.setDisplayHomeAsUpEnabled(showUp);
    }

    public void p(int titleId) {
        actionBar.setTitle(titleId);
    }

    public void q(CharSequence title) {
        actionBar.setTitle(title);
    }
}
