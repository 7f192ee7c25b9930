// Stand-in for AndroidX AccessibilityNodeInfoCompat (androidx.core): wraps the framework node info.
package b.h.k.v;

import android.view.accessibility.AccessibilityNodeInfo;

public class b_2 {
    /** The wrapped framework node info. */
    public final AccessibilityNodeInfo a;

    public b_2(AccessibilityNodeInfo info) {
        a = info;
    }
}
