package app.intruder.list;

import android.text.format.DateFormat;

import app.billing.IntruderHelper;
import app.intruder.db.IntruderRecord;

import java.io.File;

public class IntruderItem {
    public final int id;
    public final String timeText;
    public final String fileName;
    public final boolean verified; // whether the app was unlocked at the time of capturing
    public final boolean hasImage; // has intruder selfie
    public final long duration;
    public final String usage;
    public boolean pinned;
    public boolean selected = false;

    /**
     * Nonzero flags map to true. The time is read as epoch milliseconds and formatted in the
     * device's time zone.
     */
    public static IntruderItem fromRecord(IntruderRecord record) {
        return new IntruderItem(
                record.id,
                DateFormat.format("yyyy-MM-dd HH:mm:ss", record.time).toString(),
                record.file,
                record.isUnlocked != 0,
                record.hasImage != 0,
                record.duration,
                record.usage
        );
    }

    public String getFullImagePath() {
        // All three path getters return null only when fileName is null. They never check that the
        // file exists.
        return fileName == null ? null : IntruderHelper.archiveDir + File.separator + fileName;
    }

    public String getThumbnailPath() {
        return fileName == null ? null : IntruderHelper.dataDir + File.separator + fileName;
    }

    // if there is no file name, then return null
    public String getSelectedImagePath() {
        return fileName == null ? null : IntruderHelper.thumbnailDir + File.separator + fileName;
    }

    public IntruderItem(int id, String timeText, String fileName, boolean verified, boolean hasImage, long duration, String usage) {
        this.id = id;
        this.timeText = timeText;
        this.fileName = fileName;
        this.verified = verified;
        this.hasImage = hasImage;
        this.duration = duration;
        this.usage = usage;
    }

    // the image is recoverable if the thumbnail is missing but the full image still exists
    public boolean isImageRecoverable() {
        String selected = getThumbnailPath();
        // When the thumbnail path is non-null so is the full path, since both depend only on
        // fileName.
        return selected != null
                && !new File(selected).exists()
                && new File(getFullImagePath()).exists();
    }

    /**
     * Also true when there is no file name at all.
     */
    public boolean isThumbnailMissing() {
        String thumbnail = getThumbnailPath();
        return thumbnail == null || !new File(thumbnail).exists();
    }

    public boolean isSelectedImageMissing() {
        String selected = getSelectedImagePath();
        return selected == null || !new File(selected).exists();
    }

    public void setSelected(Boolean select) {
        // A null argument toggles the current selection.
        selected = select != null ? select : !selected;
    }
}
