// Stand-in for AndroidX PreferenceGroup (androidx.preference): a preference holding others.
package androidx.preference;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class PreferenceGroup extends Preference {
    public final List<Preference> children = new ArrayList<>();

    public PreferenceGroup(Context context) {
        super(context);
    }

    /** Adds a child; it is attached at once when this group is. */
    public void J(Preference child) {
        children.add(child);
        child.parent = this;
        if (manager != null) {
            child.o(manager);
        }
    }

    /** Finds this group or a preference below it by key, or null. */
    public Preference K(CharSequence key) {
        if (TextUtils.equals(l_2, key)) {
            return this;
        }
        for (Preference child : children) {
            Preference found = child instanceof PreferenceGroup
                    ? ((PreferenceGroup) child).K(key)
                    : TextUtils.equals(child.l_2, key) ? child : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Override
    public void o(b.o.j preferenceManager) {
        super.o(preferenceManager);
        for (Preference child : children) {
            child.o(preferenceManager);
        }
    }

    @Override
    public void s() {
        super.s();
        for (Preference child : children) {
            child.s();
        }
    }
}
