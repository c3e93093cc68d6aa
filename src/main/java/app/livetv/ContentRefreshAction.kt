/*
 * Replays a remembered channel entry. The entry becomes the selected channel and its title is
 * shown. Then its channel, id and start position go to playChannel together with a
 * PlaybackStartHandler. The class itself is a no-argument action that carries the screen state
 * both calls need and passes the same state objects to each, so selection, playback and guide
 * state stay shared between the handler and playChannel. Selection and title are written before
 * either object is built, which fixes the order of calls.
 */
package app.livetv

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.core.WeakDeviceProfile
import app.sync.TvViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Fields are held only to be forwarded: every State, store and array here goes unchanged into
 * PlaybackStartHandler, playChannel or both. Adding a field means adding it at the right position
 * in those argument lists, because both calls are purely positional.
 */
class ContentRefreshAction(
    val entry: LastChannelEntry,
    val startPosition: Long,
    val selectedIdState: MutableState<String>,
    val onSelectedIdChange: (String) -> Unit,
    val selectedTitleState: MutableState<String>,
    val channelsById: LinkedHashMap<*, *>,
    val channelsState: State<*>,
    val categoriesState: State<*>,
    val favoritesState: State<*>,
    val isTelevision: Boolean,
    val currentChannel: EnrichedChannel,
    val healthRecord: LiveTvHealthRecord,
    val streamHealthStore: StreamHealthStore,
    val catchupCache: CatchupCache,
    val deviceProfile: WeakDeviceProfile,
    val catchupEnabled: Boolean,
    val defaultQuality: LiveTvWeakDefaultQuality,
    val epgState: State<*>,
    val channelHealthStore: ChannelHealthStore,
    val searchQueryState: MutableState<*>,
    val categoryTreeState: State<*>,
    val categoryNames: Map<*, *>,
    val selectedCategoryState: MutableState<*>,
    val focusedChannelState: MutableState<*>,
    val channelActions: Array<Function3<*, *, *, *>>,
    val profileName: String,
    val loadJobs: Array<wg.d1_2>,
    val lastInteractionState: q0.z0_2,
    val recentChannelsState: State<*>,
    val favoriteIdsState: State<*>,
    val hiddenIdsState: State<*>,
    val sortOrderState: MutableState<*>,
    val showGuideState: MutableState<*>,
    val showInfoState: MutableState<*>,
    val showMenuState: MutableState<*>,
    val pendingChannelState: MutableState<*>,
    val errorMessageState: MutableState<*>,
    val loadingState: MutableState<*>,
    val bufferingState: MutableState<*>,
    val playbackErrorState: MutableState<*>,
    val streamUrlState: MutableState<*>,
    val retryState: MutableState<*>,
    val qualityState: MutableState<*>,
    val retryLimit: Int,
    val audioTrackState: MutableState<*>,
    val subtitleTrackState: MutableState<*>,
    val aspectRatioState: MutableState<*>,
    val playbackPositionState: q0.z0_2,
    val selectedIndexState: q0.y0_2,
    val focusedIndexState: q0.y0_2,
    val programState: MutableState<*>,
    val categoryTree: LiveCategoryTree,
    val context: Context,
    val adultContentAllowed: Boolean,
    val lockedCategories: Set<*>,
    val sourceId: String,
    val tuningController: LiveTvTuningController,
    val lockedChannels: Set<*>,
    val adultCategories: Set<*>,
    val channelNumbers: Map<*, *>,
    val pinDialogState: MutableState<*>,
    val pinInputState: MutableState<*>,
    val pinErrorState: MutableState<*>,
    val playbackJobs: Array<wg.d1_2>,
    val scope: CoroutineScope,
    val previewState: MutableState<*>,
    val miniGuideState: MutableState<*>,
    val channelNumberInputState: MutableState<*>,
    val zapBannerState: MutableState<*>,
    val volumeState: MutableState<*>,
    val playerSettingsState: State<*>,
    val userAgent: String,
    val catchupProgramState: MutableState<*>,
    val catchupPositionState: MutableState<*>,
    val autoPlay: Boolean,
    val initialQuality: LiveTvInitialQuality,
    val viewModel: TvViewModel,
    val liveTvCache: LiveTvCache,
    val rememberLastChannel: Boolean,
    val lastChannelState: MutableState<*>,
    val channelLogos: Map<*, *>,
    val switchTimes: LongArray,
    val switchTimeState: q0.z0_2,
    val gridColumns: Int,
    val gridRows: Int,
    val onChannelPlayed: Function1<*, *>,
    val channelList: List<*>,
    val pageSize: Int,
    val scrollState: MutableState<*>,
    val scrollIndexState: q0.y0_2,
    val focusHandle: g1.m_2,
    val overlayState: MutableState<*>,
) : () -> Unit {
    // Runs synchronously on the caller's thread: updates selection, builds the start handler, then
    // calls playChannel once with the entry's channel and startPosition.
    override fun invoke() {
        // The callback and the write are skipped when the entry is already selected, so
        // reselecting the same channel fires no change notification; when they run,
        // onSelectedIdChange sees the old id still in selectedIdState.
        if (((selectedIdState.value == entry.channelId)) == false) {
            val channelId = entry.channelId
            onSelectedIdChange.invoke(channelId)
            selectedIdState.value = channelId
        }
        // The title is written even when the id was unchanged, so a renamed entry still updates
        // the shown title.
        selectedTitleState.value = entry.title
        // The handler reads the same selectedIdState and selectedTitleState just updated above, so
        // it starts from the entry's id and title rather than the previous ones.
        val startHandler = PlaybackStartHandler(
            entry, channelsById, selectedIdState, channelsState, categoriesState, favoritesState, isTelevision,
            currentChannel, healthRecord, streamHealthStore, catchupCache, deviceProfile, catchupEnabled,
            defaultQuality, epgState, channelHealthStore, searchQueryState, categoryTreeState, categoryNames,
            selectedCategoryState, focusedChannelState, channelActions, profileName, loadJobs, lastInteractionState,
            recentChannelsState, favoriteIdsState, hiddenIdsState, sortOrderState, showGuideState, showInfoState,
            showMenuState, pendingChannelState, errorMessageState, loadingState, bufferingState, playbackErrorState,
            streamUrlState, retryState, qualityState, retryLimit, audioTrackState, subtitleTrackState,
            selectedTitleState, aspectRatioState, playbackPositionState, selectedIndexState, focusedIndexState,
            programState,
        )
        // The trailing arguments pass the entry's channel and id explicitly alongside
        // startPosition, with the handler built above placed second to last; the remaining
        // literals are passed through as given.
        playChannel(
            categoryTree, context, adultContentAllowed, selectedIdState, lockedCategories, recentChannelsState,
            showGuideState, pendingChannelState, selectedCategoryState, selectedTitleState, sourceId,
            tuningController, focusedChannelState, lockedChannels, adultCategories, channelNumbers, sortOrderState,
            pinDialogState, pinInputState, pinErrorState, playbackJobs, scope, channelsState, categoriesState,
            favoritesState, lastInteractionState, previewState, miniGuideState, channelNumberInputState,
            programState, playbackErrorState, zapBannerState, volumeState, streamUrlState, playerSettingsState,
            userAgent, catchupProgramState, catchupPositionState, autoPlay, initialQuality, qualityState, viewModel,
            liveTvCache, profileName, rememberLastChannel, loadJobs, streamHealthStore, isTelevision,
            bufferingState, lastChannelState, currentChannel, channelLogos, channelsById, switchTimes,
            switchTimeState, channelActions, searchQueryState, favoriteIdsState, hiddenIdsState, showInfoState,
            showMenuState, errorMessageState, loadingState, retryState, onSelectedIdChange, categoryNames,
            retryLimit, audioTrackState, subtitleTrackState, aspectRatioState, playbackPositionState,
            selectedIndexState, gridColumns, gridRows, onChannelPlayed, channelList, pageSize, scrollState,
            scrollIndexState, focusHandle, channelHealthStore, categoryTreeState, overlayState, entry.channel, false,
            entry.channelId, null, null, null, false, startPosition, null, startHandler, 198180864,
        )
    }
}
