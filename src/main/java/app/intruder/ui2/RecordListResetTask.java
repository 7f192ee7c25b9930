package app.intruder.ui2;

import app.intruder.list.IntruderItem;

public final class RecordListResetTask implements Runnable {

    public final RecordGalleryFragment fragment;

    public RecordListResetTask(RecordGalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // With no pinned records, all records go at once by clearing the adapter and the list.
        // Otherwise every record goes through removeRecords.
        boolean nothingPinned = (fragment.pinnedRecords == null
                || fragment.pinnedRecords.size() == 0);
        if (nothingPinned) {
            fragment.adapter.clear();
            fragment.records.clear();
        } else {
            fragment.removeRecords(fragment.records.toArray(new IntruderItem[0]));
        }
        // Leaves selection mode, so the title and options menu redraw for the normal state.
        fragment.selectionMode = false;
        fragment.updateTitle();
        fragment.i().invalidateOptionsMenu();
    }
}
