// Stand-in for AndroidX BiometricPrompt (androidx.biometric:biometric): shows a prompt dialog; the sensor's answer comes through sensorAnswer().
package androidx.biometric;

import android.os.Build;

import androidx.fragment.app.Fragment;

import b.d.a_2;
import b.d.b_2;
import b.d.c_2;
import b.d.e;

import java.util.concurrent.Executor;

public class BiometricPrompt {
    public static final int ERROR_NEGATIVE_BUTTON = 13;

    /** Callback wrapper of the current authentication. */
    public c_2 d;
    /** Executor the callback runs on. */
    public final e e;
    /** The prompt shown (API 28+ path). */
    public a_2 f;
    /** True when this prompt keeps its session out of the shared holder b_2.j (never, here). */
    public boolean h;
    private final Fragment fragment;
    private final AuthenticationCallback callback;

    public BiometricPrompt(Fragment fragment, Executor executor, AuthenticationCallback callback) {
        this.fragment = fragment;
        this.e = new e(executor);
        this.callback = callback;
    }

    /** True when the prompt is held in f (API 28+); older devices only have the shared holder. */
    public static boolean c() {
        return Build.VERSION.SDK_INT >= 28;
    }

    /** Cancels the given callback's session on its executor. */
    public static void d(c_2 callback, e executor) {
        executor.execute(callback::c);
    }

    /** Shows the prompt and waits for the sensor (sensorAnswer) or the negative button. */
    public void authenticate(PromptInfo info) {
        d = new c_2(callback);
        a_2 prompt = new a_2(fragment.i(), info.title, info.negativeText, d, e);
        if (c()) f = prompt;
        prompt.show();
    }

    /**
     * The fingerprint sensor's answer for the prompt that is showing: errorCode 0 is a
     * recognised finger (success), any other code an error (e.g. 7 lockout). The prompt closes
     * and the callback gets the result on its executor. Returns false when no prompt waits.
     */
    public static boolean sensorAnswer(int errorCode, CharSequence errString) {
        b_2 session = b_2.j;
        if (session == null || !session.b.isWaiting()) return false;
        c_2 cb = session.c;
        session.b.finish(errorCode == 0
                ? () -> cb.b(new AuthenticationResult())
                : () -> cb.a(errorCode, errString));
        return true;
    }

    /** What the prompt shows. */
    public static class PromptInfo {
        final CharSequence title, negativeText;

        public PromptInfo(CharSequence title, CharSequence negativeText) {
            this.title = title;
            this.negativeText = negativeText;
        }
    }

    public static class AuthenticationResult {
    }

    public abstract static class AuthenticationCallback {
        public void onAuthenticationError(int errorCode, CharSequence errString) {
        }

        public void onAuthenticationSucceeded(AuthenticationResult result) {
        }

        public void onAuthenticationFailed() {
        }
    }
}
