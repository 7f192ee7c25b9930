// Stand-in for AndroidX OnBackPressedDispatcher (androidx.activity), with no callbacks: only the activity's default back.
package b.b.c;

/** Back dispatcher of an activity (j.f_3). */
public class l {

    final j activity;

    l(j activity) {
        this.activity = activity;
    }

    /** Runs the framework Activity's default back handling. */
    public void a() {
        activity.defaultBack();
    }
}
