// Stand-in for AppCompatAutoCompleteTextView (androidx.appcompat:appcompat): the framework AutoCompleteTextView.
package b.b.i;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

/**
 * Framework AutoCompleteTextView; an unresolved defStyleAttr falls back to the framework style.
 */
public class d_2 extends AutoCompleteTextView {
    public d_2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, k0.style(context, defStyleAttr, android.R.attr.autoCompleteTextViewStyle));
    }
}
