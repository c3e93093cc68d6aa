/*
 * Checks that running a TrackLimitApplier rewrites only the video limits on the player's
 * DefaultTrackSelector. The test first presets an audio language and a 640x360 maximum size. It
 * then runs the applier as a suspending lambda on a scope and reads the selector's parameters
 * back.
 */
package app.livetv

import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A live TV track cap reaches the player's track selector; absent caps lift the limit, other settings stay. */
@RunWith(RobolectricTestRunner::class)
class TrackLimitApplierTest {
    @Test
    fun capsTheVideoTracksAndKeepsTheOtherSelectorSettings() {
        val player = ExoPlayer.Builder(ApplicationProvider.getApplicationContext()).build()
        val selector = player.trackSelector as DefaultTrackSelector
        selector.setParameters(selector.buildUponParameters().setPreferredAudioLanguage("pt").setMaxVideoSize(640, 360))
        // The unchecked cast only compiles if TrackLimitApplier's instance can be invoked as a
        // suspend lambda on a CoroutineScope; runBlocking supplies that scope.
        @Suppress("UNCHECKED_CAST")
        val apply = TrackLimitApplier(player, LiveTvTrackCap("720p", null, 720, 2_500_000, null), null)
            as suspend CoroutineScope.() -> Unit
        runBlocking { apply() }
        val params = selector.parameters
        // The cap gives a height of 720 and a bitrate of 2,500,000, with width and frame rate
        // null. The nulls come back as Int.MAX_VALUE, the selector's unlimited value, so the
        // preset 640 width is lifted while the preset audio language survives.
        assertEquals(listOf(Int.MAX_VALUE, 720, 2_500_000, Int.MAX_VALUE),
            listOf(params.maxVideoWidth, params.maxVideoHeight, params.maxVideoBitrate, params.maxVideoFrameRate))
        assertEquals("pt", params.preferredAudioLanguages.single())
        player.release()
    }
}
