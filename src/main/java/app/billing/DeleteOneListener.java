package app.billing;

import android.content.Context;
import android.content.DialogInterface;

import app.intruder.list.IntruderItem;

public final class DeleteOneListener implements DialogInterface.OnClickListener {

    public final Context context;
    public final IntruderItem[] records;

    public DeleteOneListener(Context c, IntruderItem[] i) {
        this.context = c;
        this.records = i;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Context ctx = this.context;
        // The dialog is closed before the next one is shown.
        dialog.dismiss();
        // Only the first element is used, so the array must hold at least one item.
        IntruderItem target = this.records[0];
        IntruderHelper.showUsageDialog(ctx, target);
    }

}
