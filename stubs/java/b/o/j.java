// Stand-in for AndroidX PreferenceManager (androidx.preference): shared preferences, screen and click routing.
package b.o;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;

public class j {
    /** Receives clicks on preferences after they acted; true means handled. */
    public interface TreeClickListener {
        boolean g(Preference preference);
    }

    /** Shows the dialog of a dialog preference. */
    public interface DialogListener {
        void c(Preference preference);
    }

    public final Context a;
    /** Shared editor used while e is set. */
    public SharedPreferences.Editor d;
    /** While true, writes collect in d and are not applied. */
    public boolean e;
    public PreferenceScreen g;
    public TreeClickListener h;
    public DialogListener i;

    public j(Context context) {
        a = context;
    }

    /** The default shared preferences of the app. */
    public static SharedPreferences a(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /** This manager's shared preferences. */
    public SharedPreferences b() {
        return a(a);
    }

    /** Editor for a write: the shared one while e is set, else a fresh one. */
    public SharedPreferences.Editor c() {
        if (!e) {
            return b().edit();
        }
        if (d == null) {
            d = b().edit();
        }
        return d;
    }

    /** Applies an editor from c() unless writes are being collected. */
    public void f(SharedPreferences.Editor editor) {
        if (!e) {
            editor.apply();
        }
    }
}
