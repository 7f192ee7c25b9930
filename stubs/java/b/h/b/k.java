// Stand-in for AndroidX NotificationManagerCompat (androidx.core:core): hands on to android.app.NotificationManager.
package b.h.b;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class k {
    /** Guards the side channel g. */
    public static final Object f = new Object();
    /** Side channel, made on first use. */
    public static c_2 g;
    public final Context a_5;
    public final NotificationManager b_4;

    public k(Context context) {
        a_5 = context;
        b_4 = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Side channel: a handler that posts queued notifications later (message 0, obj = a_2 task). */
    public static class c_2 implements Handler.Callback {
        public final Handler c_4;
        private final Context context;

        public c_2(Context context) {
            this.context = context;
            c_4 = new Handler(Looper.getMainLooper(), this);
        }

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what != 0) return false;
            a_2 task = (a_2) msg.obj;
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                    .notify(task.c, task.b, task.d);
            return true;
        }
    }

    /** A notification to post through the side channel. */
    public static class a_2 {
        public final String a;
        public final int b;
        public final String c;
        public final Notification d;

        public a_2(String packageName, int id, String tag, Notification notification) {
            a = packageName;
            b = id;
            c = tag;
            d = notification;
        }
    }
}
