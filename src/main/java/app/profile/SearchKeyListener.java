/*
 * Key listener that, on a D-pad down press, runs the function held in hideKeyboardState with the
 * EditText and consumes the event.
 */
package app.profile;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import app.core.RedactionPatterns;

public final class SearchKeyListener implements View.OnKeyListener {
    public final EditText editText;
    public final androidx.compose.runtime.MutableState hideKeyboardState;

    public SearchKeyListener(EditText editText, androidx.compose.runtime.MutableState hideKeyboardState) {
        this.editText = editText;
        this.hideKeyboardState = hideKeyboardState;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // Only ACTION_DOWN of KEYCODE_DPAD_DOWN is handled. Its ACTION_UP and every other key
        // return false and go on to the view's normal handling.
        if (keyCode != KeyEvent.KEYCODE_DPAD_DOWN || event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        ((kotlin.jvm.functions.Function1) hideKeyboardState.getValue()).invoke(editText);
        return true;
    }
}
