/*
 * Runnable that takes a single record out of the gallery fragment, first from its adapter and then
 * from its records list, in the same two steps as RecordDismissTask.
 */
package app.intruder.ui2;

import app.intruder.list.IntruderItem;

public final class RecordRemoveTask implements Runnable {

    public final RecordGalleryFragment fragment;
    public final IntruderItem item;

    public RecordRemoveTask(RecordGalleryFragment fragment, IntruderItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public final void run() {
        fragment.adapter.remove(item);
        fragment.records.remove(item);
    }
}
