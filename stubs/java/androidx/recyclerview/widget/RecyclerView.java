// Stand-in for AndroidX RecyclerView (androidx.recyclerview): a vertical list with one view per adapter item.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import b.p.b.w;

/** Rows are the direct children; each carries its holder in its layout params. Put it in a ScrollView to scroll. */
public class RecyclerView extends LinearLayout {
    public static final int NO_POSITION = -1;

    private Adapter<?> adapter;
    private w accessibility;
    private final LayoutManager layoutManager = new LayoutManager();

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        layoutManager.a = this;
    }

    /** The holder of an item view, or null for a view that is not an item. */
    public static ViewHolder K(View view) {
        ViewGroup.LayoutParams lp = view == null ? null : view.getLayoutParams();
        return lp instanceof LayoutParams ? ((LayoutParams) lp).a : null;
    }

    public Adapter<?> getAdapter() {
        return adapter;
    }

    public void setAdapter(Adapter<?> newAdapter) {
        if (adapter != null) {
            adapter.a = null;
        }
        adapter = newAdapter;
        if (newAdapter != null) {
            newAdapter.a = this;
        }
        rebuild();
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    /** Sets the list's delegate; its item delegate j() goes on every item view. */
    public void setAccessibilityDelegateCompat(w delegate) {
        accessibility = delegate;
        setAccessibilityDelegate(delegate == null ? null : delegate.b);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setAccessibilityDelegate(delegate == null ? null : delegate.j().b);
        }
    }

    /** Describes the list for error messages. */
    public String A() {
        return " " + super.toString() + ", adapter:" + adapter + ", context:" + getContext();
    }

    /** Drops all item views and makes and binds one holder per item. */
    @SuppressWarnings("unchecked")
    void rebuild() {
        for (int i = 0; i < getChildCount(); i++) {
            ViewHolder old = K(getChildAt(i));
            if (old != null) {
                old.a = NO_POSITION;
            }
        }
        removeAllViews();
        if (adapter == null) {
            return;
        }
        Adapter<ViewHolder> items = (Adapter<ViewHolder>) adapter;
        int count = items.getItemCount();
        for (int i = 0; i < count; i++) {
            ViewHolder holder = items.onCreateViewHolder(this, items.getItemViewType(i));
            ViewGroup.LayoutParams source = holder.itemView.getLayoutParams();
            LayoutParams lp = source == null
                    ? new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                    : new LayoutParams(source);
            lp.a = holder;
            holder.a = i;
            if (accessibility != null) {
                holder.itemView.setAccessibilityDelegate(accessibility.j().b);
            }
            addView(holder.itemView, lp);
            items.onBindViewHolder(holder, i);
        }
    }

    /** Binds the item at a position again. */
    @SuppressWarnings("unchecked")
    void rebind(int position) {
        ViewHolder holder = position < 0 || position >= getChildCount() ? null : K(getChildAt(position));
        if (holder != null && adapter != null) {
            ((Adapter<ViewHolder>) adapter).onBindViewHolder(holder, position);
        }
    }

    /** Item layout params, holding the item's holder. */
    public static class LayoutParams extends LinearLayout.LayoutParams {
        public ViewHolder a;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    /** Makes holders for items and binds items to them. */
    public abstract static class Adapter<VH extends ViewHolder> {
        /** The list showing this adapter. */
        RecyclerView a;

        public abstract int getItemCount();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            if (a != null) {
                a.rebuild();
            }
        }

        public final void notifyItemChanged(int position) {
            if (a != null) {
                a.rebind(position);
            }
        }
    }

    /** One item view and its position. */
    public static class ViewHolder {
        public final View itemView;
        int a = NO_POSITION;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        /** Adapter position, or NO_POSITION once the view left the list. */
        public final int e() {
            return a;
        }
    }

    /** Layout state: b() is the item count. */
    public static class State {
        public int a;

        public int b() {
            return a;
        }
    }

    /** Lays out children: y() child count, Q(View) position of a child. */
    public static class LayoutManager {
        public RecyclerView a;

        public int y() {
            return a == null ? 0 : a.getChildCount();
        }

        public int Q(View view) {
            ViewHolder holder = K(view);
            return holder == null ? NO_POSITION : holder.e();
        }
    }
}
