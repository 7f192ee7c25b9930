package com.ellevo.IntruderCheck;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.Preference;
import androidx.recyclerview.widget.RecyclerView;

import app.intruder.pref.PreferenceGroupAdapter;
import app.intruder.ui2.SettingsFragment;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * What the tests share: starting MainActivity as the host does, the fragment it shows, a tap on
 * a settings row, the dialog on screen.
 */
public final class TestSupport {

    public static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    public static void idle() {
        ShadowLooper.idleMainLooper();
    }

    public static Fragment shown(MainActivity activity) {
        return activity.getFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** Taps the row that shows the preference with this key on the settings screen. */
    public static void tap(SettingsFragment settings, String key) {
        Preference pref = settings.b(key);
        RecyclerView list = settings.Y;
        PreferenceGroupAdapter adapter = (PreferenceGroupAdapter) list.getAdapter();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (adapter.getItem(RecyclerView.K(row).e()) == pref) {
                row.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no row for " + key);
    }

    /** Answers the pending permission request (code 1) as the system does, with one result for all. */
    public static void answerPermissions(Activity activity, int result) {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1, request.requestCode);
        String[] names = request.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] results = new int[names.length];
        java.util.Arrays.fill(results, result);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        idle();
    }

    public static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Collects the texts of the visible views below the given one. */
    public static void texts(View view, java.util.List<String> texts) {
        StartAppTest.collect(view, texts);
    }

    private TestSupport() {
    }
}
