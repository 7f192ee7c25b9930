// Stand-in for AndroidX RecyclerViewAccessibilityDelegate (androidx.recyclerview): the list's delegate and its item delegate.
package b.p.b;

import androidx.recyclerview.widget.RecyclerView;

import b.h.k.a_2;

public class w extends a_2 {
    public final RecyclerView d;
    /** Default delegate of item views. */
    public a_2 e;

    public w(RecyclerView recyclerView) {
        d = recyclerView;
        e = new a_2();
    }

    /** The delegate the list installs on each item view. */
    public a_2 j() {
        return e;
    }
}
