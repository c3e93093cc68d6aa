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
        // 20 = DPAD_DOWN, 0 = ACTION_DOWN
        if (keyCode != 20 || event.getAction() != 0) {
            // Key releases and every key other than DPAD_DOWN go back to the view's normal
            // handling.
            return false;
        }
        ((kotlin.jvm.functions.Function1) hideKeyboardState.getValue()).invoke(editText);
        // The DPAD_DOWN press is consumed once the hide-keyboard callback has run.
        return true;
    }
}
