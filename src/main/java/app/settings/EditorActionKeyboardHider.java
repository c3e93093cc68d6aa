/*
 * Leaves a search EditText when the editor action with id 6 fires. The soft keyboard is hidden for
 * the field's window, the field loses focus, and onBack is asked for focus through FocusRequests.
 */
package app.settings;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import app.compose.FocusRequests;

public final class EditorActionKeyboardHider implements TextView.OnEditorActionListener {
    public final Context context;
    public final EditText searchField;
    public final androidx.compose.ui.focus.FocusRequester onBack;

    public EditorActionKeyboardHider(final Context context, final EditText searchField, final androidx.compose.ui.focus.FocusRequester onBack) {
        this.context = context;
        this.searchField = searchField;
        this.onBack = onBack;
    }

    @Override
    public final boolean onEditorAction(final TextView textView, final int n, final KeyEvent keyEvent) {
        // Other action ids return false, leaving them to the TextView's default handling.
        if (n == 6) {
            final Object systemService = this.context.getSystemService("input_method");
            InputMethodManager imm;
            if (systemService instanceof InputMethodManager) {
                imm = (InputMethodManager) systemService;
            } else {
                imm = null;
            }
            final View searchField = this.searchField;
            // A missing or non-InputMethodManager service skips only the hide; focus still moves.
            if (imm != null) {
                imm.hideSoftInputFromWindow(searchField.getWindowToken(), 0);
            }
            searchField.clearFocus();
            FocusRequests.requestFocus(this.onBack);
            // true marks the action handled.
            return true;
        }
        return false;
    }
}
