/*
 * Dialog button listener that dismisses its dialog and then passes only the first entry of its
 * record array to IntruderHelper.showUsageDialog.
 */
package app.billing;

import android.content.Context;
import android.content.DialogInterface;

import app.intruder.list.IntruderItem;

public final class DeleteOneListener implements DialogInterface.OnClickListener {

    public final Context context;
    public final IntruderItem[] records;

    public DeleteOneListener(Context context, IntruderItem[] records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // records must hold at least one item, or this index throws
        // ArrayIndexOutOfBoundsException.
        IntruderHelper.showUsageDialog(context, records[0]);
    }

}
