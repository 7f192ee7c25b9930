package app.intruder.ui2;

import android.os.Handler;
import android.os.Looper;

import androidx.biometric.BiometricPrompt;

import com.ellevo.IntruderCheck.R;

/**
 * Posted by PasscodeFragment: creates the fragment's biometric prompt and starts authentication.
 * Results reach BiometricCallback on the main thread.
 */
public class BiometricStarter implements Runnable {

    public final PasscodeFragment fragment;

    public BiometricStarter(PasscodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // the view may be gone before the posted start runs
        if (!fragment.C()) return;
        Handler mainHandler = new Handler(Looper.getMainLooper());
        fragment.biometricPrompt = new BiometricPrompt(fragment, mainHandler::post,
                new BiometricCallback(fragment));
        fragment.biometricPrompt.authenticate(new BiometricPrompt.PromptInfo(
                fragment.z(R.string.app_name), fragment.z(R.string.biometric_use_passcode)));
    }
}
