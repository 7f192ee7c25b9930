/*
 * Finds the records flagged is_deleted=1 and removes their files. It then deletes all those rows
 * in one statement and clears the shared directory.
 */
package app.billing;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.intruder.db.IntruderDatabase;
import app.intruder.db.IntruderRecord;
import app.intruder.list.IntruderItem;

import java.util.List;

public final class PurgeDeletedTask implements Runnable {

    public final Context context;

    public PurgeDeletedTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        Log.d("IntruderCheck.log", "Purging deleted records and associated images...");
        List<IntruderRecord> records = IntruderDatabase.queryRecords(context, true, "is_deleted=?", new String[]{"1"});
        for (IntruderRecord r : records) {
            IntruderHelper.deleteRecordFiles(IntruderItem.fromRecord(r));
        }
        // Files are removed before rows. If a file deletion throws, the rows keep their flag and a
        // later run can purge them.
        try (SQLiteDatabase db = new IntruderDatabase(context).getWritableDatabase()) {
            db.delete("intruder", "is_deleted=?", new String[]{"1"});
        }
        IntruderHelper.clearSharedDir();
    }

}
