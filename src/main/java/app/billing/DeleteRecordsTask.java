/*
 * Deletes the database row and files of each unpinned record and keeps pinned ones. It then logs
 * one summary line covering every record, clears the shared directory and runs the optional
 * callback.
 */
package app.billing;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.intruder.db.IntruderDatabase;
import app.intruder.list.IntruderItem;
import app.util.text.TextHelper;

public final class DeleteRecordsTask implements Runnable {

    public final IntruderItem[] records;
    public final Context context;
    public final Runnable callback;

    public DeleteRecordsTask(IntruderItem[] records, Context context, Runnable callback) {
        this.records = records;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        StringBuilder logBuilder = new StringBuilder();
        for (IntruderItem item : records) {
            boolean deleted = !item.pinned;
            if (deleted) {
                // try-with-resources opens and closes a fresh database connection for each deleted
                // record.
                try (SQLiteDatabase db = new IntruderDatabase(context).getWritableDatabase()) {
                    db.delete("intruder", "id=?", new String[]{String.valueOf(item.id)});
                }
                IntruderHelper.deleteRecordFiles(item);
            }
            // Each entry starts with a comma so that substring(1) below can drop the first one;
            // e.g. ids 3 and 5, with 5 pinned, give "[#3: t3],[#5: t5 (pinned)]".
            logBuilder.append(",[#").append(deleted ? item.id + ": " + item.timeText + "]" : item.id + ": " + item.timeText + " (pinned)]");
        }
        // With an empty records array logBuilder stays empty and substring(1) throws, so callers
        // pass at least one item.
        Log.i("IntruderCheck.log", TextHelper.newBuilderWith("User confirmed to delete records: ").append(logBuilder.substring(1)).toString());
        IntruderHelper.clearSharedDir();
        // callback may be null; it runs only after every record has been handled.
        if (callback != null) {
            callback.run();
        }
    }

}
