// Stand-in for AndroidX Biometric's shared session holder (androidx.biometric:biometric): the authentication in progress.
package b.d;

public final class b_2 {
    /** The session in progress, null when no prompt is showing. */
    public static b_2 j;
    /** Its prompt. */
    public a_2 b;
    /** Its callback wrapper. */
    public c_2 c;
    /** The executor results are delivered on. */
    public e d;

    public b_2(a_2 prompt, c_2 callback, e executor) {
        b = prompt;
        c = callback;
        d = executor;
    }
}
