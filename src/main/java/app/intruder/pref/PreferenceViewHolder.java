package app.intruder.pref;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ellevo.IntruderCheck.R;

public class PreferenceViewHolder extends RecyclerView.ViewHolder {
    /**
     * Five ids are stored below, so this array grows past its initial capacity of 4 during
     * construction.
     */
    public final SparseArray<View> cachedViews = new SparseArray<>(4);

    public boolean dividerAllowedAbove;
    public boolean dividerAllowedBelow;

    public PreferenceViewHolder(View itemView) {
        super(itemView);
        cachedViews.put(android.R.id.title, itemView.findViewById(android.R.id.title));
        cachedViews.put(android.R.id.summary, itemView.findViewById(android.R.id.summary));
        cachedViews.put(android.R.id.icon, itemView.findViewById(android.R.id.icon));
        cachedViews.put(R.id.icon_frame, itemView.findViewById(R.id.icon_frame));
        // Both the app's and the framework's icon_frame ids are cached, so lookups by either id
        // hit the cache.
        cachedViews.put(android.R.id.icon_frame, itemView.findViewById(android.R.id.icon_frame));
    }

    public View findCachedView(int id) {
        View v = cachedViews.get(id);
        if (v != null) {
            return v;
        }
        // A null entry, or an id not yet cached, falls through to findViewById, and only a
        // non-null result is cached.
        v = itemView.findViewById(id);
        if (v != null) {
            cachedViews.put(id, v);
        }
        return v;
    }

}
