/*
 * Lets remote keys move out of an EditText that sits in a list of count rows. For each handled key
 * it hides the soft keyboard through InputMethodManager and clears the EditText's focus. It may
 * then change the shared row index in list, and it asks onBack for focus through FocusRequests.
 * Keys other than back, up and down return false, so the view handles them normally.
 */
package app.settings;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import app.compose.FocusRequests;

// Back, up and down leave the text field: the keyboard is hidden and focus moves on.
public final class DpadKeyListener implements View.OnKeyListener {
    public final Context context;
    public final EditText editText;
    /**
     * Row of this field in the list; up targets index - 1 and down targets index + 1, clamped to
     * count - 1.
     */
    public final int index;
    public final int count;
    /**
     * Receives focus after every handled key, not only Back.
     */
    public final androidx.compose.ui.focus.FocusRequester onBack;
    public final androidx.compose.runtime.MutableIntState list;

    public DpadKeyListener(final Context context, final EditText editText, final int index, final int count, final androidx.compose.ui.focus.FocusRequester onBack, final androidx.compose.runtime.MutableIntState list) {
        this.context = context;
        this.editText = editText;
        this.index = index;
        this.count = count;
        this.onBack = onBack;
        this.list = list;
    }

    @Override
    public final boolean onKey(final View view, final int keyCode, final KeyEvent keyEvent) {
        // Only ACTION_DOWN is acted on, so a press moves once; the matching ACTION_UP reaches the
        // final return false.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            final Context context = this.context;
            final View editText = this.editText;
            final androidx.compose.ui.focus.FocusRequester onBack = this.onBack;
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                Object systemService = context.getSystemService("input_method");
                InputMethodManager inputMethodManager;
                // If the service is missing or not an InputMethodManager, the hide is skipped but
                // focus still moves.
                if (systemService instanceof InputMethodManager) {
                    inputMethodManager = (InputMethodManager) systemService;
                } else {
                    inputMethodManager = null;
                }
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                }
                editText.clearFocus();
                FocusRequests.requestFocus(onBack);
                // Returning true consumes Back, so the view does not handle it further.
                return true;
            }
            final int index = this.index;
            final androidx.compose.runtime.MutableIntState list = this.list;
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                // On the first row, up does nothing but is still consumed by the return below, so
                // the field keeps focus and the keyboard stays up.
                if (index > 0) {
                    final Object systemService = context.getSystemService("input_method");
                    InputMethodManager imm;
                    if (systemService instanceof InputMethodManager) {
                        imm = (InputMethodManager) systemService;
                    } else {
                        imm = null;
                    }
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    }
                    editText.clearFocus();
                    SettingsScreensKt.updateIntState(list, index - 1);
                    FocusRequests.requestFocus(onBack);
                }
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                final Object systemService = context.getSystemService("input_method");
                InputMethodManager imm;
                if (systemService instanceof InputMethodManager) {
                    imm = (InputMethodManager) systemService;
                } else {
                    imm = null;
                }
                if (imm != null) {
                    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                }
                editText.clearFocus();
                final int next = index + 1;
                // Example: with count 5, index 4 gives next 5, which is clamped to 4, while index
                // 2 gives 3. Down leaves the field even on the last row.
                SettingsScreensKt.updateIntState(list, next > count - 1 ? (count - 1) : next);
                FocusRequests.requestFocus(onBack);
                return true;
            }
        }
        return false;
    }
}
