/*
 * Binds IntruderItem objects to list rows inflated from the layout given at construction. getView
 * reuses recycled rows through a ViewHolder kept in the view's tag. It sets the time text and the
 * thumbnail or a placeholder. It also sets the selection, missing-image, verification and pin
 * icons from the item's fields and file checks.
 */
package app.intruder.list;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ellevo.IntruderCheck.R;
import com.ellevo.IntruderCheck.views.SquareImageView;

import java.io.File;
import java.util.ArrayList;

public class IntruderAdapter extends ArrayAdapter<IntruderItem> {

    public final Context context;

    public final int layoutResId;

    public IntruderAdapter(Context context, int layoutResId) {
        // Starts with an empty list; items are added through ArrayAdapter's own methods.
        super(context, layoutResId, new ArrayList<>());
        this.context = context;
        this.layoutResId = layoutResId;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The cast requires an Activity context; any other Context throws ClassCastException
            // on the first new row.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            convertView = inflater.inflate(layoutResId, parent, false);
            holder = new ViewHolder(
                    convertView.findViewById(R.id.title),
                    convertView.findViewById(R.id.image),
                    convertView.findViewById(R.id.image_selected),
                    convertView.findViewById(R.id.image_warning),
                    convertView.findViewById(R.id.image_verified),
                    convertView.findViewById(R.id.image_pinned)
            );
            // The tag lets later calls with this recycled view skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // the time text and image
        IntruderItem item = getItem(position);
        if (item != null) {
            // Every view is set in both directions on each call, so a recycled row never keeps the
            // image or icons of the item it showed before.
            holder.title.setText(item.timeText);
            // The shown image is the thumbnail. The warning below checks the full image instead.
            if (item.hasImage && !item.isThumbnailMissing()) {
                holder.image.setImageURI(Uri.fromFile(new File(item.getThumbnailPath())));
            } else {
                holder.image.setImageResource(R.drawable.android_128);
            }

            holder.selectedIcon.setVisibility(item.selected ? View.VISIBLE : View.GONE);

            // show a warning if the image is missing
            if (item.hasImage && !item.isFullImageMissing()) {
                holder.warningIcon.setVisibility(View.GONE);
            } else {
                // The error icon means an image was captured but its full file is absent; the
                // forbidden icon means no image was captured.
                holder.warningIcon.setImageResource(item.hasImage ? R.drawable.ic_error : R.drawable.ic_forbidden);
                holder.warningIcon.setVisibility(View.VISIBLE); // show the icon
            }

            // display the locked/verified icon
            holder.verifiedIcon.setImageResource(item.verified ? R.drawable.ic_verified_user : R.drawable.ic_lock);

            // only display the pinned icon for pinned intruders
            holder.pinnedIcon.setVisibility(item.pinned ? View.VISIBLE : View.GONE);
        }

        return convertView;
    }

    /**
     * Holds the six views looked up once per inflated row.
     */
    public static class ViewHolder {
        public TextView title;
        public SquareImageView image;
        public ImageView selectedIcon, warningIcon, verifiedIcon, pinnedIcon;

        public ViewHolder(TextView title, SquareImageView image, ImageView selectedIcon, ImageView warningIcon, ImageView verifiedIcon, ImageView pinnedIcon) {
            this.title = title;
            this.image = image;
            this.selectedIcon = selectedIcon;
            this.warningIcon = warningIcon;
            this.verifiedIcon = verifiedIcon;
            this.pinnedIcon = pinnedIcon;
        }
    }
}
