package app.intruder.db;

/**
 * One row of the intruder table. Flags are SQLite integers: 0 means false and, as isRead() shows,
 * any other value means true.
 */
public class IntruderRecord {
    public int id;
    public long time; // the time of the intruder event
    public String file; // the file name of the image
    public int isRead = 0; // whether this record has been read
    public int isUnlocked; // whether the app was unlocked when the intruder event happened
    public int hasImage; // whether a selfie was captured
    public int isDeleted; // whether the record is marked as deleted
    public long duration; // duration field
    public String usage; // usage field

    public IntruderRecord(int id, long time, String file, int isRead, int isUnlocked, int hasImage, int isDeleted, long duration, String usage) {
        this.id = id;
        this.time = time;
        this.file = file;
        this.isRead = isRead;
        this.isUnlocked = isUnlocked;
        this.hasImage = hasImage;
        this.isDeleted = isDeleted;
        this.duration = duration;
        this.usage = usage;
    }

    public boolean isRead() {
        return isRead != 0;
    }
}
