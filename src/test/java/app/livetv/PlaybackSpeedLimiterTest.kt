package app.livetv

import android.os.Looper
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.DefaultLivePlaybackSpeedControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.test.core.app.ApplicationProvider
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The live-offset limiter reports the policy's target (within its bounds) at once for a new channel,
 * then moves toward a new target by at most +2 s / -1 s per 5 s, and snaps down at once under a lower maximum.
 */
@RunWith(RobolectricTestRunner::class)
class PlaybackSpeedLimiterTest {
    private val player = ExoPlayer.Builder(ApplicationProvider.getApplicationContext()).build()
    private val control = DefaultLivePlaybackSpeedControl.Builder().build()

    private fun play(mediaId: String) = player.setMediaItem(MediaItem.Builder().setMediaId(mediaId).setUri("http://127.0.0.1/$mediaId.m3u8").build())
    private fun apply(target: Long, min: Long = 0, max: Long = 20_000) =
        PlaybackSpeedLimiter.applyLimitedSpeed(player, control, StableV2LivePolicy(3_000, target, min, max, "test"))
    private fun advance(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun stepsTowardTheTargetAtTheThrottledPace() {
        play("ch1")
        assertEquals(3_000L, apply(3_000))
        assertEquals(null, apply(8_000))
        advance(5_000)
        assertEquals(5_000L, apply(8_000))
        advance(5_000)
        assertEquals(4_000L, apply(1_000))
        play("ch2")
        assertEquals(2_000L, apply(30_000, max = 2_000))
        assertEquals(1_000L, apply(8_000, max = 1_000))
        PlaybackSpeedLimiter.clearLimiter(player, control)
        assertEquals(1_500L, apply(1_500, min = 1_500))
        player.release()
    }
}
