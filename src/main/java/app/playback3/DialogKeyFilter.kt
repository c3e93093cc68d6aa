package app.playback3

import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

/**
 * The mode picker's key filter (UiModeDialogs' UiModePicker reads each key first through it): a
 * key released without its press having reached the picker, such as the release of the OK press
 * that opened the dialog, is swallowed, so it does not pick the option that has just taken focus.
 * Missing class; written from its use as the card's preview key handler.
 */
class DialogKeyFilter {
    private val pressed = mutableSetOf<Long>()

    /** True when [event] is consumed here. */
    fun onPreviewKey(event: KeyEvent): Boolean {
        val code = event.key.keyCode
        return when (event.type) {
            KeyEventType.KeyDown -> {
                pressed.add(code)
                false
            }
            KeyEventType.KeyUp -> !pressed.remove(code)
            else -> false
        }
    }
}
