// Stand-in for AndroidX Biometric's internal callback wrapper (androidx.biometric:biometric): hands one result to the app's callback.
package b.d;

import androidx.biometric.BiometricPrompt;

public final class c_2 {
    public final BiometricPrompt.AuthenticationCallback a;
    /** True once a result was handed on or the session was cancelled: nothing more is delivered. */
    public boolean b;
    /** The prompt this session shows, if any. */
    public a_2 c;

    public c_2(BiometricPrompt.AuthenticationCallback callback) {
        a = callback;
    }

    /** Delivers an error (run on the session's executor). */
    public void a(int errorCode, CharSequence errString) {
        if (b) return;
        b = true;
        a.onAuthenticationError(errorCode, errString);
    }

    /** Delivers success (run on the session's executor). */
    public void b(BiometricPrompt.AuthenticationResult result) {
        if (b) return;
        b = true;
        a.onAuthenticationSucceeded(result);
    }

    /** Cancels the session: its prompt closes and no result follows. */
    public void c() {
        b = true;
        if (c != null) c.I0();
    }
}
