// Stand-in for AndroidX ContextCompat (androidx.core), here only the permission check.
package b.h.c;

import android.content.Context;
import android.os.Process;

public class a_2 {

    /** PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for this process. */
    public static int a(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
