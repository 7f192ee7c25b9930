/*
 * Robolectric tests of IntruderDatabase schema steps and deletion of older records, of
 * pinned-record loading in IntruderDebugUtils, and of CameraController's size choice. Each case
 * traces concrete rows, preference JSON or size lists to the exact result expected.
 */
package app.intruder.db;

import static org.junit.Assert.*;

import android.content.*;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.Camera;
import android.util.SparseLongArray;

import app.intruder.camera.*;
import app.intruder.pref.IntruderDebugUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class RecordRulesTest {

    final Context app = RuntimeEnvironment.getApplication();

    private IntruderRecord versioned(int version, String... sql) {
        // Writes raw SQL into "intruder.db" outside the helper and stamps a user version. The
        // listRecords call that follows then opens the file through IntruderDatabase from that
        // version. The first listed record is returned, or null when nothing is listed.
        try (SQLiteDatabase db = app.openOrCreateDatabase("intruder.db", 0, null)) {
            for (String q : sql) {
                db.execSQL(q);
            }
            db.setVersion(version);
        }
        List<IntruderRecord> all = IntruderDatabase.listRecords(app, true, true);
        return all.isEmpty() ? null : all.get(0);
    }

    @Test
    public void upgradeAndDowngradeSteps() {
        IntruderRecord r = versioned(4, "CREATE TABLE intruder(id INTEGER PRIMARY KEY, time LONG, file STRING,"
                + " is_read INTEGER DEFAULT 0)", "INSERT INTO intruder VALUES(1, 5, 'a.jpg', 1)");
        // The version-4 row keeps time 5, file a.jpg and read flag 1. The columns missing from
        // that table read as unlocked 1, has image 1, not deleted, duration 0 and usage null.
        assertEquals("5 a.jpg 1 1 1 0 0 null", r.time + " " + r.file + " " + r.isRead + " " + r.isUnlocked + " "
                + r.hasImage + " " + r.isDeleted + " " + r.duration + " " + r.usage);
        versioned(8, "UPDATE intruder SET is_unlocked=0, has_image=0, is_deleted=1, duration=9, usage='x'");
        try (SQLiteDatabase db = new IntruderDatabase(app).getWritableDatabase()) {
            // onDowngrade from 8 to 6 is called directly on an open database.
            new IntruderDatabase(app).onDowngrade(db, 8, 6);
        }
        r = IntruderDatabase.listRecords(app, true, true).get(0);
        // After the downgrade, file and the unlocked and image flags keep their values. The
        // deleted flag, duration and usage read 0, 0 and null again.
        assertEquals("a.jpg 0 0 0 0 null", r.file + " " + r.isUnlocked + " " + r.hasImage + " " + r.isDeleted
                + " " + r.duration + " " + r.usage);
        // A row inserted into a version-3 table yields no listed record.
        assertNull(versioned(3, "INSERT INTO intruder(time) VALUES(7)"));
    }

    @Test
    public void markOlderDeletedSparesNewerAndSelected() {
        try (SQLiteDatabase db = new IntruderDatabase(app).getWritableDatabase()) {
            // On a fresh table the four rows get ids 1 to 4 in insert order, with times 10 to 40.
            db.execSQL("INSERT INTO intruder(time) VALUES(10),(20),(30),(40)");
        }
        SparseLongArray keep = new SparseLongArray();
        keep.put(1, 0);
        // This call returns true. Only ids 4 and 1 remain: the newest row and the row whose id is
        // a key in keep.
        assertTrue(IntruderDatabase.markOlderDeleted(app, 1, keep));
        // With 4 and no keep, nothing changes and false is returned.
        assertFalse(IntruderDatabase.markOlderDeleted(app, 4, null));
        StringBuilder left = new StringBuilder();
        for (IntruderRecord r : IntruderDatabase.loadAll(app)) {
            left.append(r.id);
        }
        // loadAll lists id 4 before id 1.
        assertEquals("41", left.toString());
    }

    @Test
    public void pinsExpireAndBadDataIsDropped() {
        SharedPreferences prefs = b.o.j.a(app);
        String key = "pref.pinned_record_info";
        long now = System.currentTimeMillis();
        assertNull(IntruderDebugUtils.loadPinnedRecords(app));
        // Entry 1 expired a second ago, and entry 2 expires a minute from now.
        prefs.edit().putString(key, "[{\"id\":1,\"time\":" + (now - 1000)
                + "},{\"id\":2,\"time\":" + (now + 60000) + "}]").commit();
        SparseLongArray pins = IntruderDebugUtils.loadPinnedRecords(app);
        assertEquals(1, pins.size());
        assertEquals(now + 60000, pins.get(2));
        // Loading drops the expired pin and maps id 2 to its time. It also writes the pruned list
        // back to the preference.
        assertEquals("[{\"id\":2,\"time\":" + (now + 60000) + "}]", prefs.getString(key, ""));
        prefs.edit().putString(key, "{").commit();
        assertNull(IntruderDebugUtils.loadPinnedRecords(app));
        // Unparseable JSON gives null, and the key is removed.
        assertFalse(prefs.contains(key));
    }

    @Test
    public void chooseBestSizePrefersFourThirdsWithinLimits() {
        // The 4:3 1280x960 wins over the larger 1600x1200 and the smaller 1024x768.
        assertEquals("1280x960", best("1600x1200 1280x960 1024x768 1280x720"));
        // Here 1280x720 is picked over both 4:3 sizes, 1600x1200 and 640x480.
        assertEquals("1280x720", best("1600x1200 1280x720 640x480"));
        // When only 1600x1200 and 320x240 are offered, the larger one is returned.
        assertEquals("1600x1200", best("1600x1200 320x240"));
    }

    private String best(String sizes) {
        // Camera.Size is an inner class, so an opened Camera serves as the enclosing instance for
        // camera.new Size.
        Camera camera = Camera.open();
        List<Camera.Size> list = new ArrayList<>();
        for (String s : sizes.split(" ")) {
            String[] wh = s.split("x");
            list.add(camera.new Size(Integer.parseInt(wh[0]), Integer.parseInt(wh[1])));
        }
        // Only chooseBestSize is run, so the holder is built with null.
        Camera.Size size = new CameraController(new CameraHolder(null)).chooseBestSize(list);
        return size.width + "x" + size.height;
    }
}
