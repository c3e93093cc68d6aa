package app.playback2

import android.os.Looper
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.test.core.app.ApplicationProvider
import app.player.subtitleConfiguration
import com.zenvaria.tv.data.model.Subtitle
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Subtitles on the player: an addon's subtitle served on 127.0.0.1 is side-loaded beside
 * the stream as the player screen prepares it; the player's tracks then hold it as a text track
 * with its label and language, and selecting it (selectSubtitle) makes the player select it.
 */
@RunWith(RobolectricTestRunner::class)
class PlayerSubtitleTest {
    private val streams = StreamFileServer(seconds = 2).start()
    private val subs = SubtitleFileServer().start()

    @After
    fun close() {
        streams.stop()
        subs.stop()
    }

    @Test
    fun theServedSubtitleIsATrackAndSelectingItTakesEffect() {
        val main = shadowOf(Looper.getMainLooper())
        val player = buildPlayer(ApplicationProvider.getApplicationContext())
        val subtitle = Subtitle(id = "s1", url = subs.url, lang = "en", label = "English")
        prepareStream(player, streams.url, 0L, false, listOfNotNull(subtitleConfiguration(subtitle)))
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end) {
            main.idleFor(Duration.ofMillis(50))
            if (player.playbackState == Player.STATE_READY || player.playerError != null) break
            Thread.sleep(10)
        }
        assertNull(player.playerError)
        assertEquals(Player.STATE_READY, player.playbackState)

        val groups = player.currentTracks.groups
        val index = groups.indexOfFirst { it.type == C.TRACK_TYPE_TEXT }
        assertTrue("tracks: ${groups.map { it.type }}, item: ${player.currentMediaItem?.localConfiguration?.subtitleConfigurations?.map { it.uri }}", index >= 0)
        val format = groups[index].getTrackFormat(0)
        assertEquals("English", format.label)
        assertEquals("en", format.language)
        assertFalse(groups[index].isSelected)

        selectSubtitle(player, SubtitleSelection(index, 0, subtitle))
        val until = System.currentTimeMillis() + 5_000
        // the selected track's file is asked for on the player's loading thread, after the selection shows
        while (System.currentTimeMillis() < until && !(player.currentTracks.groups[index].isTrackSelected(0) && subs.calls.contains("/subs/en.srt"))) {
            main.idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        assertTrue(player.currentTracks.groups[index].isTrackSelected(0))
        assertTrue(subs.calls.contains("/subs/en.srt"))
        player.release()
    }
}
