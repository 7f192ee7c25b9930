package app.intruder.ui2;

/**
 * A fragment that may consume the back press before the back stack is popped.
 */
public interface BackHandler {

    /**
     * Returns true when the press was consumed.
     */
    boolean handleBackPressed();
}
