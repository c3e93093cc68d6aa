package app.home

import app.playback.isHighContrastColor

internal object KeyEventHandler : (androidx.compose.ui.input.key.KeyEvent) -> Boolean {
    /**
     * The result depends only on the event's key code after mapping.
     */
    override fun invoke(event: androidx.compose.ui.input.key.KeyEvent): Boolean = isHighContrastColor(androidx.compose.ui.input.key.Key(event.nativeKeyEvent.keyCode))
}
