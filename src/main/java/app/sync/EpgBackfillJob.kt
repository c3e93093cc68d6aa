/*
 * Waits, then loads the complete guide only when the app is foreground, unconstrained and no other
 * refresh holds refreshInFlight. The loaded snapshot is either reported as unusable, with
 * prefetchJob cleared, or handed to applyGuideSnapshot on the main dispatcher with the caller's
 * ids and channel list.
 */
package app.sync

import com.zenvaria.tv.data.model.Channel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean

// Complete-EPG backfill: after a delay, loads the complete guide with a
// 15 minute timeout. Failures, timeouts and empty guides are reported
// with "complete_epg_backfill*" phases; a usable snapshot is applied on
// the main thread.
internal suspend fun TvViewModel.runEpgBackfill(
    forceRetry: Boolean,
    isColdStart: Boolean,
    requestedIds: Collection<String>,
    bootstrappedCache: AtomicBoolean,
    channelList: List<Channel>,
    completeness: Float,
    state: ChannelSnapshot
) {
    // Forced retries run at once on a cold start and wait three minutes otherwise; regular runs
    // wait two seconds.
    val delayMs = if (forceRetry) {
        if (isColdStart) 0L else 180_000L
    } else {
        2_000L
    }
    delay(delayMs)
    // While constrained or in the background, the requested ids go to refreshOnResume instead of
    // being loaded now.
    if (isConstrained || !isForeground) {
        refreshOnResume(requestedIds)
        return
    }
    // Only one refresh runs at a time; a caller that loses the flag clears prefetchJob and stops.
    if (!refreshInFlight.compareAndSet(false, true)) {
        prefetchJob = null
        return
    }
    bootstrappedCache.set(true)
    setPlaybackFlag(true)
    val snapshot = try {
        withTimeoutOrNull(900_000L) {
            refreshChannelList()
        }
    } catch (err: Throwable) {
        // Cancellation is rethrown so the coroutine stays cancellable; any other error becomes a
        // null snapshot.
        if (err is CancellationException) throw err
        AppLogger.reportError(
            err,
            mapOf(
                Pair("error_area", "IPTV"),
                Pair("iptv_phase", "complete_epg_backfill"),
                Pair("channel_count", sizeBucket(channelList.size)),
                Pair("start_coverage_pct", (completeness * 100).toInt().toString())
            )
        )
        null
    }
    // Null here covers a timeout, a null result from refreshChannelList and a caught failure
    // alike.
    if (snapshot == null) {
        prefetchJob = null
        AppLogger.reportError(
            IllegalStateException("Complete EPG backfill timed out"),
            mapOf(
                Pair("error_area", "IPTV"),
                Pair("iptv_phase", "complete_epg_backfill_timeout"),
                Pair("channel_count", sizeBucket(channelList.size)),
                Pair("start_coverage_pct", (completeness * 100).toInt().toString())
            )
        )
    } else if (snapshot.channels.isEmpty() || snapshot.nowNext.isEmpty()) {
        // A snapshot lacking either channels or now/next entries counts as unusable.
        prefetchJob = null
        AppLogger.reportError(
            IllegalStateException("Complete EPG backfill returned empty guide"),
            mapOf(
                Pair("error_area", "IPTV"),
                Pair("iptv_phase", "complete_epg_backfill_empty"),
                Pair("channel_count", sizeBucket(channelList.size)),
                Pair("snapshot_channels", snapshot.channels.size.toString()),
                Pair("snapshot_now_next", snapshot.nowNext.size.toString())
            )
        )
    } else {
        // Main.immediate runs without a redispatch when the coroutine is already on the main
        // thread.
        withContext(Dispatchers.Main.immediate) {
            applyGuideSnapshot(
                state = state,
                force = forceRetry,
                ids = requestedIds,
                guide = snapshot,
                channelList = channelList
            )
        }
    }
}
