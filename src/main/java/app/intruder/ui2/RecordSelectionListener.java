/*
 * Long-click handler for the record gallery that turns on selection mode and marks records for
 * range selection. The first long click sets an anchor position; a long click on another position
 * marks every record between the two.
 */
package app.intruder.ui2;

import android.view.View;
import android.widget.AdapterView;

public final class RecordSelectionListener implements AdapterView.OnItemLongClickListener {

    public final RecordGalleryFragment fragment;

    public RecordSelectionListener(RecordGalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        // With no anchor (-1), or a repeat long click on the anchor itself, the code takes the
        // single-select branch and stores the position as the new anchor.
        if (fragment.selectionMode && fragment.selectedPosition != -1 &&
                fragment.selectedPosition != position) {
            // Second long click selects the whole range between both positions
            int startPosition = fragment.selectedPosition;
            int endPosition = position;
            if (startPosition > endPosition) {
                int aux = startPosition;
                startPosition = endPosition;
                endPosition = aux;
            }
            // The range is inclusive. For example, anchor 5 and click 2 are swapped, so records 2,
            // 3, 4 and 5 are marked.
            for (int i = startPosition; i <= endPosition; i++) {
                fragment.records.get(i).setSelected(true);
            }
            // Resetting the anchor makes the next long click start a new anchor instead of
            // extending this range.
            fragment.selectedPosition = -1;
        } else {
            fragment.selectionMode = true;
            fragment.records.get(position).setSelected(true);
            fragment.selectedPosition = position;
        }
        fragment.adapter.notifyDataSetChanged();
        fragment.updateTitle();
        fragment.i().invalidateOptionsMenu();
        return true;
    }
}
