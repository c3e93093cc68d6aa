/*
 * Handles an edit field giving up input. When hideImmediately is false, it hides the soft keyboard
 * itself and moves focus; otherwise it hands the field to hideKeyboard. The non-immediate path
 * behaves like KeyboardDismissAction.
 */
package app.profile

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

class HideKeyboardAction(
    val hideImmediately: Boolean,
    val context: Context,
    val anchorView: View,
    val flagA: Boolean,
    val flagB: Boolean,
    // Passed in by the caller but not read here
    state: androidx.compose.runtime.MutableState<*>,
    val onHide: androidx.compose.ui.focus.FocusRequester,
    val onDismiss: androidx.compose.ui.focus.FocusRequester,
) : (EditText) -> Unit {
    override fun invoke(it: EditText) {
        if (!hideImmediately) {
            val mgr = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            // Falls back to the anchor view's token when the field has no window token.
            mgr?.hideSoftInputFromWindow(it.windowToken ?: anchorView.windowToken, 0)
            // If either flag is set, focus goes to onHide; it falls through to onDismiss only if
            // that request throws.
            if (flagA || flagB) {
                try {
                    onHide.requestFocus()
                    return
                } catch (e: Throwable) {
                }
            }
            // Errors from this focus request are swallowed, so a failed focus move does not escape
            // the callback.
            try {
                onDismiss.requestFocus()
            } catch (e: Throwable) {
            }
        } else {
            hideKeyboard(context, anchorView, it)
        }
    }
}
