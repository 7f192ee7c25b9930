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

    public PurgeDeletedTask(Context c) {
        this.context = c;
    }

    @Override
    public void run() {
        Context ctx = this.context;

        Log.d("IntruderCheck.log", "Purging deleted records and associated images...");
        // Files are removed first, while the rows that locate them still exist.
        List<IntruderRecord> records = IntruderDatabase.queryRecords(ctx, true, "is_deleted=?", new String[]{"1"});
        for (IntruderRecord r : records) {
            IntruderItem i = IntruderItem.fromRecord(r);
            IntruderHelper.deleteRecordFiles(i);
        }
        try (SQLiteDatabase db = new IntruderDatabase(ctx).getWritableDatabase()) {
            // Rows go only after their files, so a row is never lost before its images.
            db.delete("intruder", "is_deleted=?", new String[]{"1"});
        }
        IntruderHelper.clearSharedDir();
    }

}
