// Stand-in for AndroidX BackStackRecord (androidx.fragment), building an android.app.FragmentTransaction.
package b.k.b;

import android.app.FragmentTransaction;

import androidx.fragment.app.Fragment;

/** A transaction on the framework fragment manager wrapped by r. */
public class a_2 extends a0 {

    final r fm;
    final FragmentTransaction transaction;
    boolean toBackStack;

    public a_2(r fm) {
        this.fm = fm;
        // Ops run one by one in order, so a detach and attach in one transaction rebuild the view
        // (the framework would fold them away when reordering is allowed, its default from API 26).
        transaction = fm.manager.beginTransaction().setReorderingAllowed(false);
    }

    /** Adds a fragment to a container. */
    public void b(int containerId, Fragment fragment) {
        transaction.add(containerId, fragment);
    }

    @Override
    public void j(int containerId, Fragment fragment) {
        transaction.replace(containerId, fragment);
    }

    public void d(String name) {
        transaction.addToBackStack(name);
        toBackStack = true;
    }

    /** Detaches a fragment (its view is destroyed). */
    public void o(Fragment fragment) {
        transaction.detach(fragment);
    }

    /** Adds an op; only attach (7) is known. */
    public void c(a0.a_2 op) {
        if (op.cmd != 7) {
            throw new UnsupportedOperationException("op " + op.cmd);
        }
        transaction.attach(op.fragment);
    }

    @Override
    public int f() {
        int id = transaction.commit();
        if (toBackStack) {
            fm.d.add(this);
        }
        return id;
    }
}
