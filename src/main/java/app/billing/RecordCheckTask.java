/*
 * Clears intruder data, keeping the records listed in a SparseLongArray. The array comes from the
 * source function, or from IntruderDebugUtils.loadPinnedRecords when the source is null.
 */
package app.billing;

import android.content.Context;
import android.util.SparseLongArray;

import androidx.arch.core.util.Function;

import app.intruder.db.IntruderDatabase;
import app.intruder.pref.IntruderDebugUtils;

public final class RecordCheckTask implements Runnable {

    public final Context context;
    public final Function<Context, SparseLongArray> source;
    public final Runnable callback;

    public RecordCheckTask(Context context, Function<Context, SparseLongArray> source, Runnable callback) {
        this.context = context;
        this.source = source;
        this.callback = callback;
    }

    @Override
    public void run() {
        SparseLongArray records;
        if (source != null) {
            records = source.apply(context);
        } else {
            records = IntruderDebugUtils.loadPinnedRecords(context);
        }
        // A null or empty array means nothing is kept: the database is reset, and the data,
        // thumbnail, archive and shared directories are emptied.
        if (records == null || records.size() == 0) {
            IntruderDatabase.resetDatabase(context);
            IntruderHelper.deleteDirContents(IntruderHelper.dataDir);
            IntruderHelper.deleteDirContents(IntruderHelper.thumbnailDir);
            IntruderHelper.deleteDirContents(IntruderHelper.archiveDir);
            IntruderHelper.clearSharedDir();
        } else {
            // Otherwise markOlderDeleted gets 0 and the kept records. When it returns true, a new
            // thread runs PurgeDeletedTask, so that purge may still be running when the callback
            // below fires.
            if (IntruderDatabase.markOlderDeleted(context, 0, records)) {
                new Thread(new PurgeDeletedTask(context)).start();
            }
        }
        if (callback != null) {
            callback.run();
        }
    }

}
