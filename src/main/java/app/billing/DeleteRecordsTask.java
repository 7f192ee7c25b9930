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

    public DeleteRecordsTask(IntruderItem[] i, Context c, Runnable cb) {
        this.records = i;
        this.context = c;
        this.callback = cb;
    }

    @Override
    public void run() {
        IntruderItem[] items = this.records;
        Context ctx = this.context;
        Runnable cb = this.callback;

        StringBuilder logBuilder = new StringBuilder();
        for (IntruderItem i : items) {
            // Pinned items are kept but still logged with a "(pinned)" tag.
            boolean deleted = !i.pinned;
            if (deleted) {
                // Each deletion opens and closes its own database connection.
                try (SQLiteDatabase db = new IntruderDatabase(ctx).getWritableDatabase()) {
                    db.delete("intruder", "id=?", new String[]{String.valueOf(i.id)});
                }
                IntruderHelper.deleteRecordFiles(i);
            }
            // Every entry starts with a comma that substring(1) strips later. ",[#3: a],[#5: b]"
            // becomes "[#3: a],[#5: b]". This needs at least one item.
            logBuilder.append(",[#").append(deleted ? i.id + ": " + i.timeText + "]" : i.id + ": " + i.timeText + " (pinned)]");
        }
        Log.i("IntruderCheck.log", TextHelper.newBuilderWith("User confirmed to delete records: ").append(logBuilder.substring(1)).toString());
        // Shared copies are cleared even when every item was pinned.
        IntruderHelper.clearSharedDir();
        if (cb != null) {
            cb.run();
        }
    }

}
