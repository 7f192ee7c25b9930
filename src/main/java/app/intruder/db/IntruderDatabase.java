/*
 * Stores intruder events in one SQLite table and maps its rows to IntruderRecord objects.
 * onUpgrade adds columns step by step, and onDowngrade rebuilds the table through copyToNewTable,
 * keeping only an older version's columns; versions 4 and below are dropped and recreated instead.
 * The static helpers open a new helper on each call. queryRecords reads rows ordered by time and
 * resets the table if SQLite throws, and listRecords and loadAll can filter out rows flagged in
 * is_deleted. markOlderDeleted flags rows whose id is at most that of the row at a given offset in
 * time-descending order.
 */
package app.intruder.db;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.util.SparseLongArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Suppresses the lint warning raised by the STRING type declared for the file column.
 */
@SuppressLint("SQLiteString")
public class IntruderDatabase extends SQLiteOpenHelper {

    private static final String TAG = "IntruderCheck.log";

    /**
     * These names are spliced directly into the schema SQL, migrations, queries and updates below.
     */
    private static final String TABLE = "intruder";
    private static final String ID = "id";
    private static final String TIME = "time";
    private static final String FILE = "file";
    private static final String IS_READ = "is_read";
    private static final String IS_UNLOCKED = "is_unlocked";
    private static final String HAS_IMAGE = "has_image";
    private static final String IS_DELETED = "is_deleted";
    private static final String DURATION = "duration";
    private static final String USAGE = "usage";

    /**
     * SQLiteOpenHelper compares this with the version stored in the file and calls onCreate,
     * onUpgrade or onDowngrade; the column lists in onDowngrade cover steps up to 8.
     */
    private static final int DB_VERSION = 8;

    /**
     * SQLiteOpenHelper opens or creates intruder.db lazily, on the first getReadableDatabase or
     * getWritableDatabase call.
     */
    public IntruderDatabase(Context context) {
        super(context, "intruder.db", null, DB_VERSION);
    }

    /**
     * Runs only when the file has no schema yet, so a fresh install gets the latest layout
     * directly and no upgrade steps.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // only 'add' columns to tables

        Log.d(TAG, "Database is upgraded from version "+oldVersion+" to "+newVersion);
        // Each step i moves the schema from version i to i+1; for example 5 to 8 runs case 5
        // (has_image), case 6 (is_deleted) and case 7 (duration and usage).
        for (int i = oldVersion; i < newVersion; i++) {
            //noinspection fallthrough
            switch (i) {
                // Versions 1 to 3 are not migrated: the table is dropped and rebuilt at the latest
                // layout, and the return skips all later steps, so every stored record is lost.
                case 1:
                case 2:
                case 3:
                    // just reset the database
                    deleteTable(db);
                    createTable(db);
                    return;
                case 4:
                    // Existing rows take the DEFAULT, so older records get is_unlocked = 1.
                    String addIsUnlocked = "ALTER TABLE " + TABLE + " ADD " + IS_UNLOCKED + " INTEGER DEFAULT 1";
                    db.execSQL(addIsUnlocked);
                    break;
                case 5:
                    // Existing rows get has_image = 1.
                    String addHasImage = "ALTER TABLE " + TABLE + " ADD " + HAS_IMAGE + " INTEGER DEFAULT 1";
                    db.execSQL(addHasImage);
                    break;
                case 6:
                    // Existing rows get is_deleted = 0, so listRecords still returns them when
                    // deleted rows are excluded.
                    String addIsDeleted = "ALTER TABLE " + TABLE + " ADD " + IS_DELETED + " INTEGER DEFAULT 0";
                    db.execSQL(addIsDeleted);
                    break;
                case 7:
                    // Step 7 to 8 adds two columns; as the last case it needs no break.
                    String addDuration = "ALTER TABLE " + TABLE + " ADD " + DURATION + " LONG DEFAULT 0";
                    db.execSQL(addDuration);

                    String addUsage = "ALTER TABLE " + TABLE + " ADD " + USAGE + " TEXT DEFAULT NULL";
                    db.execSQL(addUsage);
            }
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d(TAG, "Database is downgraded from version "+oldVersion+" to "+newVersion);

        // a column is added to the table when the version goes up, and removed by
        // re-creating the table and copying the kept columns back when the version goes down
        for (int i = oldVersion; i > newVersion; i--) {
            //noinspection fallthrough
            switch (i) {
                // A step at or below 4 resets the table after any copy steps already run; for
                // example 8 to 3 runs four copies (steps 8, 7, 6, 5) and then the reset.
                case 4:
                case 3:
                case 2:
                case 1:
                    // just reset the database
                    deleteTable(db);
                    createTable(db);
                    return;
                default: {
                    String field;
                    // Steps 5 to 8 each keep only the columns of the version one lower; for
                    // example step 8 keeps seven columns and drops duration and usage.
                    if (i == 5) {
                        // columns of version 4
                        field = ID + ", " + TIME + ", " + FILE + ", " + IS_READ;
                    } else if (i == 6) {
                        // columns of version 5
                        field = ID + ", " + TIME + ", " + FILE + ", " + IS_READ + ", " + IS_UNLOCKED;
                    } else if (i == 7) {
                        // columns of version 6
                        field = ID + ", " + TIME + ", " + FILE + ", " + IS_READ + ", " + IS_UNLOCKED + ", " + HAS_IMAGE;
                    } else if (i == 8) {
                        // columns of version 7
                        field = ID + ", " + TIME + ", " + FILE + ", " + IS_READ + ", " + IS_UNLOCKED + ", " + HAS_IMAGE + ", " + IS_DELETED;
                    } else {
                        // skip
                        continue;
                    }
                    // The rebuilt table still has every latest column; only the data in the
                    // dropped columns falls back to the defaults.
                    copyToNewTable(db, field);
                }
            }
        }
    }

    /**
     * Renames the table to temp_db, creates the latest layout, copies the listed columns across
     * and drops temp_db. Columns left out of field take their DEFAULT values. field must name
     * columns that exist in both tables, and the rename fails if temp_db already exists.
     */
    public final void copyToNewTable(SQLiteDatabase db, String field) {
        String rename = "ALTER TABLE " + TABLE + " RENAME TO temp_db";
        db.execSQL(rename);

        // copy from old table and let the new attributes as default
        String createVersion;
        createVersion = "CREATE TABLE " + TABLE+ "(" +
                ID + " INTEGER PRIMARY KEY," +
                TIME + " LONG," +
                FILE + " STRING," +
                IS_READ + " INTEGER DEFAULT 0," +
                IS_UNLOCKED + " INTEGER DEFAULT 1," +
                HAS_IMAGE + " INTEGER DEFAULT 1," +
                IS_DELETED + " INTEGER DEFAULT 0," +
                DURATION + " LONG DEFAULT 0," +
                USAGE + " TEXT DEFAULT NULL)";
        db.execSQL(createVersion);

        // field appears in both the column list and the SELECT, so values line up by position; for
        // example "id, time, file, is_read" keeps ids and leaves is_unlocked at 1.
        String copy = "INSERT INTO " + TABLE + " (" + field + ") " +
                "SELECT " + field + " FROM temp_db";
        db.execSQL(copy);

        // remove the backup table
        String remove = "DROP TABLE temp_db";
        db.execSQL(remove);
    }

    /**
     * IF EXISTS lets this run even when the table is already gone.
     */
    private void deleteTable(SQLiteDatabase db) {
        String deleteTable = "DROP TABLE IF EXISTS " + TABLE;
        db.execSQL(deleteTable);
    }

    /**
     * The column list and defaults here must match the copy in copyToNewTable, or migrated and
     * freshly created tables will differ.
     */
    private void createTable(SQLiteDatabase db) {
        String create = "CREATE TABLE " + TABLE+ "(" +
                ID + " INTEGER PRIMARY KEY," +
                TIME + " LONG," +
                FILE + " STRING," +
                IS_READ + " INTEGER DEFAULT 0," +
                IS_UNLOCKED + " INTEGER DEFAULT 1," +
                HAS_IMAGE + " INTEGER DEFAULT 1," +
                IS_DELETED + " INTEGER DEFAULT 0," +
                DURATION + " LONG DEFAULT 0," +
                USAGE + " TEXT DEFAULT NULL)";
        db.execSQL(create);
    }

    /**
     * Drops and recreates the table through a new helper, losing all records; try-with-resources
     * closes the database afterwards.
     */
    public static void resetDatabase(Context context) {
        IntruderDatabase helper = new IntruderDatabase(context);
        try (SQLiteDatabase db = helper.getWritableDatabase()) {
            helper.deleteTable(db);
            helper.createTable(db);
        }
    }


    /**
     * Reads all nine columns for rows matching where and whereArgs (null for all rows), ordered by
     * time. On a SQLiteException it resets the table and returns whatever was gathered before the
     * error, so callers get a list, possibly empty, instead of an exception.
     */
    public static List<IntruderRecord> queryRecords(Context context, boolean desc, String where, String[] whereArgs) {
        List<IntruderRecord> records = new ArrayList<>();
        try (SQLiteDatabase db = new IntruderDatabase(context).getReadableDatabase()) {
            try (Cursor cursor = db.query(TABLE,
                    new String[]{ID, TIME, FILE, IS_READ, IS_UNLOCKED, HAS_IMAGE, IS_DELETED, DURATION, USAGE}, where, whereArgs, null, null,
                    TIME + (desc ? " DESC" : " ASC"))) {
                // Column indexes are looked up by name on each row.
                while (cursor.moveToNext()) {
                    records.add(new IntruderRecord(
                            cursor.getInt(cursor.getColumnIndexOrThrow(ID)),
                            cursor.getLong(cursor.getColumnIndexOrThrow(TIME)),
                            cursor.getString(cursor.getColumnIndexOrThrow(FILE)),
                            cursor.getInt(cursor.getColumnIndexOrThrow(IS_READ)),
                            cursor.getInt(cursor.getColumnIndexOrThrow(IS_UNLOCKED)),
                            cursor.getInt(cursor.getColumnIndexOrThrow(HAS_IMAGE)),
                            cursor.getInt(cursor.getColumnIndexOrThrow(IS_DELETED)),
                            cursor.getLong(cursor.getColumnIndexOrThrow(DURATION)),
                            cursor.getString(cursor.getColumnIndexOrThrow(USAGE))
                    ));
                }
            }
        } catch (SQLiteException e) {
            Log.e(TAG, "Database error occurred. Resetting database...");
            IntruderDatabase.resetDatabase(context);
        }
        return records;
    }

    /**
     * With includeDeleted false, only rows with is_deleted = 0 are kept, the value being bound as
     * the argument "0".
     */
    public static List<IntruderRecord> listRecords(Context context, boolean desc, boolean includeDeleted) {
        if (includeDeleted) {
            return queryRecords(context, desc, null, null);
        }
        return queryRecords(context, desc, IS_DELETED+"=?", new String[]{"0"});
    }

    /**
     * Newest first, without flagged rows.
     */
    public static List<IntruderRecord> loadAll(Context context) {
        return listRecords(context, true, false);
    }

    /**
     * Sets is_deleted = 1 on every row whose id is at most the anchor row's id, except ids that
     * are keys of selected. It returns true only if at least one row changed.
     */
    public static boolean markOlderDeleted(Context context, int firstVisiblePosition, SparseLongArray selected) {
        try (SQLiteDatabase db = new IntruderDatabase(context).getReadableDatabase()) {
            // The limit "offset,1" skips firstVisiblePosition rows and returns one, counting
            // flagged rows too; for example 2 gives the third newest row.
            try (Cursor anchorCursor = db.query(TABLE,
                    new String[]{ID},
                    null,
                    null,
                    null,
                    null,
                    TIME + " DESC",
                    firstVisiblePosition + ",1")) {
                if (anchorCursor.moveToNext()) {
                    int anchorId = anchorCursor.getInt(anchorCursor.getColumnIndexOrThrow(ID));
                    ContentValues values = new ContentValues();
                    values.put(IS_DELETED, 1);
                    // Here ids, not times, decide which rows count as older than the anchor.
                    String whereClause = ID + "<=?";
                    String[] args;
                    // args[0] keeps the anchor id and each selected key gets its own placeholder;
                    // for example keys 7 and 9 give "id<=? AND id NOT IN (?,?)" with args {anchor,
                    // "7", "9"}.
                    if (selected != null && selected.size() > 0) {
                        StringBuilder exclusions = new StringBuilder();
                        args = new String[selected.size() + 1];
                        args[0] = String.valueOf(anchorId);
                        for (int i = 0; i < selected.size(); i++) {
                            if (i != 0) {
                                exclusions.append(",");
                            }
                            exclusions.append("?");
                            args[i + 1] = String.valueOf(selected.keyAt(i));
                        }
                        whereClause += " AND " + ID + " NOT IN (" + exclusions + ")";
                    } else {
                        args = new String[]{String.valueOf(anchorId)};
                    }
                    // update returns the number of rows changed.
                    return db.update(TABLE, values, whereClause, args) > 0;
                }
            }
        }
        // Reached when no row exists at that offset.
        return false;
    }

}
