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
) : (q1.c_2) -> Boolean {

    override fun invoke(o: q1.c_2): Boolean {
        return when (mode) {
            0 -> handleNavigation(o)
            else -> handleConfirm(o)
        }
    }

    private fun handleNavigation(o: q1.c_2): Boolean {
        val event: KeyEvent = o.a
        // Only key-down events (type 2) are handled
        if (q1.d_2.z(event) != 2) return false
        val code = ng.a_2.c(event.keyCode)
        return when {
            // Both codes trigger the confirm action, and every matched key is consumed.
            q1.b_2.a(code, q1.b_2.v) || q1.b_2.a(code, q1.b_2.g) -> { confirmAction(); true }
            q1.b_2.a(code, q1.b_2.e) -> { leftAction(); true }
            q1.b_2.a(code, q1.b_2.f) -> { rightAction(); true }
            q1.b_2.a(code, q1.b_2.c) -> { upAction(); true }
            q1.b_2.a(code, q1.b_2.d) -> { downAction(); true }
            else -> false
        }
    }

    private fun handleConfirm(o: q1.c_2): Boolean {
        val event: KeyEvent = o.a
        // Only key-down events (type 2) are handled
        if (q1.d_2.z(event) != 2) return false
        val code = ng.a_2.c(event.keyCode)
        return when {
            // These four actions must return a Boolean, which decides whether the key is consumed;
            // any other result throws ClassCastException.
            q1.b_2.a(code, q1.b_2.e) -> confirmAction() as Boolean
            q1.b_2.a(code, q1.b_2.f) -> leftAction() as Boolean
            q1.b_2.a(code, q1.b_2.c) -> rightAction() as Boolean
            q1.b_2.a(code, q1.b_2.d) -> upAction() as Boolean
            // The g and v codes both run downAction and are always consumed.
            q1.b_2.a(code, q1.b_2.g) -> { downAction(); true }
            q1.b_2.a(code, q1.b_2.v) -> { downAction(); true }
            else -> false
        }
    }
}
