package app.intruder.pref;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of the preferences a screen shows: every visible preference below the group, in order.
 * Each row is a PreferenceViewHolder bound by its Preference, which tells this adapter when its
 * row must be bound again or when it is shown or hidden.
 */
public class PreferenceGroupAdapter extends RecyclerView.Adapter<PreferenceViewHolder>
        implements Preference.Listener {
    private final PreferenceGroup group;
    private final List<Preference> shown = new ArrayList<>();

    public PreferenceGroupAdapter(PreferenceGroup group) {
        this.group = group;
        listen(group);
        collect(group);
    }

    // Hidden preferences are listened to as well, so they can come back.
    private void listen(Preference pref) {
        pref.listener = this;
        if (pref instanceof PreferenceGroup) {
            for (Preference child : ((PreferenceGroup) pref).children) {
                listen(child);
            }
        }
    }

    // A nested screen is one row; other groups show their row and then their children.
    private void collect(PreferenceGroup parent) {
        for (Preference child : parent.children) {
            if (!child.visible) {
                continue;
            }
            shown.add(child);
            if (child instanceof PreferenceGroup && !(child instanceof PreferenceScreen)) {
                collect((PreferenceGroup) child);
            }
        }
    }

    /** The preference at a position, or null for a position outside the list (NO_POSITION too). */
    public Preference getItem(int position) {
        return position < 0 || position >= shown.size() ? null : shown.get(position);
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }

    // The row layout is the view type, so rows of one layout share a type.
    @Override
    public int getItemViewType(int position) {
        return getItem(position).layoutRes();
    }

    @Override
    public PreferenceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PreferenceViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder, int position) {
        getItem(position).bind(holder);
    }

    @Override
    public void changed(Preference preference) {
        int position = shown.indexOf(preference);
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    @Override
    public void visibilityChanged(Preference preference) {
        shown.clear();
        collect(group);
        notifyDataSetChanged();
    }
}
