package app.intruder.ui2;

import android.util.Log;
import android.view.View;

import com.ellevo.IntruderCheck.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Unlock button of PasscodeFragment. The right passcode opens the main screen; a wrong one shows
 * an error under the field, which the fragment's own watcher clears on the next keystroke.
 */
public final class PasscodeClickListener implements View.OnClickListener {

    public final PasscodeFragment fragment;
    public final TextInputEditText input;
    public final TextInputLayout layout;

    public PasscodeClickListener(PasscodeFragment fragment, TextInputEditText input,
            TextInputLayout layout) {
        this.fragment = fragment;
        this.input = input;
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        String entered = String.valueOf(input.getText());
        if (entered.equals(fragment.passcode)) {
            Log.i("IntruderCheck.log", "User unlocked the app with passcode");
            fragment.openMainScreen();
        } else {
            Log.i("IntruderCheck.log", "User entered a wrong passcode");
            layout.setError(fragment.z(R.string.screen_passcode_wrong));
        }
    }
}
