/*
 * Stateless dialog button listener that only dismisses the dialog; every caller can share the
 * single INSTANCE.
 */
package app.billing;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnClickListener {

    public static final DismissListener INSTANCE = new DismissListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
