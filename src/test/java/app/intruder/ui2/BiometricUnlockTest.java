/*
 * Checks the lock screen at launch when a passcode and biometric unlock are both enabled, and when
 * only the passcode is. Setup stores passcode "1234" with biometrics on and makes the biometric
 * manager report that authentication is possible. A successful prompt answer leads to settings.
 * The negative button or an error answer closes the prompt and leaves the passcode screen showing.
 * A wrong passcode sets an error on the input layout, and further typing clears it.
 */
package app.intruder.ui2;

import static com.ellevo.IntruderCheck.TestSupport.*;
import static org.junit.Assert.*;

import android.hardware.biometrics.BiometricManager;
import android.widget.EditText;

import androidx.biometric.BiometricPrompt;

import com.ellevo.IntruderCheck.*;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;

@RunWith(RobolectricTestRunner.class)
public class BiometricUnlockTest {

    @Before
    public void prefs() {
        android.content.Context app = RuntimeEnvironment.getApplication();
        b.o.j.a(app).edit().putBoolean("pref.passcode_enabled", true).putString("pref.passcode", "1234")
                .putBoolean("pref.biometric_unlock_enabled", true).commit();
        ((ShadowBiometricManager) Shadow.extract(app.getSystemService(BiometricManager.class))).setCanAuthenticate(true);
    }

    @Test
    public void fingerprintOpensSettings() {
        MainActivity activity = start();
        assertTrue(BiometricPrompt.sensorAnswer(0, null));
        idle();
        assertTrue(shown(activity) instanceof SettingsFragment);
    }

    @Test
    public void negativeButtonAndErrorKeepPasscode() {
        MainActivity activity = start();
        android.app.AlertDialog prompt = dialog();
        // Button index -2 is DialogInterface.BUTTON_NEGATIVE.
        prompt.getButton(-2).performClick();
        idle();
        assertFalse(prompt.isShowing());
        assertTrue(shown(activity) instanceof PasscodeFragment);
        // Once the prompt is gone, the passcode field must hold focus.
        assertTrue(activity.findViewById(R.id.input_passcode).isFocused());

        // A fresh launch brings a fresh prompt. The error answer must close it as well and must
        // not unlock.
        activity = start();
        assertTrue(BiometricPrompt.sensorAnswer(7, "Lockout"));
        idle();
        assertFalse(dialog().isShowing());
        assertTrue(shown(activity) instanceof PasscodeFragment);
    }

    @Test
    public void wrongPasscodeShowsErrorTypingClears() {
        // Biometric unlock is switched off before launch, so the passcode screen comes up with no
        // prompt over it.
        b.o.j.a(RuntimeEnvironment.getApplication()).edit().putBoolean("pref.biometric_unlock_enabled", false).commit();
        MainActivity activity = start();
        EditText input = activity.findViewById(R.id.input_passcode);
        TextInputLayout layout = activity.findViewById(R.id.input_passcode_layout);
        input.setText("12");
        activity.findViewById(R.id.button_passcode).performClick();
        assertEquals(activity.getString(R.string.screen_passcode_wrong), layout.getError().toString());
        // Appending any character after the failed attempt clears the error.
        input.append("3");
        assertNull(layout.getError());
    }
}
