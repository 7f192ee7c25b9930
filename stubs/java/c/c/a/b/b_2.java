// Stand-in for Material's generated R.styleable (com.google.android.material:material): the auto-complete view's attributes.
package c.c.a.b;

public final class b_2 {
    /** Styleable of the auto-complete text view: index 0 is android:inputType. */
    public static final int[] j = {android.R.attr.inputType};
}
