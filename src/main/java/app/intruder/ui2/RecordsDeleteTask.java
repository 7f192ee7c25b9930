/*
 * Runnable that removes a batch of records through the gallery fragment's removeRecords and only
 * then leaves selection mode.
 */
package app.intruder.ui2;

import app.intruder.list.IntruderItem;

public final class RecordsDeleteTask implements Runnable {

    public final RecordGalleryFragment fragment;
    public final IntruderItem[] items;

    public RecordsDeleteTask(RecordGalleryFragment fragment, IntruderItem[] items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public final void run() {
        fragment.removeRecords(items);
        fragment.exitSelectionMode();
    }
}
