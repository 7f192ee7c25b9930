package app.intruder.ui2;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ellevo.IntruderCheck.R;

import java.io.File;

import app.billing.IntruderHelper;
import app.intruder.list.IntruderItem;

/**
 * The record view: one record's full image (or the placeholder) and time, with a delete item.
 * The opener sets item and holder before the transaction; holder is cleared once detached.
 */
public class RecordsHost extends Fragment {

    /**
     * A RecordsHostCallback while shown from the gallery, null once detached.
     */
    public RecordsHostCallback holder;
    public IntruderItem item;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        y0(true);
        View root = inflater.inflate(R.layout.record_view, container, false);
        ImageView image = root.findViewById(R.id.image);
        if (item.hasImage && !item.isFullImageMissing()) {
            image.setImageURI(Uri.fromFile(new File(item.getFullImagePath())));
        } else {
            image.setImageResource(R.drawable.android_128);
        }
        ((TextView) root.findViewById(R.id.title)).setText(item.timeText);
        i().setTitle(item.timeText);
        return root;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.record_menu, menu);
        // Pinned records are never deleted, so no delete is offered for them.
        menu.findItem(R.id.menu_delete).setVisible(!item.pinned);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.menu_delete) {
            IntruderHelper.showDeleteDialog(i(), R.string.confirm_delete_selected_records,
                    new RecordShowTask(this, item), new IntruderItem[] {item});
            return true;
        }
        return false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        holder = null;
    }
}
