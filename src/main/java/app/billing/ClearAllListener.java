/*
 * Dialog button listener that, once the user confirms, logs the choice and posts a RecordCheckTask
 * that receives this listener's context, record source and completion callback; the clearing work
 * itself happens in that task.
 */
package app.billing;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.Log;
import android.util.SparseLongArray;

import androidx.arch.core.util.Function;

public final class ClearAllListener implements DialogInterface.OnClickListener {

    public final Context context;
    public final Function<Context, SparseLongArray> source;
    public final Runnable callback;

    public ClearAllListener(Context context, Function<Context, SparseLongArray> source, Runnable callback) {
        this.context = context;
        this.source = source;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Log.i("IntruderCheck.log", "User confirmed to clear all records.");
        // new Handler() binds to the calling thread's Looper, so the task runs later on that same
        // thread, after this click callback has returned.
        new Handler().post(new RecordCheckTask(context, source, callback));
    }

}
