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
        // An IME Done action hides the keyboard at once, with no key event involved.
        boolean isImeAction = actionId == EditorInfo.IME_ACTION_DONE;
        // 66 = ENTER, 160 = NUMPAD_ENTER
        boolean isEnterKey = (event != null && event.getKeyCode() == 66) || (event != null && event.getKeyCode() == 160);

        EditText editText = this.editText;
        androidx.compose.runtime.State hideKeyboard = hideKeyboardState;
        if (isImeAction) {
            ((kotlin.jvm.functions.Function1) hideKeyboard.getValue()).invoke(editText);
            return true;
        }
        // The ENTER press (action 0, ACTION_DOWN) is consumed without acting, so the keyboard
        // hides once, on release.
        if (isEnterKey && event != null && event.getAction() == 0) {
            return true;
        }
        // Action 1 is ACTION_UP; only here does an ENTER key run the hide-keyboard callback.
        if (isEnterKey && event != null && event.getAction() == 1) {
            ((kotlin.jvm.functions.Function1) hideKeyboard.getValue()).invoke(editText);
            return true;
        }
        return false;
    }
}
