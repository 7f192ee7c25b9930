// Stand-in for AndroidX Biometric's prompt UI (androidx.biometric:biometric): an android.app.AlertDialog with title and negative button.
package b.d;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.biometric.BiometricPrompt;

public final class a_2 {
    /** The dialog shown while waiting for the sensor. */
    public final AlertDialog a;
    private final c_2 callback;
    private final e executor;

    public a_2(Context context, CharSequence title, CharSequence negativeText, c_2 callback, e executor) {
        this.callback = callback;
        this.executor = executor;
        callback.c = this;
        a = new AlertDialog.Builder(context).setTitle(title)
                .setNegativeButton(negativeText, (dialog, which) ->
                        finish(() -> callback.a(BiometricPrompt.ERROR_NEGATIVE_BUTTON, negativeText)))
                .create();
        // back key or outside touch: the user cancelled
        a.setOnCancelListener(dialog -> finish(() -> callback.a(10, "Cancelled")));
    }

    public void show() {
        b_2.j = new b_2(this, callback, executor);
        a.show();
    }

    /** True while the prompt waits for an answer. */
    public boolean isWaiting() {
        return a.isShowing() && !callback.b;
    }

    /** Closes the prompt and hands the result on through the executor. */
    public void finish(Runnable delivery) {
        if (a.isShowing()) a.dismiss();
        if (b_2.j != null && b_2.j.b == this) b_2.j = null;
        if (delivery != null) executor.execute(delivery);
    }

    /** Cancels: the prompt closes and no result follows. */
    public void I0() {
        callback.b = true;
        finish(null);
    }
}
