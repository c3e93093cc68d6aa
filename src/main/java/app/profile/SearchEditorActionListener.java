/*
 * Editor action listener that runs the function held in hideKeyboardState with the EditText when
 * the user presses Done or releases an Enter or numpad Enter key. It reads the state value at
 * event time, so replacing the function in the state changes what later events do.
 */
package app.profile;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final EditText editText;
    public final androidx.compose.runtime.MutableState hideKeyboardState;

    public SearchEditorActionListener(EditText editText, androidx.compose.runtime.MutableState hideKeyboardState) {
        this.editText = editText;
        this.hideKeyboardState = hideKeyboardState;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        boolean isImeAction = actionId == EditorInfo.IME_ACTION_DONE;
        // event is null for plain IME actions, so each key check tests it first; either Enter code
        // counts.
        boolean isEnterKey = (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_NUMPAD_ENTER);

        EditText editText = this.editText;
        androidx.compose.runtime.State hideKeyboard = hideKeyboardState;
        if (isImeAction) {
            ((kotlin.jvm.functions.Function1) hideKeyboard.getValue()).invoke(editText);
            return true;
        }
        // The ENTER press (ACTION_DOWN) is consumed without acting, so the keyboard
        // hides once, on release.
        if (isEnterKey && event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        }
        // Only on ACTION_UP does an ENTER key run the hide-keyboard callback.
        if (isEnterKey && event != null && event.getAction() == KeyEvent.ACTION_UP) {
            ((kotlin.jvm.functions.Function1) hideKeyboard.getValue()).invoke(editText);
            return true;
        }
        // Other actions, such as a Search or Next IME action without an Enter event, are left
        // unhandled by returning false.
        return false;
    }
}
