/*
 * Runs SetVolumeAction as a suspend block on a real ExoPlayer and reads the volume back after each
 * call.
 */
package app.playback3

import androidx.media3.exoplayer.ExoPlayer
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The volume step sets the player's volume to the captured value (ExoPlayer keeps it within 0..1 as well). */
@RunWith(RobolectricTestRunner::class)
class SetVolumeActionTest {
    @Test
    fun setsThePlayersVolumeToTheCapturedValue() {
        val player = ExoPlayer.Builder(ApplicationProvider.getApplicationContext()).build()
        @Suppress("UNCHECKED_CAST")
        fun volume(value: Float): Float {
            // The action is cast to a suspend block with a CoroutineScope receiver and run to
            // completion under runBlocking, with null as its third argument.
            runBlocking { (SetVolumeAction(player, value, null) as suspend CoroutineScope.() -> Unit)() }
            return player.volume
        }
        assertEquals(0.3f, volume(0.3f))
        assertEquals(0.8f, volume(0.8f))
        // A negative value ends up as 0.
        assertEquals(0f, volume(-0.2f))
        player.release()
    }
}
