// Stand-in for AppCompat ListPopupWindow (androidx.appcompat:appcompat): a ListView of an adapter in an android.widget.PopupWindow under an anchor.
package b.b.i;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

public class k0 {
    public final PopupWindow A;
    /** Anchor view. */
    public View q;
    /** Item click listener. */
    public AdapterView.OnItemClickListener r;
    /** The list shown, made on first show. */
    public ListView d;
    private final Context context;
    private ListAdapter adapter;

    public k0(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        this.context = context;
        A = new PopupWindow(context, attrs,
                style(context, defStyleAttr, android.R.attr.listPopupWindowStyle), defStyleRes);
    }

    /** defStyleAttr when the theme sets it, else the framework's own style attribute. */
    static int style(Context context, int defStyleAttr, int frameworkAttr) {
        return context.getTheme().resolveAttribute(defStyleAttr, new TypedValue(), true)
                ? defStyleAttr : frameworkAttr;
    }

    /** Modal: the popup takes focus (back key closes it). */
    public void s(boolean modal) {
        A.setFocusable(modal);
    }

    public void o(ListAdapter adapter) {
        this.adapter = adapter;
        if (d != null) d.setAdapter(adapter);
    }

    public boolean a() {
        return A.isShowing();
    }

    public Drawable n() {
        return A.getBackground();
    }

    /** Shows the list under the anchor, as wide as the anchor. */
    public void i() {
        if (d == null) {
            d = new ListView(context);
            d.setAdapter(adapter);
            A.setContentView(d);
        }
        d.setOnItemClickListener(r);
        int width = q.getWidth() > 0 ? q.getWidth() : ViewGroup.LayoutParams.WRAP_CONTENT;
        if (A.isShowing()) {
            A.update(q, width, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            A.setWidth(width);
            A.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            A.showAsDropDown(q);
        }
    }

    public void dismiss() {
        A.dismiss();
    }
}
