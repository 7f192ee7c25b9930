/*
 * Drives the record gallery through the real activity. setUp writes four rows straight into the
 * intruder table, JPEGs for records 1 and 4, a smaller thumbnail for record 1, and a pin on record
 * 4, then opens the gallery from the settings screen. The helpers read the list from g.H, the
 * action-bar title and the toolbar menu. They perform taps, long presses and dialog clicks,
 * calling TestSupport.idle after each before any assertion runs. The tests cover order and icons,
 * list versus grid layout, selection counts, menu visibility, deleting selected or all unpinned
 * records, sharing, and the single-record view.
 */
package app.intruder.ui2;

import static android.content.DialogInterface.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.SparseLongArray;
import android.view.Menu;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toolbar;

import app.billing.IntruderHelper;
import app.intruder.db.IntruderDatabase;
import app.intruder.db.IntruderRecord;
import app.intruder.pref.IntruderDebugUtils;
import com.ellevo.IntruderCheck.MainActivity;
import com.ellevo.IntruderCheck.R;
import com.ellevo.IntruderCheck.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    Context c = RuntimeEnvironment.getApplication();
    MainActivity a;
    RecordGalleryFragment g;

    // rows newest first: #4 pinned, image; #3 no image; #2 image missing, usage; #1 image and thumbnail
    @Before
    public void setUp() throws Exception {
        // Rows go in with n from 1 to 4, so their ids match n. Odd n gets is_unlocked 1, record 3
        // has no file and no image, and only record 2 has usage. Every duration is 61000 ms, which
        // the detail dialog later shows as 01:01.
        for (int n = 1; n <= 4; n++) {
            ContentValues v = new ContentValues();
            v.put("time", n * 1000L);
            v.put("file", n == 3 ? null : n + ".jpg");
            v.put("is_read", 0);
            v.put("is_unlocked", n % 2);
            v.put("has_image", n == 3 ? 0 : 1);
            v.put("duration", 61000);
            v.put("usage", n == 2 ? "Maps" : null);
            // A new helper is opened and closed for each insert, so no database handle stays open
            // when the activity starts.
            try (SQLiteDatabase db = new IntruderDatabase(c).getWritableDatabase()) {
                db.insert("intruder", null, v);
            }
        }
        // Record 1's full image is 16 pixels wide and its thumbnail 8, so the width read back
        // tells which file a view decoded. The list shows 8 and the detail view 16.
        jpeg(IntruderHelper.dataDir + "/1.jpg", 16);
        jpeg(IntruderHelper.dataDir + "/4.jpg", 16);
        jpeg(IntruderHelper.thumbnailDir + "/1.jpg", 8);
        SparseLongArray pins = new SparseLongArray();
        // The pin expires 100 seconds from now, so it stays active for the whole test.
        pins.put(4, System.currentTimeMillis() + 100000);
        IntruderDebugUtils.savePinnedRecords(c, pins);
        a = TestSupport.start();
        // Opens the gallery the way a user would, by tapping the records entry in settings.
        TestSupport.tap((SettingsFragment) TestSupport.shown(a), "pref.intruder_records");
        g = (RecordGalleryFragment) TestSupport.shown(a);
    }

    /**
     * Writes a bitmap of the given width and 12 pixels high as a quality-90 JPEG. Callers vary
     * only the width, to tell full images from thumbnails.
     */
    static void jpeg(String path, int width) throws Exception {
        try (FileOutputStream out = new FileOutputStream(path)) {
            Bitmap.createBitmap(width, 12, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** The width of the picture an image view shows, decoded from a file. */
    static int width(View view) {
        return ((BitmapDrawable) ((ImageView) view.findViewById(R.id.image)).getDrawable()).getBitmap().getWidth();
    }

    AbsListView list() {
        return (AbsListView) g.H;
    }

    View row(int i) {
        return list().getChildAt(i);
    }

    String title() {
        return a.getActionBar().getTitle().toString();
    }

    Menu menu() {
        return ((Toolbar) a.findViewById(R.id.toolbar)).getMenu();
    }

    boolean shows(int id) {
        return menu().findItem(id).isVisible();
    }

    void pick(int id) {
        menu().performIdentifierAction(id, 0);
        TestSupport.idle();
    }

    void hold(int i) {
        row(i).performLongClick();
        TestSupport.idle();
    }

    void tap(int i) {
        // The row index is passed as both position and id, matching how rows are addressed by
        // child index throughout.
        list().performItemClick(row(i), i, i);
        TestSupport.idle();
    }

    void press(int button) {
        TestSupport.dialog().getButton(button).performClick();
        TestSupport.idle();
    }

    int icon(int row, int id) {
        ImageView v = row(row).findViewById(id);
        // Returns 0 when the icon is not visible, and otherwise the resource id its drawable was
        // created from. One int thus covers both visibility and which picture is shown.
        return v.getVisibility() != View.VISIBLE ? 0 : shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    /**
     * Collects the ids of all stored records in the order loadAll returns them. The tests compare
     * this against newest-first lists such as [4, 3].
     */
    List<Integer> ids() {
        List<Integer> ids = new ArrayList<>();
        for (IntruderRecord r : IntruderDatabase.loadAll(c)) {
            ids.add(r.id);
        }
        return ids;
    }

    @Test
    public void listsNewestFirstAndMarksRead() {
        assertEquals(c.getString(R.string.intruder_image_title), title());
        assertEquals(4, list().getChildCount());
        for (int i = 0; i < 4; i++) {
            // Record n's time is n seconds, so row i must end in ":0" followed by 4 - i, which
            // puts record 4 at the top.
            assertTrue(((TextView) row(i).findViewById(R.id.title)).getText().toString().endsWith(":0" + (4 - i)));
        }
        // Opening the list leaves no record with is_read 0.
        assertTrue(IntruderDatabase.queryRecords(c, true, "is_read=?", new String[] {"0"}).isEmpty());
        // Record 4 has a full image but no thumbnail, and its row shows the android_128 resource.
        // Record 1, in the last row, shows its 8-pixel thumbnail.
        assertEquals(R.drawable.android_128, icon(0, R.id.image));
        assertEquals(8, width(row(3)));
        // Record 3, with no file, gets ic_forbidden. Record 2, whose file was never written, gets
        // ic_error. The lock or verified icon alternates with is_unlocked, and only pinned record
        // 4 shows the pin.
        int[] warning = {0, R.drawable.ic_forbidden, R.drawable.ic_error, 0};
        for (int i = 0; i < 4; i++) {
            assertEquals(warning[i], icon(i, R.id.image_warning));
            assertEquals(i % 2 == 0 ? R.drawable.ic_lock : R.drawable.ic_verified_user, icon(i, R.id.image_verified));
            assertEquals(i == 0 ? R.drawable.ic_pin : 0, icon(i, R.id.image_pinned));
        }
    }

    @Test
    public void switchesLayout() {
        // The list-view item is hidden while the list layout is active. Picking the grid item
        // stores false under pref.record_list_view and swaps in a GridView that still shows the
        // thumbnail.
        assertFalse(shows(R.id.menu_list_view));
        pick(R.id.menu_module_view);
        assertFalse(b.o.j.a(c).getBoolean("pref.record_list_view", true));
        assertTrue(g.H instanceof GridView);
        assertEquals(4, list().getChildCount());
        assertEquals(8, width(row(3)));
        pick(R.id.menu_list_view);
        assertTrue(g.H instanceof ListView);
    }

    @Test
    public void selectsAndBacksOut() {
        // A long press starts selection. A second long press on row 1 selects every row from there
        // to row 3, giving 3/4. A tap then toggles row 2 off, giving 2/4.
        hold(3);
        assertEquals("1/4", title());
        hold(1);
        assertEquals("3/4", title());
        tap(2);
        assertEquals("2/4", title());
        assertTrue(shows(R.id.menu_share_selected) && shows(R.id.menu_delete_selected));
        // The first back press only clears the selection and stays on the gallery; the second one
        // returns to settings.
        a.onBackPressed();
        TestSupport.idle();
        assertEquals(0, g.getSelectedRecords().length);
        assertSame(g, TestSupport.shown(a));
        a.onBackPressed();
        TestSupport.idle();
        assertTrue(TestSupport.shown(a) instanceof SettingsFragment);
    }

    @Test
    public void menuFollowsSelection() {
        // Selecting pinned record 4 shows share and hides delete. Tapping it again ends selection
        // and brings back the plain title. Selecting record 3, which has no image, shows delete
        // and hides share.
        hold(0);
        assertTrue(shows(R.id.menu_share_selected));
        assertFalse(shows(R.id.menu_delete_selected));
        tap(0);
        assertEquals(c.getString(R.string.intruder_image_title), title());
        hold(1);
        assertFalse(shows(R.id.menu_share_selected));
        assertTrue(shows(R.id.menu_delete_selected));
    }

    @Test
    public void deletesSelected() {
        hold(2);
        pick(R.id.menu_delete_selected);
        AlertDialog d = TestSupport.dialog();
        // With only record 2 selected, the neutral button replaces the dialog with one whose
        // message ends in the 01:01 duration, a blank line and the usage text.
        press(BUTTON_NEUTRAL);
        assertNotSame(d, TestSupport.dialog());
        assertTrue(shadowOf(TestSupport.dialog()).getMessage().toString().contains("01:01\n\nMaps"));
        hold(3);
        tap(0);
        pick(R.id.menu_delete_selected);
        // With the wider selection made by the long press and tap above, the neutral button is not
        // shown.
        assertFalse(TestSupport.dialog().getButton(BUTTON_NEUTRAL).isShown());
        press(BUTTON_POSITIVE);
        // Confirming leaves records 4 and 3 and removes record 1's image while pinned record 4's
        // image stays. Selection marks are cleared, so a new long press counts 1 of 2.
        assertEquals(List.of(4, 3), ids());
        assertEquals(2, list().getCount());
        assertFalse(new File(IntruderHelper.dataDir, "1.jpg").exists());
        assertTrue(new File(IntruderHelper.dataDir, "4.jpg").exists());
        assertEquals(View.GONE, row(0).findViewById(R.id.image_selected).getVisibility());
        hold(1);
        assertEquals("1/2", title());
    }

    @Test
    public void clearsAllButPinned() throws Exception {
        // With nothing selected, the delete item opens a clear-all confirmation. Cancelling it
        // also leaves no selection, and confirming leaves only pinned record 4 in the list.
        pick(R.id.menu_delete_selected);
        hold(1);
        press(BUTTON_NEGATIVE);
        assertEquals(0, g.getSelectedRecords().length);
        pick(R.id.menu_delete_selected);
        press(BUTTON_POSITIVE);
        assertEquals(1, list().getCount());
        // Stored rows and files are removed after the list updates. The loop polls up to 100 times
        // at 50 ms, about 5 seconds, until at most one record remains.
        for (int i = 0; i < 100 && IntruderDatabase.listRecords(c, true, true).size() > 1; i++) {
            Thread.sleep(50);
        }
        assertFalse(new File(IntruderHelper.dataDir, "1.jpg").exists());
        assertEquals(List.of(4), ids());
    }

    @Test
    public void sharesSelectedImages() throws Exception {
        // Rows 0 and 3 are records 4 and 1. The started activity's EXTRA_INTENT is a SEND_MULTIPLE
        // whose stream URIs follow that row order. Record 1's image is also copied byte for byte
        // into the shared directory.
        hold(0);
        hold(3);
        pick(R.id.menu_share_selected);
        Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        assertEquals("[content://com.ellevo.IntruderCheck.shared/4.jpg, content://com.ellevo.IntruderCheck.shared/1.jpg]",
                send.getParcelableArrayListExtra(Intent.EXTRA_STREAM).toString());
        assertArrayEquals(Files.readAllBytes(new File(IntruderHelper.dataDir, "1.jpg").toPath()),
                Files.readAllBytes(new File(IntruderHelper.sharedDir, "1.jpg").toPath()));
    }

    @Test
    public void showsAndDeletesOneRecord() {
        // Tapping row 3 with no selection opens record 1 in the detail host, which decodes the
        // 16-pixel full image. Deleting there returns to the same gallery fragment with three
        // records left.
        tap(3);
        RecordsHost host = (RecordsHost) TestSupport.shown(a);
        assertTrue(((TextView) host.H.findViewById(R.id.title)).getText().toString().endsWith(":01"));
        assertEquals(16, width(host.H));
        pick(R.id.menu_delete);
        press(BUTTON_POSITIVE);
        assertSame(g, TestSupport.shown(a));
        assertEquals(3, list().getCount());
        assertEquals(List.of(4, 3, 2), ids());
    }
}
