// Stand-in for AndroidX SwitchPreferenceCompat (androidx.preference): an on/off preference with a switch.
package androidx.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Checkable;

import app.intruder.pref.PreferenceViewHolder;

import b.h.k.v.b_2;

import com.ellevo.IntruderCheck.R;

/**
 * On/off preference: a tap flips checked, which is stored as a boolean and shown on the row's
 * switch.
 */
public class SwitchPreferenceCompat extends Preference {
    public boolean checked;

    public SwitchPreferenceCompat(Context context) {
        super(context);
    }

    /** Sets the state; stores it when persistent. */
    public void K(boolean value) {
        boolean change = checked != value;
        checked = value;
        if (canPersist()) {
            persist(value);
        }
        if (change) {
            changed();
        }
    }

    @Override
    protected void onClick() {
        // There is no change-listener veto here, unlike AndroidX.
        K(!checked);
    }

    @Override
    public int layoutRes() {
        return R.layout.preference_switch;
    }

    @Override
    public void bind(PreferenceViewHolder holder) {
        super.bind(holder);
        View widget = holder.findCachedView(R.id.pref_switch);
        if (widget instanceof Checkable) {
            ((Checkable) widget).setChecked(checked);
        }
    }

    @Override
    public void u(b_2 info) {
        info.a.setCheckable(true);
        info.a.setChecked(checked);
    }

    @Override
    protected void readStored(SharedPreferences prefs) {
        checked = prefs.getBoolean(l_2, checked);
    }

    @Override
    protected void applyDefault(String value) {
        K(Boolean.parseBoolean(value));
    }
}
