// Stand-in for AndroidX AppCompat AlertController (androidx.appcompat), here only the holder of the dialog parameters.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class AlertController {

    /** Parameters a b.b.c.i.a_2 builder collects. */
    public static class b_2 {
        public final Context a;
        /** Title. */
        public CharSequence d;
        /** Custom view. */
        public View q;
        public CharSequence message;
        public CharSequence positiveText;
        public DialogInterface.OnClickListener positiveListener;
        public CharSequence negativeText;
        public DialogInterface.OnClickListener negativeListener;

        public b_2(Context context) {
            a = context;
        }
    }
}
