// Stand-in for AndroidX PreferenceScreen (androidx.preference): the root group of a settings screen.
package androidx.preference;

import android.content.Context;

public class PreferenceScreen extends PreferenceGroup {
    public PreferenceScreen(Context context) {
        super(context);
        persistent = false;
    }
}
