/*
 * Starts a local renderer, describes it through DlnaSearch, and checks that the play and pause
 * actions change the renderer's transport state with the expected calls.
 */
package app.cast

import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DlnaControlTest {
    private val renderer = RendererServer().start()
    private val device = DlnaSearch.describe(renderer.descriptionUrl)!!
    private val notices = mutableListOf<String>()

    init {
        // Every callback records the string it is given. An empty list therefore proves none
        // fired, and a refusal shows up as its message.
        val listener = object : StateListener {
            override fun onStart(udn: String) { notices += udn }
            override fun onStop(udn: String) { notices += udn }
            override fun onDeviceAdded(udn: String) { notices += udn }
            override fun onDeviceRemoved(udn: String) { notices += udn }
        }
        CastManager.config = CastManager.Config(listener, listener)
    }

    @After
    fun stop() = renderer.stop()

    @Test
    fun playAndPauseReachTheRenderer() = runBlocking {
        assertEquals("uuid:tv-1", device.id)
        playAction(device)
        assertEquals("PLAYING", renderer.transportState)
        pauseAction(device)
        assertEquals("PAUSED_PLAYBACK", renderer.transportState)
        assertEquals(listOf("Play InstanceID=0 Speed=1", "Pause InstanceID=0"), renderer.calls)
        assertEquals(emptyList<String>(), notices)

        // With refusal on, pauseAction still returns normally, or runBlocking would throw; the
        // refusal reaches the user only as the listener's single entry.
        renderer.refuse = true
        pauseAction(device)
        assertEquals(listOf("TV da sala não aceitou pausar"), notices)
    }
}
