/*
 * Uses the same harness, a local renderer plus a listener on CastManager.config that records every
 * string passed to it, to check the Seek request a SeekStep sends.
 */
package app.cast

import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A cast seek asks the renderer to Seek to the position as H:MM:SS; a refused seek is told to the user, not thrown. */
@RunWith(RobolectricTestRunner::class)
class DlnaSeekTest {
    private val renderer = RendererServer().start()
    private val device = DlnaSearch.describe(renderer.descriptionUrl)!!
    private val notices = mutableListOf<String>()

    init {
        // The same listener as in the control test: an empty list means no callback fired.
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
    fun seeksTheRendererAndReportsARefusal() = runBlocking {
        // 3,725,900 ms is 3725.9 s, that is 1 h, 2 min and 5.9 s; the target 1:02:05 shows the
        // fraction of a second is dropped.
        SeekStep(device, 3_725_900L)()
        assertEquals(listOf("Seek InstanceID=0 Unit=REL_TIME Target=1:02:05"), renderer.calls)
        assertEquals(emptyList<String>(), notices)
        renderer.refuse = true
        // A refused seek still completes without throwing and leaves exactly one message in the
        // list.
        SeekStep(device, 1_000L)()
        assertEquals(listOf("TV da sala não aceitou avançar ou voltar"), notices)
    }
}
