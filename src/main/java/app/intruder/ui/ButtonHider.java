package app.intruder.ui;

import android.widget.Button;

/**
 * Runnable that hides the one button it holds, so the hiding can be queued and run later.
 */
public final /* synthetic */ class ButtonHider implements Runnable {
    public final /* synthetic */ Button button;

    @Override
    public final void run() {
        // Set the visibility of the 'button' object to 'gone'.
        button.setVisibility(8);
    }

    public ButtonHider(Button button) {
        // Constructor for the ButtonHider class that accepts a Button object as a parameter.
        this.button = button;
    }
}
