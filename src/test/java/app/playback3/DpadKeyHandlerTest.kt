/*
 * Drives DpadKeyHandler with platform key events and a shared state, logging each callback to
 * check which keys act and in what order.
 */
package app.playback3

import android.view.KeyEvent
import androidx.compose.runtime.mutableIntStateOf
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A two-button choice: left/right move within 0..1, center acts on the focused button (0 selects, 1 backs out), back backs out; a fixed index is only reported. */
@RunWith(RobolectricTestRunner::class)
class DpadKeyHandlerTest {
    private val log = mutableListOf<String>()
    /**
     * Wraps a platform KeyEvent in the Compose KeyEvent the handler takes; presses are key-down
     * unless stated.
     */
    private fun press(handler: DpadKeyHandler, code: Int, action: Int = KeyEvent.ACTION_DOWN) =
        handler.invoke(androidx.compose.ui.input.key.KeyEvent(KeyEvent(action, code)))
    /**
     * Arguments in constructor order: back callback, focused index, select callback, fixed index,
     * index report, state.
     */
    private fun handler(index: Int, fixed: Int?, state: androidx.compose.runtime.MutableIntState) =
        DpadKeyHandler({ log += "back" }, index, { log += "select" }, fixed, { log += "index $it" }, state)

    @Test
    fun movesWithinTheTwoButtonsAndActsOnTheFocusedOne() {
        // Starts at 5, outside 0..1, so the asserted values show the handler writing the state.
        val state = mutableIntStateOf(5)
        // Key-up is not handled and logs nothing.
        assertEquals(false, press(handler(0, null, state), KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.ACTION_UP))
        // Left from 0 stays at 0 and is reported.
        assertEquals(true, press(handler(0, null, state), KeyEvent.KEYCODE_DPAD_LEFT))
        assertEquals(0, state.intValue)
        press(handler(1, null, state), KeyEvent.KEYCODE_DPAD_RIGHT)
        assertEquals(1, state.intValue)
        // With a fixed index, the move to 0 is reported but the state keeps 1.
        press(handler(1, 1, state), KeyEvent.KEYCODE_DPAD_LEFT)
        assertEquals(1, state.intValue)
        press(handler(0, null, state), KeyEvent.KEYCODE_ENTER)
        press(handler(1, null, state), KeyEvent.KEYCODE_DPAD_CENTER)
        press(handler(0, null, state), KeyEvent.KEYCODE_BACK)
        // Unrelated keys are not consumed.
        assertEquals(false, press(handler(0, null, state), KeyEvent.KEYCODE_A))
        assertEquals(listOf("index 0", "index 1", "index 0", "select", "back", "back"), log)
    }
}
