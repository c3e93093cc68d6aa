/*
 * Hides the soft keyboard for the given field, then moves focus. Focus goes to onHide when flagA
 * or flagB is set, and to onDismiss otherwise or when that request throws. No focus error escapes
 * the callback.
 */
package app.profile

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

class KeyboardDismissAction(
    val context: Context,
    val view: View,
    val flagA: Boolean,
    val flagB: Boolean,
    val onHide: androidx.compose.ui.focus.FocusRequester,
    val onDismiss: androidx.compose.ui.focus.FocusRequester,
) : (EditText) -> Unit {
    override fun invoke(it: EditText) {
        val manager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        // When the field has no window token, the view's token is used instead.
        manager?.hideSoftInputFromWindow(it.windowToken ?: view.windowToken, 0)
        if (flagA || flagB) {
            try {
                onHide.requestFocus()
                return
            } catch (e: Throwable) {
            }
        }
        try {
            onDismiss.requestFocus()
        } catch (e: Throwable) {
        }
    }
}
