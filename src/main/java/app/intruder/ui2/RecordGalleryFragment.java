/*
 * Lists stored intruder records as a list or a grid, chosen by the pref.record_list_view
 * preference, and manages a selection mode over them. Each time the view is created it marks
 * unread rows read, loads all records, flags pinned ones and fills both records and the adapter
 * with the same items. Selection mode drives the title, the visible menu items and the back key,
 * and exitSelectionMode resets all three together. Menu actions switch the layout by saving the
 * preference and rebuilding the view, delete or clear records through dialogs, or share the
 * selected ones.
 */
package app.intruder.ui2;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.SparseLongArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.fragment.app.Fragment;

import com.ellevo.IntruderCheck.R;

import java.util.ArrayList;
import java.util.List;

import app.intruder.db.IntruderDatabase;
import app.intruder.db.IntruderRecord;
import app.intruder.list.IntruderAdapter;
import app.intruder.list.IntruderItem;
import app.intruder.pref.IntruderDebugUtils;
import app.billing.IntruderHelper;

public class RecordGalleryFragment extends Fragment implements BackHandler {

    /**
     * Holds the same items as the adapter; selection counts, menu visibility and removals all work
     * on this list.
     */
    public final List<IntruderItem> records = new ArrayList<>();
    public IntruderAdapter adapter;
    /**
     * Keyed by record id; null leaves every item unpinned.
     */
    public SparseLongArray pinnedRecords = null;
    public boolean loaded = false;
    public boolean selectionMode = false;
    public int selectedPosition = -1;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.gallery_menu, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        y0(true);
        // Each variant needs a container layout, an item layout and the id of its AbsListView,
        // which covers both list and grid so the adapter and listeners below are set the same way.
        final int listView = R.layout.record_listview,
                listViewItem = R.layout.record_listitem,
                listViewId = R.id.listView;
        final int gridViewId = R.id.gridView,
                gridView = R.layout.record_gridview,
                gridViewItem = R.layout.record_griditem;
        final SharedPreferences preferences = b.o.j.a(l());
        int layout, layoutItem, layoutChildId;
        // check which layout is saved in the preference
        boolean showListView = preferences.getBoolean(
                "pref.record_list_view", true);
        // Defaults to true, so the list layout is used until a grid is chosen.
        if (showListView) {
            layout = listView;
            layoutItem = listViewItem;
            layoutChildId = listViewId;
        } else {
            layout = gridView;
            layoutItem = gridViewItem;
            layoutChildId = gridViewId;
        }
        final View root = inflater.inflate(layout, container, false);
        adapter = new IntruderAdapter(l(), layoutItem);
        AbsListView childView = root.findViewById(layoutChildId);
        childView.setAdapter(adapter);
        childView.setOnItemClickListener(new ItemClickListener(this));
        childView.setOnItemLongClickListener(new RecordSelectionListener(this));
        updateTitle();
        ((b.b.c.j) i()).r().m(true);
        // Loaded before the records so each item's pinned flag can be set while they are built.
        pinnedRecords = IntruderDebugUtils.loadPinnedRecords(l());
        IntruderDatabase helper = new IntruderDatabase(l());
        // The database is closed when the block ends; the update touches only rows with is_read=0,
        // and it runs on every view creation, before the records are loaded.
        try (SQLiteDatabase db = helper.getWritableDatabase()) {
            ContentValues values = new ContentValues();
            values.put("is_read", 1);
            // mark all records as read
            db.update("intruder",
                    values,
                    "is_read=0",
                    null);
        }
        // Cleared first because the view is rebuilt after a layout switch, and reloading into a
        // filled list would duplicate every record.
        records.clear();
        for(IntruderRecord r: IntruderDatabase.loadAll(l())) {
            IntruderItem item = IntruderItem.fromRecord(r);
            // indexOfKey is non-negative only when the id is present, e.g. id 42 in the pinned map
            // sets pinned on the item with id 42.
            if (pinnedRecords != null && pinnedRecords.indexOfKey(item.id) >= 0) {
                item.pinned = true;
            }
            records.add(item);
        }
        // The adapter is emptied and refilled from records so both hold the same items in the same
        // order.
        adapter.clear();
        adapter.addAll(records);
        return root;
    }

    /**
     * Only the toggle for the other layout is shown. Share needs selection mode and at least one
     * selected record with a full image. Delete is hidden when there are no records. Outside
     * selection mode it clears everything. In selection mode it needs a selected record that is
     * not pinned, because pinned ones are never removed.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        Context context = l();
        final SharedPreferences preferences = b.o.j.a(context);
        // check which layout is currently saved in the preference
        boolean showListView = preferences.getBoolean(
                "pref.record_list_view", true);
        // With pref.record_list_view true, menu_list_view is hidden and menu_module_view shown.
        final MenuItem listItem = menu.findItem(R.id.menu_list_view);
        if (listItem != null) {
            listItem.setVisible(!showListView);
        }
        final MenuItem moduleItem = menu.findItem(R.id.menu_module_view);
        if (moduleItem != null) {
            moduleItem.setVisible(showListView);
        }
        final MenuItem shareItem = menu.findItem(R.id.menu_share_selected);
        if (shareItem != null) {
            boolean shareVisible = false;
            // Example: two selected records that both lack a full image leave share hidden; one
            // selected record with a full image is enough to show it.
            if (selectionMode && !records.isEmpty()) {
                for (IntruderItem record: records) {
                    if (record.selected && !record.isFullImageMissing()) {
                        shareVisible = true;
                        break;
                    }
                }
            }
            shareItem.setVisible(shareVisible);
        }
        final MenuItem deleteItem = menu.findItem(R.id.menu_delete_selected);
        if (deleteItem != null) {
            boolean deleteVisible = true;
            if (records.isEmpty()) {
                deleteVisible = false;
            } else if (selectionMode) {
                // Example: with three records selected and all of them pinned, delete stays
                // hidden.
                deleteVisible = false;
                for (IntruderItem item: records) {
                    if (item.selected && !item.pinned) {
                        deleteVisible = true;
                        break;
                    }
                }
            }
            deleteItem.setVisible(deleteVisible);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_list_view:
            case R.id.menu_module_view:
                // Selection is ended first so the title and menu are back to normal before the
                // view is rebuilt.
                exitSelectionMode();
                // Stores true only when the list toggle was picked, so the module view toggle
                // stores false.
                b.o.j.a(l()).edit()
                        .putBoolean("pref.record_list_view",
                                item.getItemId() == R.id.menu_list_view)
                        .apply();
                b.k.b.r fragmentManager = i().m();
                b.k.b.a_2 fragmentTransaction = new b.k.b.a_2(fragmentManager);
                fragmentTransaction.o(this);
                // op 7 attaches the fragment again, so its view is rebuilt with the new layout
                fragmentTransaction.c(new b.k.b.a0.a_2(7, this));
                fragmentTransaction.f();
                return true;
            case R.id.menu_delete_selected:
                if (selectionMode) {
                    IntruderItem[] selectedRecords = getSelectedRecords();
                    // With no record selected the action does nothing but still reports the item
                    // as handled.
                    if (selectedRecords.length > 0) {
                        IntruderHelper.showDeleteDialog(i(),
                                R.string.confirm_delete_selected_records,
                                new RecordsDeleteTask(this, selectedRecords),
                                selectedRecords);
                    }
                } else {
                    // Outside selection mode the dialog is given RecordListResetTask and
                    // CancelListener instead of the selected records.
                    IntruderHelper.showClearDialog(i(),
                            new RecordListResetTask(this),
                            new CancelListener(this));
                }
                return true;
            case R.id.menu_share_selected:
                // All selected records are passed, including any lacking a full image; the menu
                // only shows this item when at least one has one.
                IntruderItem[] selectedRecords = getSelectedRecords();
                IntruderHelper.shareRecords(i(), selectedRecords);
                return true;
            default:
                // Other ids return false so the event is left to other handlers.
                return false;
        }
    }

    /**
     * Keeps the order of records; with nothing selected the array is empty.
     */
    public final IntruderItem[] getSelectedRecords() {
        List<IntruderItem> items = new ArrayList<>();
        for (IntruderItem record: records) {
            if (record.selected) {
                items.add(record);
            }
        }
        return items.toArray(new IntruderItem[0]);
    }

    public final void removeRecords(IntruderItem... selectedRecords) {
        // Example: passing three records of which one is pinned removes two, and the pinned one
        // stays in both the adapter and records.
        for (IntruderItem record: selectedRecords) {
            // exclude pinned records
            if (!record.pinned) {
                adapter.remove(record);
                records.remove(record);
            }
        }
    }

    public final void updateTitle() {
        Activity activity = i();
        // Returns early when the fragment has no activity, since the title is set on the activity.
        if (activity == null) {
            return;
        }
        if (selectionMode) {
            int selectedRecords = 0;
            if (!records.isEmpty()) {
                for (IntruderItem record : records) {
                    if (record.selected) {
                        selectedRecords++;
                    }
                }
            }
            // Example: two of five records selected gives the title 2/5.
            activity.setTitle(selectedRecords + "/" + records.size());
        } else {
            activity.setTitle(R.string.intruder_image_title);
        }
    }

    public final void exitSelectionMode() {
        for (IntruderItem record: records) {
            record.setSelected(false);
        }
        selectionMode = false;
        // Redraws items after their selected flags change, and invalidateOptionsMenu makes
        // onPrepareOptionsMenu run again so share and delete match the new state.
        adapter.notifyDataSetChanged();
        updateTitle();
        i().invalidateOptionsMenu();
    }

    @Override
    public boolean handleBackPressed() {
        // Back is consumed only to leave selection mode; false lets the caller handle it as usual.
        if (selectionMode) {
            exitSelectionMode();
            return true;
        }
        return false;
    }
}
