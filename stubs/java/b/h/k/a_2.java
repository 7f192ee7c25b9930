// Stand-in for AndroidX AccessibilityDelegateCompat (androidx.core): hands on to View.AccessibilityDelegate.
package b.h.k;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import b.h.k.v.b_2;

public class a_2 {
    private static final View.AccessibilityDelegate DEFAULT = new View.AccessibilityDelegate();

    /** The framework delegate to install on a view; it routes to d and g. */
    public final View.AccessibilityDelegate b = new View.AccessibilityDelegate() {
        @Override
        public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
            d(host, new b_2(info));
        }

        @Override
        public boolean performAccessibilityAction(View host, int action, Bundle args) {
            return g(host, action, args);
        }
    };

    /** Fills the node info with the view's default information. */
    public void d(View host, b_2 info) {
        DEFAULT.onInitializeAccessibilityNodeInfo(host, info.a);
    }

    /** Performs an accessibility action the default way. */
    public boolean g(View host, int action, Bundle args) {
        return DEFAULT.performAccessibilityAction(host, action, args);
    }
}
