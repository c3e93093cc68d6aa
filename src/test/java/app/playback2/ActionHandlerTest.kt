package app.playback2

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/** The speed panel toggle (kind 0): casting only sets the message; otherwise opening it closes the other panels. */
class ActionHandlerTest {
    @Test
    fun togglesThePanel() = runBlocking {
        val message = mutableStateOf<Any?>(null)
        val panels = List(5) { mutableStateOf<Any?>(it == 1) }
        fun handler(casting: Boolean, enabled: Boolean) =
            ActionHandler(casting, enabled, this, message, panels[0], panels[1], panels[2], panels[3], panels[4], FocusRequester())

        handler(casting = true, enabled = false).invoke()
        assertEquals("No Chromecast a velocidade fica no normal", message.value)
        assertEquals(listOf(false, true, false, false, false), panels.map { it.value })

        handler(casting = false, enabled = true).invoke()
        assertEquals(listOf(true, false, false, false, true), panels.map { it.value })

        handler(casting = false, enabled = true).invoke()
        assertEquals(false, panels[0].value)
    }
}
