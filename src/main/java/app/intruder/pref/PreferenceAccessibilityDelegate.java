package app.intruder.pref;

import android.os.Bundle;
import android.view.View;

import androidx.preference.Preference;
import androidx.recyclerview.widget.RecyclerView;

import b.h.k.a_2;
import b.h.k.v.b_2;
import b.p.b.w;

/**
 * A deprecated delegate that keeps the default accessibility behaviour for item views and lets the
 * bound Preference add to the node info.
 */
@Deprecated
public class PreferenceAccessibilityDelegate extends w {
    public final RecyclerView recyclerView;
    /**
     * Field initializers run after super(recyclerView) returns, so this holds the value e has at
     * that point.
     */
    public final a_2 defaultDelegate = e;
    public final a_2 accessibilityDelegate = new a_2() {

        @Override
        public void d(View host, b_2 info) {
            // The default info is filled first, so anything the preference adds is layered on top
            // rather than replaced.
            defaultDelegate.d(host, info);

            // Adapter position of the item view, or NO_POSITION if it has no view holder
            int position = RecyclerView.NO_POSITION;
            RecyclerView.ViewHolder vh = RecyclerView.K(host);
            if (vh != null) {
                position = vh.e();
            }
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            // Only a PreferenceGroupAdapter can map a position to a Preference; any other adapter
            // keeps the default info.
            if (!(adapter instanceof PreferenceGroupAdapter)) {
                return;
            }

            Preference pref = ((PreferenceGroupAdapter) adapter).getItem(position);
            if (pref == null) {
                return;
            }

            pref.u(info);
        }

        @Override
        public boolean g(View host, int action, Bundle args) {
            // Actions are forwarded unchanged; only the node info is extended.
            return defaultDelegate.g(host, action, args);
        }
    };

    public PreferenceAccessibilityDelegate(RecyclerView recyclerView) {
        super(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public a_2 j() {
        return accessibilityDelegate;
    }
}
