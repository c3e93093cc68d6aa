package app.ui.auth
import androidx.compose.ui.input.key.type

object KeyPressHandler : kotlin.Function1<androidx.compose.ui.input.key.KeyEvent, Boolean> {
    override fun b(p1: androidx.compose.ui.input.key.KeyEvent): Boolean {
        val event = p1.nativeKeyEvent
        val activeOverlays = ScreenDefaults.defaults
        val keyCodeString = androidx.compose.ui.input.key.Key(event.getKeyCode())

        // While an overlay is open, keys outside the allowed set are consumed,
        // and a key-down also bumps the counter of the topmost overlay.
        if (activeOverlays.isNotEmpty() && keyCodeString !in TvScreens.palette) {
            if (androidx.compose.ui.input.key.KeyEvent(event).type == androidx.compose.ui.input.key.KeyEventType.KeyDown) {
                // A null topmost entry leaves every counter unchanged.
                val topOwner = activeOverlays.lastOrNull() as CheckEvent?
                topOwner?.let { it.state.intValue = it.state.intValue + 1 }
            }
            return true
        }
        // With no overlay open, or for an allowed key, the key passes through unconsumed.
        return false
    }
}
