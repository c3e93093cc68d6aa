/*
 * Runs one preview request as a coroutine loop for as long as it stays the owner's current track.
 * It maps the drift-adjusted playback position to a bucket and asks SeekPreviewManager.grabFrame
 * for a frame unless that bucket is cached or already seen. It waits a bounded time for a busy
 * thumbnailer and abandons the request when the thumbnailer is gone or failing. At the end it
 * clears owner.busy and forwards any pending seek.
 */
package app.thumbnail

import android.os.SystemClock
import app.holder.MixedHolder
import kotlinx.coroutines.delay

class ThumbnailSeekJob(
    val owner: SeekPreviewManager,
    val request: MixedHolder,
) {

    suspend fun run() {
        // Set when the decoder stays alive but never accepts the frame request.
        var timedOut = false
        try {
            var step = 0
            var frameTimeUs = 0L
            var frameTimeNanos = 0L
            var index = 0
            var waitMs = 0L
            // step drives the loop: 0 waits, 1 picks a position, and 2 re-polls a thumbnailer that
            // is not ready, adding 50 to waitMs on each pass.
            loop@ while (true) {
                when (step) {
                    0 -> {
                        if (!owner.isCurrentTrack(this.request)) break@loop
                        // Wait until 600 ms have passed since the seek started.
                        val remaining = 600L - (SystemClock.elapsedRealtime() - owner.startTime)
                        if (remaining > 0L) delay(remaining)
                        step = 1
                        continue@loop
                    }
                    1 -> {
                        if (!owner.isCurrentTrack(this.request)) break@loop
                        frameTimeUs = owner.playbackPosition
                        if (frameTimeUs < 0L) break@loop
                        val adjusted = owner.adjustForDrift(frameTimeUs)
                        // Negative adjusted values clamp to 0. For example, 1,234,567 maps to
                        // bucket 123.
                        index = ((if (adjusted < 0L) 0L else adjusted) / 10000L).toInt()
                        if (owner.frameCache.isKnownSecond(index) || owner.seenSeconds.contains(index)) {
                            // For a bucket already handled, the loop stops if no drift correction
                            // applied; otherwise it waits 200 ms and restarts at step 0.
                            if (adjusted == frameTimeUs) break@loop
                            delay(200L)
                            step = 0
                            continue@loop
                        }
                        frameTimeNanos = adjusted
                        waitMs = 0L
                    }
                    else -> waitMs += 50L
                }
                val th = owner.thumbnailer
                if (th == null || !th.canAccept()) {
                    val current = owner.thumbnailer
                    // Retries while the thumbnailer is open, has under 4 errors and waitMs is
                    // below 1500. That allows at most 30 delays of 50 ms, at waitMs 0 through
                    // 1450.
                    if (current != null && !current.closed && current.errorCount < 4 && waitMs < 1500L && owner.isCurrentTrack(this.request)) {
                        delay(50L)
                        step = 2
                        continue@loop
                    }
                }
                val current = owner.thumbnailer
                if (current != null && !current.closed && current.errorCount < 4) {
                    if (owner.isCurrentTrack(this.request)) {
                        val ready = owner.thumbnailer
                        if (ready != null && ready.canAccept()) {
                            // The bucket is marked seen before grabbing, so a later pass skips it.
                            owner.seenSeconds.add(index)
                            val divisorA = 1000L
                            val sec = frameTimeNanos / divisorA
                            if (frameTimeNanos != frameTimeUs) {
                                val position = frameTimeUs / divisorA
                            }
                            SeekPreviewManager.grabFrame(owner, this.request, frameTimeNanos)
                            step = 0
                            continue@loop
                        }
                        // The thumbnailer is alive but never became ready within the wait; this
                        // suppresses the follow-up seek below.
                        timedOut = true
                    }
                    break@loop
                }
                // Reached when the thumbnailer is missing, closed or has 4 or more errors.
                owner.abandon(this.request, "o decodificador de miniaturas parou", 0L)
                break@loop
            }
        } catch (t: Throwable) {
            // busy is cleared on every exit, including exceptions and cancellation, which are
            // rethrown.
            owner.busy.set(false)
            throw t
        }
        owner.busy.set(false)
        if (!timedOut && owner.isCurrentTrack(this.request)) {
            if (SeekPreviewManager.hasPendingSeek(owner)) {
                owner.requestTrackSeek(this.request)
            }
        }
    }
}
