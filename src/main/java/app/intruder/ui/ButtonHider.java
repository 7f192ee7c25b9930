package app.intruder.ui;

import android.view.View;
import android.widget.Button;

/**
 * Runnable that hides the one button it holds, so the hiding can be queued and run later.
 */
public final class ButtonHider implements Runnable {
    public final Button button;

    @Override
    public final void run() {
        // Set the visibility of the 'button' object to 'gone'.
        button.setVisibility(View.GONE);
    }

    public ButtonHider(Button button) {
        // Constructor for the ButtonHider class that accepts a Button object as a parameter.
        this.button = button;
    }
}
