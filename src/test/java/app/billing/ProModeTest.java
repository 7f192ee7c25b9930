/*
 * Robolectric tests of how ProPurchaseManager's pro state follows the purchases and response codes
 * set up through d_2. Each test checks proEnabled, its log lines under the "IntruderCheck.log"
 * tag, the summary text on screen and the latest toast. reset() gives each test a fresh manager
 * state, and the store state is reset before and after every test.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.intruder.pref.IntruderDebugUtils;
import app.intruder.ui2.SettingsFragment;

import c.a.a.a.d_2;

import com.ellevo.IntruderCheck.IntruderCheckService;
import com.ellevo.IntruderCheck.MainActivity;
import com.ellevo.IntruderCheck.R;
import com.ellevo.IntruderCheck.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProModeTest {
    /**
     * The one argument fills both token and state. String.format(PRO, 1) gives token "t1" and
     * purchaseState 1, so purchases added with different states also carry different tokens.
     */
    private static final String PRO = "{\"productId\":\"com.example.intrudercheck.pro\",\"purchaseToken\":\"t%1$d\",\"purchaseState\":%1$d}";
    private Context app;
    private ProPurchaseManager pm;

    @Before
    public void reset() {
        app = RuntimeEnvironment.getApplication();
        d_2.resetStore();
        pm = ProPurchaseManager.getInstance(app);
        // getInstance can hand back the instance used by an earlier test. Its connection is
        // therefore ended, and its cached pro state and listener are cleared before each test.
        pm.billingClient.endConnection();
        pm.proEnabled = null;
        pm.listener = null;
        IntruderCheckService.isRunning = false;
    }

    @After
    public void restoreStore() {
        d_2.resetStore();
    }

    private static long logged(String msg) {
        // Counts log entries that start with the prefix, so a message logged twice counts as two.
        return ShadowLog.getLogsForTag("IntruderCheck.log").stream().filter(l -> l.msg.startsWith(msg)).count();
    }

    private static List<String> screen(MainActivity a) {
        List<String> texts = new ArrayList<>();
        TestSupport.texts(a.getWindow().getDecorView(), texts);
        return texts;
    }

    private String toast(int msg, int code) {
        // Builds the expected toast text from the message resource and the response code.
        return app.getString(R.string.billing_msg_error_code, app.getString(msg), code);
    }

    @Test
    public void proCheckAtStartAndInService() {
        d_2.addPurchase(String.format(PRO, 2)); // pending: does not count
        MainActivity a = TestSupport.start();
        assertEquals(Boolean.FALSE, pm.proEnabled);
        assertEquals(1, logged("Pro mode: inactive"));
        assertTrue(screen(a).contains(a.getString(R.string.basic_mode_summary)));

        d_2.addPurchase(String.format(PRO, 1));
        // The purchased entry is only picked up once the service is created and the looper idles.
        Robolectric.buildService(IntruderCheckService.class).create();
        TestSupport.idle();
        assertEquals(Boolean.TRUE, pm.proEnabled);
        assertEquals(1, logged("Pro mode: active"));
        // Index 1 is the purchased entry added second, which the check is expected to have
        // acknowledged.
        assertTrue(pm.billingClient.queryPurchases("inapp").a.get(1).isAcknowledged());
        // The still-open activity updates its summary without being restarted.
        assertTrue(screen(a).contains(a.getString(R.string.pro_mode_summary)));
        TestSupport.tap((SettingsFragment) TestSupport.shown(a), "pref.pro_mode");
        // With pro active, tapping the pro preference starts no upgrade attempt.
        assertEquals(0, logged("User tries to upgrade"));
    }

    @Test
    public void upgradeTapIsRefusedByStore() {
        SettingsFragment settings = (SettingsFragment) TestSupport.shown(TestSupport.start());
        TestSupport.tap(settings, "pref.pro_mode");
        assertEquals(1, logged("Problem occurred when purchasing"));
        // The first tap fails at the purchase step, with code 3 in the expected toast.
        assertEquals(toast(R.string.billing_msg_purchase_failed, 3), ShadowToast.getTextOfLatestToast());

        // Once the product query returns 6, the failure moves to that step, and the toast shows
        // its message and code.
        d_2.skuQueryResponseCode = 6;
        TestSupport.tap(settings, "pref.pro_mode");
        assertEquals(toast(R.string.msg_failed_product_query, 6), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void billingErrorToastOnlyWhenNotQuiet() {
        d_2.setupResponseCode = 3;
        Robolectric.buildService(IntruderCheckService.class).create();
        IntruderDebugUtils.runDebugCommand(app, "4C68D7A74CA1626E0BD48F533ACAD948");
        TestSupport.idle();
        // Both setup problems are logged, yet no toast appears while only the service and the
        // debug command have run.
        assertEquals(2, logged("Problem setting up in-app billing"));
        assertEquals(0, ShadowToast.shownToastCount());

        TestSupport.start();
        // Starting the activity with the same setup code is what shows the setup-failed toast.
        assertEquals(toast(R.string.billing_msg_setup_failed, 3), ShadowToast.getTextOfLatestToast());
    }
}
