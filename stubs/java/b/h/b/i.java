// Stand-in for AndroidX NotificationCompat.Builder (androidx.core:core): hands on to android.app.Notification.Builder.
package b.h.b;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

public class i {
    /** Carries what the caller sets directly: icon, when and the flags of d(). */
    public final Notification l = new Notification();
    /** Priority (Notification.PRIORITY_*). */
    public int g;
    /** Content intent. */
    public PendingIntent f;
    private final Context context;
    private final String channelId;
    private CharSequence title, text;

    public i(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
        l.when = System.currentTimeMillis();
    }

    /** Content title. */
    public i c(CharSequence title) {
        this.title = title;
        return this;
    }

    /** Content text. */
    public i b(CharSequence text) {
        this.text = text;
        return this;
    }

    /** Sets or clears a Notification.FLAG_* flag. */
    public void d(int flag, boolean on) {
        l.flags = on ? l.flags | flag : l.flags & ~flag;
    }

    /** Builds the notification. */
    @SuppressWarnings("deprecation")
    public Notification a() {
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(context, channelId) : new Notification.Builder(context);
        builder.setSmallIcon(l.icon).setWhen(l.when).setShowWhen(true)
                .setContentTitle(title).setContentText(text).setPriority(g).setContentIntent(f);
        Notification notification = builder.build();
        notification.flags |= l.flags;
        return notification;
    }
}
