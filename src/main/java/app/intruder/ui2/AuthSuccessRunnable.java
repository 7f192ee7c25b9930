package app.intruder.ui2;

/**
 * Runs on the main looper after a biometric success and opens the main screen.
 */
public class AuthSuccessRunnable implements Runnable {

    public final BiometricCallback callback;

    public AuthSuccessRunnable(BiometricCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.fragment.openMainScreen();
    }
}
