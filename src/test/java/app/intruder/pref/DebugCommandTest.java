/*
 * Checks the debug command dispatcher against real stored data, and checks the scrollbar helpers
 * against fixed numbers from stubbed layout objects. The first test seeds two records, a pin, an
 * image file and a purchase. It then runs each command code through run() and matches exact
 * multi-line log text. When a code is not recognised, run() prefixes the log with "unknown", so a
 * code that also logs nothing yields exactly that word. The second test feeds constant values from
 * anonymous layout-manager and orientation stubs and asserts offset, extent and range, including
 * the null-view and zeroed-state cases.
 */
package app.intruder.pref;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.text.format.DateUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.billing.IntruderHelper;
import app.billing.ProPurchaseManager;

import b.p.b.t;

import c.a.a.a.d_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class DebugCommandTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Clearing the log first limits the result to this one command's output. Idling the main
     * looper after dispatch means lines logged by work posted to that looper are collected too.
     */
    private String run(String code) {
        ShadowLog.clear();
        boolean known = IntruderDebugUtils.runDebugCommand(app, code);
        ShadowLooper.idleMainLooper();
        String log = ShadowLog.getLogsForTag("IntruderCheck.log").stream().map(l -> l.msg).collect(Collectors.joining("\n"));
        return known ? log : "unknown" + log;
    }

    @Test
    public void commandsDumpRealData() throws Exception {
        // Starts from an empty purchase store and an ended billing connection, so the purchase
        // dump below reflects the single purchase added in this test.
        d_2.resetStore();
        ProPurchaseManager.getInstance(app).billingClient.endConnection();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        long now = System.currentTimeMillis();
        // The older record is stored first, three days back, so the current one gets id 2. The
        // checks below expect pinRecentRecords to pin only record 2 and to leave the older one
        // unpinned.
        IntruderHelper.storeRecord(app, now - 3 * DateUtils.DAY_IN_MILLIS, false);
        IntruderHelper.storeRecord(app, now, true);
        IntruderHelper.pinRecentRecords(app);
        // Three zero bytes named after the current record's time give the data directory one file
        // of 3 bytes. The directory summary and the file listing both check this.
        Files.write(new File(IntruderHelper.dataDir, now + ".jpg").toPath(), new byte[3]);
        d_2.addPurchase("{\"orderId\":\"GPA.7\",\"purchaseToken\":\"tok\"}");

        // Each command code is an opaque key, and each assertion checks only the text its command
        // writes under the log tag.
        String log = run("C27665A4C2CFCC6C6BAD4B8FD16B8115");
        assertTrue(log, log.contains("Record count: 2\nLast Id: 2\n"));
        assertTrue(log, log.contains("Records pinned: 1\n=====================\nRecord #2 pinned until: "));
        log = run("5D84E8F8D25E5D4C5E14617C156407ED");
        assertTrue(log, log.contains("Record #2: Title=") && log.contains(", FileName=" + now
                + ".jpg, IsRead=false, IsArchived=false, HasThumbnail=false, HasOriginal=true, IsDeleted=false, IsPinned=true, PinnedUntil="));
        assertTrue(log, log.contains("HasOriginal=false, IsDeleted=false, IsPinned=false\n"));
        log = run("8ECCC51056B6B0E0536509E63807C33B");
        // The summary command reports the file count and total size but no per-file "File: "
        // lines; those come from the listing command checked next.
        assertTrue(log, log.contains("===== " + IntruderHelper.dataDir + " (1 files, 3 bytes) ====="));
        assertFalse(log, log.contains("File: "));
        log = run("1D3631AD5C1181C246888831BFE24B20");
        assertTrue(log, log.contains("File: /files/data/" + now + ".jpg (Size: 3bytes)"));
        log = run("4C68D7A74CA1626E0BD48F533ACAD948");
        assertTrue(log, log.contains("===== Purchase record #GPA.7 =====\nToken: tok\nState: 1\n"));
        // A well-formed but unregistered code is not recognised and logs nothing, so run() returns
        // just the prefix.
        assertEquals("unknown", run("0123456789ABCDEF0123456789ABCDEF"));
    }

    @Test
    public void scrollbarHelpers() {
        View start = new View(app);
        View end = new View(app);
        RecyclerView.State state = new RecyclerView.State();
        // With state.a at 20, the calls below return nonzero results. Setting it to 0 further down
        // turns offset and extent into 0 with the same stubs.
        state.a = 20;
        // The layout-manager stub returns 4 from y(). From Q() it returns 6 for the start view and
        // 3 for any other view.
        RecyclerView.LayoutManager lm = new RecyclerView.LayoutManager() {
            @Override
            public int y() {
                return 4;
            }

            @Override
            public int Q(View view) {
                return view == start ? 6 : 3;
            }
        };
        // Each orientation method returns a constant, so every expected number below follows from
        // these values, the layout-manager stub and state.a.
        t orientation = new t() {
            public int l() {
                return 500;
            }

            public int b(View view) {
                return 431;
            }

            public int e(View view) {
                return -30;
            }

            public int k() {
                return 10;
            }
        };
        // With the last flag false the results stay small (4, 3, 13, 20). With it true they come
        // out at 461, 386 and 2305, so the flag changes how the stubbed pixel values enter the
        // result.
        assertEquals(4, IntruderDebugUtils.computeOffsetBetweenViews(state, orientation, start, end, lm, false));
        assertEquals(461, IntruderDebugUtils.computeOffsetBetweenViews(state, orientation, start, end, lm, true));
        assertEquals(3, IntruderDebugUtils.computeExtentBetweenViews(state, orientation, start, end, lm, false, false));
        assertEquals(13, IntruderDebugUtils.computeExtentBetweenViews(state, orientation, start, end, lm, false, true));
        assertEquals(386, IntruderDebugUtils.computeExtentBetweenViews(state, orientation, start, end, lm, true, false));
        assertEquals(20, IntruderDebugUtils.computeRangeBetweenViews(state, orientation, start, end, lm, false));
        assertEquals(2305, IntruderDebugUtils.computeRangeBetweenViews(state, orientation, start, end, lm, true));
        // A null start view gives a range of 0 even with the flag set.
        assertEquals(0, IntruderDebugUtils.computeRangeBetweenViews(state, orientation, null, end, lm, true));
        // Zeroing state.a makes offset and extent 0 even though the view stubs are unchanged.
        state.a = 0;
        assertEquals(0, IntruderDebugUtils.computeOffsetBetweenViews(state, orientation, start, end, lm, true));
        assertEquals(0, IntruderDebugUtils.computeExtentBetweenViews(state, orientation, start, end, lm, true, true));
    }
}
