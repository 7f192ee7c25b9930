/*
 * Dialog button listener that posts a DeleteRecordsTask for its records, context and callback to a
 * Handler on the current thread's Looper. Deletion and the callback therefore run after the click
 * returns.
 */
package app.billing;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import app.intruder.list.IntruderItem;

public final class DeleteSelectedListener implements DialogInterface.OnClickListener {

    public final IntruderItem[] records;
    public final Context context;
    public final Runnable callback;

    public DeleteSelectedListener(IntruderItem[] records, Context context, Runnable callback) {
        this.records = records;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new Handler().post(new DeleteRecordsTask(this.records, this.context, this.callback));
    }

}
