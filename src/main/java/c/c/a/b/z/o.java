package c.c.a.b.z;

import android.view.View;
import android.widget.AdapterView;

/**
 * Item click listener of p's popup: the picked item goes into the field and the popup closes.
 */
public final class o implements AdapterView.OnItemClickListener {

    public final p a;

    public o(p view) {
        this.a = view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = a.getAdapter().getItem(position);
        p.a(a, item);
        a.e.dismiss();
    }
}
