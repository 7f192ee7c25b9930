// Stand-in for AndroidX AppCompat AlertDialog (androidx.appcompat), handing on to android.app.AlertDialog.
package b.b.c;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertController;

/** A framework alert dialog, made by the builder a_2. */
public class i extends AlertDialog {

    public i(Context context) {
        super(context);
    }

    /** Builder: collects the parameters in a, then a() creates the dialog. */
    public static class a_2 {

        public final AlertController.b_2 a;

        public a_2(Context context) {
            a = new AlertController.b_2(context);
        }

        /** Message. */
        public a_2 b(int messageId) {
            a.message = a.a.getText(messageId);
            return this;
        }

        /** Negative button. */
        public a_2 c(int textId, DialogInterface.OnClickListener listener) {
            a.negativeText = a.a.getText(textId);
            a.negativeListener = listener;
            return this;
        }

        /** Positive button; a null listener just dismisses. */
        public a_2 d(int textId, DialogInterface.OnClickListener listener) {
            a.positiveText = a.a.getText(textId);
            a.positiveListener = listener;
            return this;
        }

        /** Creates the dialog. */
        public i a() {
            i dialog = new i(a.a);
            if (a.d != null) {
                dialog.setTitle(a.d);
            }
            if (a.message != null) {
                dialog.setMessage(a.message);
            }
            if (a.q != null) {
                dialog.setView(a.q);
            }
            if (a.positiveText != null) {
                dialog.setButton(BUTTON_POSITIVE, a.positiveText, a.positiveListener);
            }
            if (a.negativeText != null) {
                dialog.setButton(BUTTON_NEGATIVE, a.negativeText, a.negativeListener);
            }
            return dialog;
        }
    }
}
