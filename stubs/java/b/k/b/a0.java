// Stand-in for AndroidX FragmentTransaction (androidx.fragment), the transaction type callers hold.
package b.k.b;

import androidx.fragment.app.Fragment;

/** A fragment transaction. */
public abstract class a0 {

    /** Replaces the fragments in a container. */
    public abstract void j(int containerId, Fragment fragment);

    /** Commits; returns the back stack id or a negative number. */
    public abstract int f();

    /** One op of a transaction: a command (7 = attach) on a fragment. */
    public static class a_2 {
        final int cmd;
        final Fragment fragment;

        public a_2(int cmd, Fragment fragment) {
            this.cmd = cmd;
            this.fragment = fragment;
        }
    }
}
