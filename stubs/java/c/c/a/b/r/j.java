// Stand-in for Material ThemeEnforcement (com.google.android.material:material): reads styled attributes from the context's theme.
package c.c.a.b.r;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public final class j {
    public static TypedArray d(Context context, AttributeSet attrs, int[] styleable, int defStyleAttr, int defStyleRes) {
        return context.obtainStyledAttributes(attrs, styleable, defStyleAttr, defStyleRes);
    }
}
