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

    public String getArchivedImagePath() {
        // All three path getters return null only when fileName is null. They never check that the
        // file exists.
        return fileName == null ? null : IntruderHelper.archiveDir + File.separator + fileName;
    }

    public String getFullImagePath() {
        return fileName == null ? null : IntruderHelper.dataDir + File.separator + fileName;
    }

    // if there is no file name, then return null
    public String getThumbnailPath() {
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

    // the image is recoverable if the full image is missing but its archived copy still exists
    public boolean isImageRecoverable() {
        String fullImage = getFullImagePath();
        // When the full image path is non-null so is the archived path, since both depend only on
        // fileName.
        return fullImage != null
                && !new File(fullImage).exists()
                && new File(getArchivedImagePath()).exists();
    }

    /**
     * Also true when there is no file name at all.
     */
    public boolean isFullImageMissing() {
        String fullImage = getFullImagePath();
        return fullImage == null || !new File(fullImage).exists();
    }

    public boolean isThumbnailMissing() {
        String thumbnail = getThumbnailPath();
        return thumbnail == null || !new File(thumbnail).exists();
    }

    public void setSelected(Boolean select) {
        // A null argument toggles the current selection.
        selected = select != null ? select : !selected;
    }
}
