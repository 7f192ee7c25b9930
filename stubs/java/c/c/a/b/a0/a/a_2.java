// Stand-in for Material MaterialThemeOverlay (com.google.android.material:material): the context a Material view is built with.
package c.c.a.b.a0.a;

import android.content.Context;
import android.util.AttributeSet;

public final class a_2 {
    /**
     * Material wraps the context in its materialThemeOverlay theme; this app declares no such
     * overlay (android:theme is applied by the inflater), so the view keeps the given context.
     */
    public static Context a(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        return context;
    }
}
