package app.discover

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester

/**
 * Focus helper: kind 0 hands [focusRequester] to the focus properties, any other kind
 * requests focus on it from a keyboard action.
 */
class FocusKeyAction(private val focusRequester: FocusRequester, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(obj: Any?): Any? {
        when (kind) {
            0 -> {
                (obj as FocusProperties).a(focusRequester)
                return Unit
            }
            else -> {
                // Any argument other than a KeyboardActionScope fails this cast.
                obj as KeyboardActionScope
                // Any exception from requestFocus is swallowed, so a keyboard action cannot crash
                // when the requester is unable to take focus.
                runCatching { focusRequester.requestFocus() }
                return Unit
            }
        }
    }
}
