// Stand-in for AndroidX ListPreference (androidx.preference): picks one value from a list in a dialog.
package androidx.preference;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class ListPreference extends Preference {
    /** Labels shown in the dialog, and the values stored for them (same order). */
    public CharSequence[] entries;
    public CharSequence[] entryValues;
    public CharSequence dialogTitle;
    public String value;

    public ListPreference(Context context) {
        super(context);
    }

    /** Sets the value; stores it when persistent. */
    public void L(String newValue) {
        boolean change = !TextUtils.equals(value, newValue);
        value = newValue;
        if (canPersist()) {
            persist(newValue);
        }
        if (change) {
            changed();
        }
    }

    /** Index of the value in entryValues, or -1. */
    public int M() {
        for (int i = 0; entryValues != null && i < entryValues.length; i++) {
            if (TextUtils.equals(entryValues[i], value)) {
                return i;
            }
        }
        return -1;
    }

    /** Shows the single-choice dialog; a choice sets the value and closes it. */
    public AlertDialog N(Context context) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(dialogTitle != null ? dialogTitle : title)
                .setSingleChoiceItems(entries, M(), (d, which) -> {
                    d.dismiss();
                    if (entryValues != null && which >= 0 && which < entryValues.length) {
                        L(entryValues[which].toString());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        dialog.show();
        return dialog;
    }

    @Override
    protected void onClick() {
        if (manager != null && manager.i != null) {
            manager.i.c(this);
        } else {
            N(b_4);
        }
    }

    @Override
    protected void readStored(SharedPreferences prefs) {
        value = prefs.getString(l_2, value);
    }

    @Override
    protected void applyDefault(String def) {
        L(def);
    }
}
