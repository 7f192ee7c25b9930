// Stand-in for AndroidX PreferenceFragmentCompat (androidx.preference): shows a preference screen as a list.
package b.o;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;
import androidx.recyclerview.widget.RecyclerView;

import app.intruder.pref.PreferenceAccessibilityDelegate;
import app.intruder.pref.PreferenceGroupAdapter;

public abstract class f extends Fragment implements j.TreeClickListener, j.DialogListener {
    public j X;
    /** The list of rows (id android.R.id.list) while the view exists. */
    public RecyclerView Y;
    /** A screen is set and waits to be shown. */
    public boolean Z;
    /** The view is created, so a new screen is bound through message 1. */
    public boolean a0;
    public final Handler c0 = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                bindPreferences();
            }
        }
    };

    @Override
    public void M(Bundle savedInstanceState) {
        super.M(savedInstanceState);
        X = new j(l());
        I0(savedInstanceState, null);
    }

    /** Builds the screen and sets it as X.g. */
    public abstract void I0(Bundle savedInstanceState, String rootKey);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        Y = new RecyclerView(context);
        Y.setId(android.R.id.list);
        Y.setAccessibilityDelegateCompat(new PreferenceAccessibilityDelegate(Y));
        ScrollView scroll = new ScrollView(context);
        scroll.addView(Y, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        if (Z) {
            bindPreferences();
        }
        a0 = true;
        return scroll;
    }

    @Override
    public void T() {
        c0.removeMessages(1);
        if (Y != null) {
            Y.setAdapter(null);
        }
        Y = null;
        a0 = false;
        super.T();
    }

    /** Shows the current screen in the list. */
    public void bindPreferences() {
        PreferenceScreen screen = X == null ? null : X.g;
        if (Y != null && screen != null) {
            Y.setAdapter(new PreferenceGroupAdapter(screen));
        }
    }

    /** The preference with this key on the current screen, or null. */
    public Preference b(CharSequence key) {
        return X == null || X.g == null ? null : X.g.K(key);
    }

    /** Click on a preference, after it acted; true when handled here. */
    @Override
    public boolean g(Preference preference) {
        return false;
    }

    /** Shows a list preference's dialog. */
    @Override
    public void c(Preference preference) {
        if (preference instanceof ListPreference) {
            Context context = i() != null ? i() : preference.b_4;
            ((ListPreference) preference).N(context);
        }
    }
}
