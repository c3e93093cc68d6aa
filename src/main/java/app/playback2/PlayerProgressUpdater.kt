/*
 * Runs a once-per-second loop that feeds seek-preview state from an ExoPlayer. While loading or
 * controls are visible, it only reports a buffer of -1 and not playing. Otherwise it resets caches
 * when the source key changes and opens a disk thumbnail cache keyed by title and duration. It
 * then tracks the video's resolution class, asks for a thumbnail grab and reports buffered-ahead
 * time. All per-source state lives on the SeekPreviewManager, which this loop mutates in place.
 */
package app.playback2

import android.os.Build
import android.os.SystemClock
import android.view.SurfaceView
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import app.diagnostics.ProcessDiagnostics
import app.thumbnail.GrabLevel
import app.thumbnail.SeekGrabber
import app.thumbnail.SeekPreviewManager
import java.io.File
import java.lang.ref.WeakReference
import java.security.MessageDigest
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class PlayerProgressUpdater(
    private val owner: SeekPreviewManager?,
    private val viewRef: AtomicReference<PlayerView?>,
    private val player: ExoPlayer,
    private val loadingFlow: q0.u0_2<Boolean>,
    private val controlsVisibleFlow: q0.u0_2<Boolean>,
    private val sourceFlow: q0.u0_2<PlayerUiState>,
    private val seekingFlow: q0.u0_2<Boolean>,
    private val scrubbingFlow: q0.u0_2<Boolean>,
    private val clock: q0.z0_2,
) {
    suspend fun run() {
        // With no SeekPreviewManager the loop never starts. Otherwise it runs until its coroutine
        // is cancelled at one of the delays.
        val state = owner ?: return
        delay(1_000L)

        while (true) {
            val loading = PlaybackUtils.readEnabledState(loadingFlow)
            if (loading || controlsVisibleFlow.value) {
                state.updatePlaybackState(-1, false)
            } else {
                // A weak reference avoids holding the view. The reference is null when the video
                // surface is not a SurfaceView.
                state.surfaceRef = viewRef.get()?.videoSurfaceView
                    ?.let { it as? SurfaceView }?.let { WeakReference(it) }
                val key = sourceFlow.value.key
                if (key != state.lastKey) {
                    val old = state.lastKey
                    state.lastKey = key
                    // The first key seen is only recorded. Later changes delete the old disk cache
                    // off this loop, then clear frames under the cache lock. The version bump lets
                    // observers notice the cleared cache.
                    if (old != null) {
                        // Drop what was cached for the previous source.
                        state.thumbFile?.let { oldFile ->
                            SeekPreviewManager.scope.launch { state.deleteDiskCache(oldFile) }
                        }
                        // Clearing thumbFile lets the duration block below open a cache file for
                        // the new source in this same pass.
                        state.thumbFile = null
                        val cache = state.frameCache
                        synchronized(cache.lock) {
                            cache.frames.clear()
                            cache.keys.clear()
                        }
                        cache.version.update { it + 1 }
                        state.pendingGrabs.clear()
                        state.lastGrabIndex = Int.MIN_VALUE
                    }
                }
                val duration = player.duration
                if (duration > 0 && duration != -9223372036854775807L) {
                    if (duration > 0) {
                        state.maxPosition = duration
                    }
                    if (state.thumbFile == null && duration > 0 && !state.stopped) {
                        val dir = File(state.appContext.cacheDir, "seek_thumbs")
                        // Duration is bucketed to 30 s, so lengths within one bucket share a file:
                        // 5,400,000 ms gives bucket 180. The SHA-1 of title key and bucket names
                        // the .thumbs file.
                        val cacheKey = "${state.titleKey}:${duration / 30_000L}"
                        val bytes = MessageDigest.getInstance("SHA-1").digest(cacheKey.toByteArray(Charsets.UTF_8))
                        val file = File(dir, "${wf.m_2.R(bytes, ValueMapper(20))}.thumbs")
                        state.thumbFile = file
                        SeekPreviewManager.scope.launch { state.loadDiskCache(file) }
                    }
                }
                // This needs media3's STATE_READY (3), no seek or scrub in progress, and more than
                // 2,500 ms past the clock's reading.
                val hasElapsedSinceSeek = (player as t4.f_2).j() &&
                    player.playbackState == 3 &&
                    !PlaybackUtils.readFlag2(seekingFlow) &&
                    !scrubbingFlow.value &&
                    SystemClock.elapsedRealtime() - clock.h() > 2_500L

                val videoSize = player.videoSize
                // Zero-sized video gives a null level. For example, 1920x1080 is 2,073,600 pixels,
                // which is at most 2,088,960, so it maps to UP_TO_1080.
                val format = videoSize.takeIf { it.width > 0 && it.height > 0 }?.let {
                    val pixels = it.width.toLong() * it.height.toLong()
                    when {
                        pixels <= 921_600L -> GrabLevel.UP_TO_720
                        pixels <= 2_088_960L -> GrabLevel.UP_TO_1080
                        else -> GrabLevel.ABOVE_1080
                    }
                }
                if (format != state.currentFormat) {
                    state.currentFormat = format
                    // Diagnostics are recorded only when the level changes. Any exception is
                    // swallowed.
                    runCatching {
                        val grabber = state.thumbGrabber
                        ProcessDiagnostics.record(
                            cache = Build.VERSION.SDK_INT >= 24 &&
                                !SeekGrabber.disabled &&
                                !grabber.stats.leaked &&
                                state.frameSource.supports(format),
                        )
                    }
                }

                state.maybeGrabThumbnail(player.currentPosition, hasElapsedSinceSeek)
                val bufferedAhead = player.bufferedPosition - player.currentPosition
                // For example, a position of 60,000 ms buffered to 66,000 ms is only 6,000 ms
                // ahead, so playing is false.
                val playing = player.playbackState == 3 && (player as d5.i0_2).K() && bufferedAhead >= 8_000L
                state.updatePlaybackState(bufferedAhead, playing)
            }
            delay(1_000L)
        }
    }
}
