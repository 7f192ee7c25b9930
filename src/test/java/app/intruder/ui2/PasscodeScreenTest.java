/*
 * Walks the passcode lock screen. The unlock button stays disabled while the field is empty. A
 * wrong code sets an error and keeps the lock screen, and emptying the field removes the error.
 * The stored "1234" opens settings. Once the stored passcode is removed, a new launch goes
 * straight to settings even though the enabled flag is still set.
 */
package app.intruder.ui2;

import static com.ellevo.IntruderCheck.TestSupport.*;
import static app.intruder.ui2.SettingsActionsTest.*;
import static org.junit.Assert.*;

import android.widget.*;

import com.ellevo.IntruderCheck.*;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PasscodeScreenTest {

    @Test
    public void passcodeScreenUnlocks() {
        // Borrows SettingsActionsTest's reset so that camera, permission and biometric state are
        // known before launch, with biometrics reported unavailable.
        reset();
        prefs().edit().putBoolean("pref.passcode_enabled", true).putString("pref.passcode", "1234").commit();
        MainActivity a = start();
        EditText input = a.findViewById(R.id.input_passcode);
        TextInputLayout layout = a.findViewById(R.id.input_passcode_layout);
        Button button = a.findViewById(R.id.button_passcode);
        assertFalse(button.isEnabled());
        input.setText("12");
        assertTrue(button.isEnabled());
        button.performClick();
        idle();
        assertEquals(a.getString(R.string.screen_passcode_wrong), layout.getError());
        assertTrue(shown(a) instanceof PasscodeFragment);
        input.setText("");
        assertNull(layout.getError());
        assertFalse(button.isEnabled());
        input.setText("1234");
        button.performClick();
        idle();
        assertTrue(shown(a) instanceof SettingsFragment);
        prefs().edit().remove("pref.passcode").commit();
        assertTrue(shown(start()) instanceof SettingsFragment);
    }
}
