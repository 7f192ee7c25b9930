// Stand-in for AndroidX OrientationHelper (androidx.recyclerview): measures item views along one axis.
package b.p.b;

import android.view.View;

public abstract class t {
    /** Total space to lay out in, without padding. */
    public abstract int l();

    /** End edge of a child, decorations included. */
    public abstract int b(View view);

    /** Start edge of a child, decorations included. */
    public abstract int e(View view);

    /** Start of the space after padding. */
    public abstract int k();
}
