package app.intruder.ui2;

import android.view.View;
import android.widget.AdapterView;

import com.ellevo.IntruderCheck.R;

import app.intruder.list.IntruderItem;

/**
 * In selection mode a click toggles the record, and the mode ends once nothing is selected.
 * Otherwise the click opens the record view on top of the gallery (back returns to it).
 */
public final class ItemClickListener implements AdapterView.OnItemClickListener {

    public final RecordGalleryFragment fragment;

    public ItemClickListener(RecordGalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        IntruderItem item = fragment.records.get(position);
        if (fragment.selectionMode) {
            item.setSelected(null);
            if (fragment.getSelectedRecords().length == 0) {
                fragment.exitSelectionMode();
            } else {
                fragment.adapter.notifyDataSetChanged();
                fragment.updateTitle();
                fragment.i().invalidateOptionsMenu();
            }
        } else {
            // The host gets the gallery's own item, so removeRecords finds it after a delete.
            RecordsHost host = new RecordsHost();
            host.item = item;
            host.holder = new RecordsHostCallback(fragment);
            b.k.b.a_2 transaction = new b.k.b.a_2(fragment.i().m());
            transaction.j(R.id.content_frame, host);
            transaction.d(null);
            transaction.f();
        }
    }
}
