package diagnostics

/**
 * Decides whether an IllegalStateException thrown while MainActivity dispatches a key event may be
 * treated as handled (MainActivity.dispatchKeyEvent returns true) instead of crashing the app.
 *
 * Guess: which exceptions are recoverable is not shown by the callers. Taken here as the ones
 * thrown by Compose's focus handling (a focus move onto a node that left the composition), which
 * a D-pad key can hit while a screen is being replaced; every other exception is rethrown by the
 * caller.
 */
object KeyDispatchGuard {
    fun isRecoverable(e: IllegalStateException, keyCode: Int, action: Int): Boolean =
        e.stackTrace.any { it.className.startsWith("androidx.compose.ui.focus.") }
}
