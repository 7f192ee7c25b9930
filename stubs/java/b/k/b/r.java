// Stand-in for AndroidX FragmentManager (androidx.fragment), handing on to android.app.FragmentManager.
package b.k.b;

import android.app.FragmentManager;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/** Wraps the activity's framework fragment manager and mirrors its back stack in d. */
public class r {

    final FragmentManager manager;
    /** Committed transactions that were added to the back stack, oldest first. */
    public ArrayList<a_2> d = new ArrayList<>();

    r(FragmentManager manager) {
        this.manager = manager;
    }

    /** The added fragments that are (stand-in) AndroidX fragments, in the order they were added. */
    public List<Fragment> N() {
        List<Fragment> list = new ArrayList<>();
        for (android.app.Fragment fragment : manager.getFragments()) {
            if (fragment instanceof Fragment) {
                list.add((Fragment) fragment);
            }
        }
        return list;
    }

    /** Runs a pending op; only the pop op f is known. */
    public void A(Object op, boolean allowStateLoss) {
        f pop = (f) op;
        if (pop.id >= 0) {
            manager.popBackStack(pop.id, pop.flags);
        } else {
            manager.popBackStack(pop.name, pop.flags);
        }
        if (!d.isEmpty()) {
            d.remove(d.size() - 1);
        }
    }

    /** Pop back stack op. */
    public class f {
        final String name;
        final int id;
        final int flags;

        public f(String name, int id, int flags) {
            this.name = name;
            this.id = id;
            this.flags = flags;
        }
    }
}
