/*
 * Wraps a call to exitFullScreenPlayback as a no-argument function object, so the exit action can
 * be stored or passed as a () -> Unit callback. Every argument is captured at construction and
 * forwarded unchanged on each invoke. Plain values such as isTvMode, isFullScreen, animatedId,
 * selectedDay and offset stay as they were when the object was made. The MutableState holders,
 * arrays and the cache map are shared references, so each call sees their contents at that moment.
 */
package app.livetv

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Holds nothing beyond the arguments. Because isFullScreen is a Boolean copy rather than a state
 * holder, a later full-screen change is only seen by a newly built instance.
 */
private class ExitFullScreenPlaybackRef(
    private val isTvMode: Boolean,
    private val isFullScreen: Boolean,
    private val exitFullScreenJob: Array<Job?>,
    private val userActionTimestamps: LongArray,
    private val onBackToCategories: () -> Unit,
    private val channelsByKey: Map<String, EnrichedChannel>,
    private val finalChannelsById: Map<String, EnrichedChannel>,
    private val finalChannelsByName: Map<String, EnrichedChannel>,
    private val scope: CoroutineScope,
    private val epgCache: MutableState<Map<String, List<EpgEntry>>>,
    private val epgLoading: MutableState<Set<String>>,
    private val trigger: MutableLongState,
    private val playerErrors: Array<(Any?, Any?, Any?) -> Unit>,
    private val isBuffering: MutableState<Boolean>,
    private val retryJob: MutableState<Job?>,
    private val streamHeaders: MutableState<Map<String, String>>,
    private val lastSwitchTime: MutableState<Long>,
    private val videoSize: MutableState<VideoSize?>,
    private val playerMutedStates: MutableState<Map<String, Boolean>>,
    private val lastChannelId: MutableState<String?>,
    private val pendingFavoriteChannelId: MutableState<String?>,
    private val overlayVisible: MutableState<Boolean>,
    private val statusMessage: MutableState<String?>,
    private val epgDateOffset: LongArray,
    private val lastInteractionTime: MutableLongState,
    private val channelCache: LinkedHashMap<String, Pair<String, List<EnrichedChannel>>>,
    private val animatedId: Int,
    private val selectedDay: Int,
    private val mapper: (String?) -> Unit,
    private val items: List<Category?>,
    private val offset: Int,
    private val isSeeking: MutableState<Boolean>,
    private val selectedCategory: MutableState<String?>,
    private val isZapping: MutableState<Boolean>,
    private val zapTrigger: MutableIntState,
    private val focusRequester: FocusRequester,
) : () -> Unit {

    @Suppress("UNUSED_PARAMETER")
    override fun invoke() {
        // Arguments are positional and follow the constructor order exactly, so adding or
        // reordering a parameter of exitFullScreenPlayback needs the matching change both in the
        // constructor and in this call.
        exitFullScreenPlayback(
            isTvMode,
            isFullScreen,
            exitFullScreenJob,
            userActionTimestamps,
            onBackToCategories,
            channelsByKey,
            finalChannelsById,
            finalChannelsByName,
            scope,
            epgCache,
            epgLoading,
            trigger,
            playerErrors,
            isBuffering,
            retryJob,
            streamHeaders,
            lastSwitchTime,
            videoSize,
            playerMutedStates,
            lastChannelId,
            pendingFavoriteChannelId,
            overlayVisible,
            statusMessage,
            epgDateOffset,
            lastInteractionTime,
            channelCache,
            animatedId,
            selectedDay,
            mapper,
            items,
            offset,
            isSeeking,
            selectedCategory,
            isZapping,
            zapTrigger,
            focusRequester,
        )
    }
}
