package app.billing;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.Log;

import androidx.arch.core.util.Function;

public final class ClearAllListener implements DialogInterface.OnClickListener {

    public final Context context;
    public final Function source;
    public final Runnable callback;

    public ClearAllListener(Context c, Function s, Runnable cb) {
        this.context = c;
        this.source = s;
        this.callback = cb;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Log.i("IntruderCheck.log", "User confirmed to clear all records.");
        // The Handler is bound to the current thread's Looper, so the reconcile runs on that
        // thread after the click handler returns.
        new Handler().post(new RecordCheckTask(context, source, callback));
    }

}
