/*
 * Runnable that removes the given record through the holder's gallery fragment and then goes back
 * one step, but only while the host still has a callback holder.
 */
package app.intruder.ui2;

import app.intruder.list.IntruderItem;

public final class RecordShowTask implements Runnable {

    public final RecordsHost host;
    public final IntruderItem item;

    public RecordShowTask(RecordsHost host, IntruderItem item) {
        this.host = host;
        this.item = item;
    }

    @Override
    public final void run() {
        // With no holder, the task does nothing, so running it after the holder is gone has no
        // effect.
        if (host.holder != null) {
            RecordsHostCallback callback = host.holder;
            callback.fragment.removeRecords(item);
            // Leave the record view by popping the back stack
            b.k.b.r fragmentManager = callback.fragment.i().m();
            fragmentManager.A(fragmentManager.new f(null, -1, 0), false);
        }
    }
}
