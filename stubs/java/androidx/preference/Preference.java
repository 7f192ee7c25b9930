// Stand-in for AndroidX Preference (androidx.preference): one row of a settings screen.
package androidx.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.intruder.pref.PreferenceViewHolder;

import b.h.k.v.b_2;

import com.ellevo.IntruderCheck.R;

public class Preference {
    /** Told when a preference's row must be bound again, or when it is shown or hidden. */
    public interface Listener {
        void changed(Preference preference);

        void visibilityChanged(Preference preference);
    }

    public final Context b_4;
    public String l_2;
    public CharSequence title;
    public CharSequence summary;
    public boolean enabled = true;
    public boolean visible = true;
    public boolean persistent = true;
    /** Default value as written in the XML, or null. */
    public String defaultValue;
    public b.o.j manager;
    public PreferenceGroup parent;
    public Listener listener;

    public Preference(Context context) {
        b_4 = context;
    }

    /** Attaches to a manager and takes the stored value, or the default when nothing is stored. */
    public void o(b.o.j preferenceManager) {
        manager = preferenceManager;
        if (canPersist() && manager.b().contains(l_2)) {
            readStored(manager.b());
        } else if (defaultValue != null) {
            applyDefault(defaultValue);
        }
    }

    /** Detaches from the shown screen. */
    public void s() {
        listener = null;
    }

    public void C(boolean value) {
        if (enabled != value) {
            enabled = value;
            changed();
        }
    }

    public void F(CharSequence value) {
        if (!TextUtils.equals(summary, value)) {
            summary = value;
            changed();
        }
    }

    public void G(int titleRes) {
        title = b_4.getText(titleRes);
        changed();
    }

    public void H(boolean value) {
        if (visible != value) {
            visible = value;
            if (listener != null) {
                listener.visibilityChanged(this);
            }
        }
    }

    /** Adds what this preference knows to its row's accessibility node info. */
    public void u(b_2 info) {
    }

    /** A row tap: the preference's own action first, then the manager's tree-click listener. */
    public void click() {
        if (!enabled || !visible) {
            return;
        }
        onClick();
        if (manager != null && manager.h != null) {
            manager.h.g(this);
        }
    }

    protected void onClick() {
    }

    public int layoutRes() {
        return R.layout.preference;
    }

    /** Shows this preference in its row. */
    public void bind(PreferenceViewHolder holder) {
        setText(holder.findCachedView(android.R.id.title), title);
        setText(holder.findCachedView(android.R.id.summary), summary);
        setEnabled(holder.itemView, enabled);
        holder.itemView.setOnClickListener(v -> click());
    }

    private static void setText(View view, CharSequence text) {
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
            view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
    }

    private static void setEnabled(View view, boolean value) {
        view.setEnabled(value);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setEnabled(group.getChildAt(i), value);
            }
        }
    }

    protected void changed() {
        if (listener != null) {
            listener.changed(this);
        }
    }

    public boolean canPersist() {
        return manager != null && persistent && l_2 != null;
    }

    /** Writes the value under the key (Boolean or String). */
    protected void persist(Object value) {
        SharedPreferences.Editor editor = manager.c();
        if (value instanceof Boolean) {
            editor.putBoolean(l_2, (Boolean) value);
        } else {
            editor.putString(l_2, String.valueOf(value));
        }
        manager.f(editor);
    }

    protected void readStored(SharedPreferences prefs) {
    }

    protected void applyDefault(String value) {
    }
}
