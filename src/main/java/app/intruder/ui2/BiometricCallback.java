/*
 * Receives the outcome of a biometric prompt shown over PasscodeFragment. A success is logged and
 * handed to AuthSuccessRunnable on the main looper of the fragment's l(). A press of the prompt's
 * negative button is taken as a choice to type the passcode and tears the prompt down through its
 * fields. Any other error is only logged.
 */
package app.intruder.ui2;

import android.os.Handler;
import android.util.Log;

import androidx.biometric.BiometricPrompt;

public class BiometricCallback extends BiometricPrompt.AuthenticationCallback {

    /**
     * Supplies l() for the looper and biometricPrompt when the prompt is torn down.
     */
    public final PasscodeFragment fragment;

    public BiometricCallback(PasscodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        Log.i("IntruderCheck.log", "Biometric authentication succeeded");
        // Posting to a Handler on the main looper runs AuthSuccessRunnable on that looper's
        // thread, not on the thread that delivered this callback.
        Handler handler = new Handler(fragment.l().getMainLooper());
        handler.post(new AuthSuccessRunnable(this));
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        if (errorCode == BiometricPrompt.ERROR_NEGATIVE_BUTTON) {
            Log.d("IntruderCheck.log", "User opts to use passcode");
            // cancel the prompt
            BiometricPrompt prompt = fragment.biometricPrompt;
            // When c() holds and f is set, the method returns after the I0 calls, so the executor
            // branch below is skipped.
            if (BiometricPrompt.c()) {
                b.d.a_2 biometricFragment = prompt.f;
                if (biometricFragment != null) {
                    biometricFragment.I0();
                    if (!prompt.h) {
                        b.d.b_2 manager = b.d.b_2.j;
                        // A null shared b_2.j instance ends the handling here.
                        if (manager == null) {
                            return;
                        }
                        b.d.a_2 biometricFragment2 = manager.b;
                        if (biometricFragment2 != null) {
                            biometricFragment2.I0();
                        }
                    }
                    return;
                }
            }
            // Reached when c() is false or f is null; d(...) runs only when both the executor and
            // the callback are present.
            b.d.e executor = prompt.e;
            if (executor != null) {
                b.d.c_2 authenticationCallback = prompt.d;
                if (authenticationCallback != null) {
                    BiometricPrompt.d(authenticationCallback, executor);
                }
            }
            if (!prompt.h) {
                b.d.b_2 manager = b.d.b_2.j;
                if (manager == null) {
                    return;
                }
                b.d.c_2 authenticationCallback = manager.c;
                if (authenticationCallback != null) {
                    b.d.e managerExecutor = manager.d;
                    if (managerExecutor != null) {
                        BiometricPrompt.d(authenticationCallback, managerExecutor);
                    }
                }
            }
        } else {
            Log.d("IntruderCheck.log",
                    "Biometric authentication failed ("
                            + errorCode + "): " + errString);
        }
    }
}
