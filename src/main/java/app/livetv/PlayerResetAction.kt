/*
 * Resets live-TV playback for the given reason, and can also discard background work and browsing
 * state. invoke stops the holder, clears catch-up tracking, bumps the generation, clears the
 * playback flags, ends the health session and then stops the player. releasePlayer also releases
 * the player. resetJobs clears job slot 0, the source controller and the quick-zap, filter and
 * selection states.
 */
package app.livetv

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import app.holder.MixedHolder
import kotlinx.coroutines.Job

/**
 * Holds shared Compose state objects, so one instance can be passed wherever a three-argument
 * callback is expected.
 */
class PlayerResetAction(
    private val stopper: MixedHolder,
    private val liveState: CatchupWindowTracker,
    private val sessionHolder: Logger2,
    private val healthReporter: PlaybackHealthReporter,
    private val player: ExoPlayer,
    private val jobs: Array<Job?>,
    private val sourceController: PlaybackController2,
    private val generation: MutableLongState,
    private val selectedChannel: MutableState<String?>,
    private val isBuffering: MutableState<Boolean>,
    private val hasError: MutableState<Boolean>,
    private val adultUnlocked: MutableState<Boolean>,
    private val showOverlay: MutableState<Boolean>,
    private val retryCount: MutableIntState,
    private val errorMessage: MutableState<String?>,
    private val isRetrying: MutableState<Boolean>,
    private val lastError: MutableState<String?>,
    private val streamUrl: MutableState<String?>,
    private val selectedCategory: MutableState<String?>,
    private val quickZapChannel: MutableState<String?>,
    private val quickZapSource: MutableState<String?>,
    private val quickZapFolder: MutableState<String?>,
    private val categoryFilter: MutableState<String?>,
    private val searchQuery: MutableState<String?>,
    private val focusedItem: MutableState<String?>,
    private val overlayVisible: MutableState<String?>,
    private val sortOrder: MutableState<String?>,
    private val lastSelection: MutableState<String?>,
    private val focusedSource: MutableState<String?>,
    private val pendingCategory: MutableState<String?>,
    private val pendingStream: MutableState<String?>,
    private val playbackToken: MutableLongState,
    private val selectedIndex: MutableIntState,
    private val lastIndex: MutableIntState
) : Function3<String, Boolean, Boolean, Unit> {
    override fun invoke(reason: String, resetJobs: Boolean, releasePlayer: Boolean) {
        stopper.applyAction(StopAction)
        liveState.current.value = null
        liveState.pending = false
        // The generation is bumped and copied to sessionHolder.timestampMillis, so both read the
        // same value; 7 becomes 8 in each.
        val nextGeneration = generation.longValue + 1L
        generation.longValue = nextGeneration
        sessionHolder.timestampMillis = nextGeneration
        selectedChannel.value = null
        isBuffering.value = false
        hasError.value = false
        resetAdultUnlock(adultUnlocked, false)
        showOverlay.value = false
        retryCount.intValue = 0
        errorMessage.value = null
        isRetrying.value = false
        lastError.value = null
        // Ends the health session before the player is stopped and cleared, while the player still
        // holds the media whose video format the summary reads.
        healthReporter.reportSessionEnd(reason, player)
        // An exception from any player call is swallowed so the remaining state still resets. A
        // throw skips the calls after it, so release may not run.
        runCatching {
            player.pause()
            player.stop()
            player.clearMediaItems()
            if (releasePlayer) {
                player.release()
            }
        }
        streamUrl.value = null
        selectedCategory.value = null
        // Without resetJobs, only playback state is cleared, and browsing state such as filters,
        // search and quick-zap targets survives. With it, filter and sort return to "all" rather
        // than null, and the token and both indices return to 0.
        if (resetJobs) {
            jobs[0]?.cancel()
            jobs[0] = null
            sourceController.reset()
            quickZapChannel.value = null
            quickZapSource.value = null
            quickZapFolder.value = null
            categoryFilter.value = "all"
            searchQuery.value = null
            focusedItem.value = null
            overlayVisible.value = null
            sortOrder.value = "all"
            lastSelection.value = null
            focusedSource.value = null
            pendingCategory.value = null
            pendingStream.value = null
            playbackToken.longValue = 0L
            selectedIndex.intValue = 0
            lastIndex.intValue = 0
        }
    }
}
