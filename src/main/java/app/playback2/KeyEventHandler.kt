package app.playback2

import android.view.KeyEvent

/**
 * Routes key events to five actions. Mode 0 uses the navigation mapping; any other value uses the
 * confirm mapping.
 */
class KeyEventHandler(
    private val confirmAction: () -> Any?,
    private val leftAction: () -> Any?,
    private val rightAction: () -> Any?,
    private val upAction: () -> Any?,
    private val downAction: () -> Any?,
    private val mode: Int,
) : (androidx.compose.ui.input.key.KeyEvent) -> Boolean {

    override fun invoke(o: androidx.compose.ui.input.key.KeyEvent): Boolean {
        return when (mode) {
            0 -> handleNavigation(o)
            else -> handleConfirm(o)
        }
    }

    private fun handleNavigation(o: androidx.compose.ui.input.key.KeyEvent): Boolean {
        val event: KeyEvent = o.a
        // Only key-down events (type 2) are handled
        if (androidx.compose.ui.input.key.KeyEvent_androidKt.z(event) != 2) return false
        val code = ng.a_2.c(event.keyCode)
        return when {
            // Both codes trigger the confirm action, and every matched key is consumed.
            androidx.compose.ui.input.key.Key.a(code, androidx.compose.ui.input.key.Key.v) || androidx.compose.ui.input.key.Key.a(code, androidx.compose.ui.input.key.Key.g) -> { confirmAction(); true }
            androidx.compose.ui.input.key.Key.a(code, androidx.compose.ui.input.key.Key.e) -> { leftAction(); true }
            androidx.compose.ui.input.key.Key.a(code, androidx.compose.ui.input.key.Key.f) -> { rightAction(); true }
            androidx.compose.ui.input.key.Key.a(code, androidx.compose.ui.input.key.Key.c) -> { upAction(); true }
            androidx.compose.ui.input.key.Key.a(code, androidx.compose.ui.input.key.Key.d) -> { downAction(); true }
            else -> false
        }
    }

    private fun handleConfirm(o: androidx.compose.ui.input.key.KeyEvent): Boolean {
        val event: KeyEvent = o.a
        // Only key-down events (type 2) are handled
        if (androidx.compose.ui.input.key.KeyEvent_androidKt.z(event) != 2) return false
        val code = ng.a_2.c(event.keyCode)
        return when {
            // These four actions must return a Boolean, which decides whether the key is consumed;
            // any other result throws ClassCastException.
            androidx.compose.ui.input.key.Key.a(code, androidx.compose.ui.input.key.Key.e) -> confirmAction() as Boolean
            androidx.compose.ui.input.key.Key.a(code, androidx.compose.ui.input.key.Key.f) -> leftAction() as Boolean
            androidx.compose.ui.input.key.Key.a(code, androidx.compose.ui.input.key.Key.c) -> rightAction() as Boolean
            androidx.compose.ui.input.key.Key.a(code, androidx.compose.ui.input.key.Key.d) -> upAction() as Boolean
            // The g and v codes both run downAction and are always consumed.
            androidx.compose.ui.input.key.Key.a(code, androidx.compose.ui.input.key.Key.g) -> { downAction(); true }
            androidx.compose.ui.input.key.Key.a(code, androidx.compose.ui.input.key.Key.v) -> { downAction(); true }
            else -> false
        }
    }
}
