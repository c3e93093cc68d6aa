package app.livetv;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Callback that receives an EpgProgram. It builds the follow-up action from the captured screen
 * state and either runs it at once or hands it to the unlock prompt. The state holders are shared
 * references, so whatever the action writes is visible to the rest of the screen.
 */
public final class PlayerRouteCollector implements kotlin.jvm.functions.Function1 {
    public final EnrichedChannel $channel;
    public final androidx.compose.runtime.MutableState $selectedChannelState;
    public final LinkedHashMap $channelsById;
    public final androidx.compose.runtime.MutableState $playerState;
    public final androidx.compose.runtime.MutableState $errorState;
    public final kotlin.jvm.functions.Function3[] $overlaySlots;
    public final androidx.compose.runtime.MutableState $overlayState;
    public final String $initialPlaylistId;
    public final kotlinx.coroutines.Job[] $switchJobs;
    public final androidx.compose.runtime.MutableState $retryCount;
    public final androidx.compose.runtime.MutableState $channelIndex;
    public final androidx.compose.runtime.MutableState $categoryIndex;
    public final androidx.compose.runtime.MutableLongState $lastSwitchTime;
    public final androidx.compose.runtime.MutableState $focusState;
    public final androidx.compose.runtime.MutableState $focusIndex;
    public final androidx.compose.runtime.MutableState $listScrollIndex;
    public final androidx.compose.runtime.MutableState $listScrollOffset;
    public final androidx.compose.runtime.MutableState $showGuideState;
    public final androidx.compose.runtime.MutableState $showInfoState;
    public final androidx.compose.runtime.MutableState $showCategoriesState;
    public final androidx.compose.runtime.MutableState $showSettingsState;
    public final androidx.compose.runtime.MutableState $showSearchState;
    public final androidx.compose.runtime.MutableState $searchQueryState;
    public final androidx.compose.runtime.MutableState $favoritesState;
    public final androidx.compose.runtime.MutableState $recentChannelsState;
    public final androidx.compose.runtime.MutableState $streamUrlState;
    public final androidx.compose.runtime.MutableState $bufferingState;
    public final androidx.compose.runtime.MutableState $lastChannelState;
    public final Map $categoryNames;
    public final androidx.compose.runtime.MutableState $epgState;
    public final int $pageSize;
    public final androidx.compose.runtime.MutableState $controlsVisibleState;
    public final androidx.compose.runtime.MutableState $numberInputState;
    public final androidx.compose.runtime.MutableState $previousChannelState;
    public final androidx.compose.runtime.MutableState $pendingChannelState;
    public final androidx.compose.runtime.MutableState $playbackStartState;
    public final kotlinx.coroutines.Job[] $hideJobs;
    public final PlaybackController2 $playbackController;
    public final androidx.compose.runtime.MutableLongState $lastInteractionTime;
    public final Map $resolvedStreams;
    public final androidx.compose.runtime.MutableIntState $volumeState;
    public final androidx.compose.runtime.MutableState $audioTrackState;
    public final Set $restrictedCategories;
    public final Set $restrictedChannels;
    public final Map $channelCategories;
    public final String $unlockCode;
    public final String $unlockTitle;
    public final androidx.compose.runtime.MutableState $unlockDialogState;
    public final androidx.compose.runtime.MutableState $unlockInputState;
    public final androidx.compose.runtime.MutableState $unlockErrorState;

    /**
     * Only stores its arguments. The restriction sets, category map and unlock fields are used
     * solely for the lock check below and are never passed to the built action.
     */
    public PlayerRouteCollector(EnrichedChannel channel, androidx.compose.runtime.MutableState selectedChannelState, LinkedHashMap channelsById, androidx.compose.runtime.MutableState playerState,
            androidx.compose.runtime.MutableState errorState, kotlin.jvm.functions.Function3[] overlaySlots, androidx.compose.runtime.MutableState overlayState, String initialPlaylistId, kotlinx.coroutines.Job[] switchJobs,
            androidx.compose.runtime.MutableState retryCount, androidx.compose.runtime.MutableState channelIndex, androidx.compose.runtime.MutableState categoryIndex, androidx.compose.runtime.MutableLongState lastSwitchTime, androidx.compose.runtime.MutableState focusState,
            androidx.compose.runtime.MutableState focusIndex, androidx.compose.runtime.MutableState listScrollIndex, androidx.compose.runtime.MutableState listScrollOffset, androidx.compose.runtime.MutableState showGuideState,
            androidx.compose.runtime.MutableState showInfoState, androidx.compose.runtime.MutableState showCategoriesState, androidx.compose.runtime.MutableState showSettingsState, androidx.compose.runtime.MutableState showSearchState,
            androidx.compose.runtime.MutableState searchQueryState, androidx.compose.runtime.MutableState favoritesState, androidx.compose.runtime.MutableState recentChannelsState, androidx.compose.runtime.MutableState streamUrlState,
            androidx.compose.runtime.MutableState bufferingState, androidx.compose.runtime.MutableState lastChannelState, Map categoryNames, androidx.compose.runtime.MutableState epgState, int pageSize,
            androidx.compose.runtime.MutableState controlsVisibleState, androidx.compose.runtime.MutableState numberInputState, androidx.compose.runtime.MutableState previousChannelState,
            androidx.compose.runtime.MutableState pendingChannelState, androidx.compose.runtime.MutableState playbackStartState, kotlinx.coroutines.Job[] hideJobs,
            PlaybackController2 playbackController, androidx.compose.runtime.MutableLongState lastInteractionTime, Map resolvedStreams, androidx.compose.runtime.MutableIntState volumeState,
            androidx.compose.runtime.MutableState audioTrackState, Set restrictedCategories, Set restrictedChannels, Map channelCategories,
            String unlockCode, String unlockTitle, androidx.compose.runtime.MutableState unlockDialogState, androidx.compose.runtime.MutableState unlockInputState,
            androidx.compose.runtime.MutableState unlockErrorState) {
        this.$channel = channel;
        this.$selectedChannelState = selectedChannelState;
        this.$channelsById = channelsById;
        this.$playerState = playerState;
        this.$errorState = errorState;
        this.$overlaySlots = overlaySlots;
        this.$overlayState = overlayState;
        this.$initialPlaylistId = initialPlaylistId;
        this.$switchJobs = switchJobs;
        this.$retryCount = retryCount;
        this.$channelIndex = channelIndex;
        this.$categoryIndex = categoryIndex;
        this.$lastSwitchTime = lastSwitchTime;
        this.$focusState = focusState;
        this.$focusIndex = focusIndex;
        this.$listScrollIndex = listScrollIndex;
        this.$listScrollOffset = listScrollOffset;
        this.$showGuideState = showGuideState;
        this.$showInfoState = showInfoState;
        this.$showCategoriesState = showCategoriesState;
        this.$showSettingsState = showSettingsState;
        this.$showSearchState = showSearchState;
        this.$searchQueryState = searchQueryState;
        this.$favoritesState = favoritesState;
        this.$recentChannelsState = recentChannelsState;
        this.$streamUrlState = streamUrlState;
        this.$bufferingState = bufferingState;
        this.$lastChannelState = lastChannelState;
        this.$categoryNames = categoryNames;
        this.$epgState = epgState;
        this.$pageSize = pageSize;
        this.$controlsVisibleState = controlsVisibleState;
        this.$numberInputState = numberInputState;
        this.$previousChannelState = previousChannelState;
        this.$pendingChannelState = pendingChannelState;
        this.$playbackStartState = playbackStartState;
        this.$hideJobs = hideJobs;
        this.$playbackController = playbackController;
        this.$lastInteractionTime = lastInteractionTime;
        this.$resolvedStreams = resolvedStreams;
        this.$volumeState = volumeState;
        this.$audioTrackState = audioTrackState;
        this.$restrictedCategories = restrictedCategories;
        this.$restrictedChannels = restrictedChannels;
        this.$channelCategories = channelCategories;
        this.$unlockCode = unlockCode;
        this.$unlockTitle = unlockTitle;
        this.$unlockDialogState = unlockDialogState;
        this.$unlockInputState = unlockInputState;
        this.$unlockErrorState = unlockErrorState;
    }

    @Override
    public final Object invoke(Object obj) {
        com.zenvaria.tv.data.model.EpgProgram program = (com.zenvaria.tv.data.model.EpgProgram) obj;
        // A channel selected in state wins over the captured one. The captured channel is only the
        // fallback when nothing is selected.
        EnrichedChannel selected = (EnrichedChannel) this.$selectedChannelState.getValue();
        EnrichedChannel channel = selected == null ? this.$channel : selected;
        // The action is built before the lock check so the same object can run now or be deferred
        // until unlock succeeds. It receives the program first and the captured channel rather
        // than the resolved one. The argument order must match PlaylistPickerScreenState's
        // constructor, because many adjacent state holders share a type and a swap would still
        // compile.
        PlaylistPickerScreenState playlistPickerScreenState = new PlaylistPickerScreenState(program, this.$selectedChannelState,
                this.$channelsById, this.$playerState, this.$errorState, this.$overlaySlots, this.$overlayState,
                this.$initialPlaylistId, this.$switchJobs, this.$retryCount, this.$channelIndex, this.$categoryIndex,
                this.$lastSwitchTime, this.$focusState, this.$focusIndex, this.$listScrollIndex, this.$listScrollOffset,
                this.$showGuideState, this.$showInfoState, this.$showCategoriesState, this.$showSettingsState,
                this.$showSearchState, this.$searchQueryState, this.$favoritesState, this.$recentChannelsState,
                this.$streamUrlState, this.$bufferingState, this.$lastChannelState, this.$categoryNames, this.$epgState,
                this.$pageSize, this.$controlsVisibleState, this.$numberInputState, this.$previousChannelState,
                this.$pendingChannelState, this.$playbackStartState, this.$channel, this.$hideJobs,
                this.$playbackController, this.$lastInteractionTime, this.$resolvedStreams, this.$volumeState,
                this.$audioTrackState);
        // Channels that need it go through the unlock prompt before the action runs
        if (channel != null) {
            // Restriction is judged on the resolved channel, using the restricted category and
            // channel sets and the channel-to-category map.
            if (LiveTvScreenKt.needsUnlock(this.$restrictedCategories, this.$restrictedChannels, this.$channelCategories, channel)) {
                // Nothing runs here. The action is handed over with the code, title and dialog,
                // input and error states, and runs only when the unlock flow invokes it.
                LiveTvScreenKt.requestUnlock(this.$unlockCode, this.$unlockTitle, this.$unlockDialogState, this.$unlockInputState, this.$unlockErrorState, playlistPickerScreenState);
            } else {
                playlistPickerScreenState.d();
            }
        } else {
            // With no channel there is nothing to check, so the action runs immediately.
            playlistPickerScreenState.d();
        }
        return kotlin.Unit.INSTANCE;
    }
}
