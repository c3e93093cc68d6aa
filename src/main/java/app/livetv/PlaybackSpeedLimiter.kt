/*
 * Holds one ProgressThrottle per ExoPlayer and applies its result as a target live offset override
 * on a DefaultLivePlaybackSpeedControl; clearLimiter drops the throttle and unsets the override.
 */
package app.livetv

import android.os.SystemClock
import androidx.media3.common.C
import androidx.media3.exoplayer.ExoPlayer
import java.util.WeakHashMap

/**
 * Keeps one [ProgressThrottle] per player and applies its value to the speed control.
 * All calls are synchronized on this object.
 */
object PlaybackSpeedLimiter {
    /**
     * Weak keys drop entries for players that are no longer reachable.
     */
    private val throttles = WeakHashMap<ExoPlayer, ProgressThrottle>()

    @Synchronized
    fun applyLimitedSpeed(exoPlayer: ExoPlayer, speed: androidx.media3.exoplayer.DefaultLivePlaybackSpeedControl, policy: StableV2LivePolicy): Long? {
        val mediaId = (exoPlayer as androidx.media3.common.BasePlayer).getCurrentMediaItem()?.mediaId ?: return null
        val throttle = throttles.getOrPut(exoPlayer) { ProgressThrottle() }

        val now = SystemClock.elapsedRealtime()
        val speedX1000 = throttle.throttledPosition(mediaId, now, policy) ?: return null

        // The value is multiplied by 1000 for the microsecond override, e.g. 250 becomes 250000; a
        // null return above leaves the override unchanged.
        speed.setTargetLiveOffsetOverrideUs(speedX1000 * 1000L)
        return speedX1000
    }

    @Synchronized
    fun clearLimiter(exoPlayer: ExoPlayer, control: androidx.media3.exoplayer.DefaultLivePlaybackSpeedControl) {
        throttles.remove(exoPlayer)
        control.setTargetLiveOffsetOverrideUs(C.TIME_UNSET)
    }
}
