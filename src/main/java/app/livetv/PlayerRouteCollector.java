/*
 * Callback that receives an EpgProgram and runs a program action for the current channel,
 * sometimes behind an unlock prompt. The current channel is the selected-channel state's value
 * when set, otherwise the captured channel. b passes the program and most captured state holders
 * into a new PlaylistPickerScreenState, then either runs it through d() or hands it to
 * LiveTvScreenKt.requestUnlock. The restriction sets, the category map and the unlock strings and
 * states serve only that decision and are not passed into the action.
 */
package app.livetv;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class PlayerRouteCollector implements lg.d_2 {
    /**
     * This is the fallback when the selected state holds null. It is also passed into the action
     * as-is, whichever channel was resolved.
     */
    public final EnrichedChannel $channel;
    public final q0.b1_2 $selectedChannelState;
    public final LinkedHashMap $channelsById;
    public final q0.b1_2 $playerState;
    public final q0.b1_2 $errorState;
    /**
     * The same array objects reach every action built here, so any element written through one
     * action is visible through the others and to the creator.
     */
    public final lg.g_2[] $overlaySlots;
    public final q0.b1_2 $overlayState;
    public final String $initialPlaylistId;
    public final wg.d1_2[] $switchJobs;
    public final q0.u0_2 $retryCount;
    public final q0.u0_2 $channelIndex;
    public final q0.u0_2 $categoryIndex;
    public final q0.z0_2 $lastSwitchTime;
    public final q0.b1_2 $focusState;
    public final q0.u0_2 $focusIndex;
    public final q0.u0_2 $listScrollIndex;
    public final q0.u0_2 $listScrollOffset;
    public final q0.b1_2 $showGuideState;
    public final q0.b1_2 $showInfoState;
    public final q0.b1_2 $showCategoriesState;
    public final q0.b1_2 $showSettingsState;
    public final q0.b1_2 $showSearchState;
    public final q0.b1_2 $searchQueryState;
    public final q0.b1_2 $favoritesState;
    public final q0.b1_2 $recentChannelsState;
    public final q0.b1_2 $streamUrlState;
    public final q0.b1_2 $bufferingState;
    public final q0.b1_2 $lastChannelState;
    public final Map $categoryNames;
    public final q0.b1_2 $epgState;
    public final int $pageSize;
    public final q0.b1_2 $controlsVisibleState;
    public final q0.b1_2 $numberInputState;
    public final q0.b1_2 $previousChannelState;
    public final q0.b1_2 $pendingChannelState;
    public final q0.b1_2 $playbackStartState;
    public final wg.d1_2[] $hideJobs;
    public final PlaybackController2 $playbackController;
    public final q0.z0_2 $lastInteractionTime;
    public final Map $resolvedStreams;
    public final q0.y0_2 $volumeState;
    public final q0.b1_2 $audioTrackState;
    /**
     * The fields from here to the end are read only by the unlock check and the unlock request in
     * b.
     */
    public final Set $restrictedCategories;
    public final Set $restrictedChannels;
    public final Map $channelCategories;
    public final String $unlockCode;
    public final String $unlockTitle;
    public final q0.b1_2 $unlockDialogState;
    public final q0.b1_2 $unlockInputState;
    public final q0.b1_2 $unlockErrorState;

    /**
     * Every argument is stored unchanged and no state is read here. State values are read in b, so
     * each call sees the values current at that moment.
     */
    public PlayerRouteCollector(EnrichedChannel channel, q0.b1_2 selectedChannelState, LinkedHashMap channelsById, q0.b1_2 playerState,
            q0.b1_2 errorState, lg.g_2[] overlaySlots, q0.b1_2 overlayState, String initialPlaylistId, wg.d1_2[] switchJobs,
            q0.u0_2 retryCount, q0.u0_2 channelIndex, q0.u0_2 categoryIndex, q0.z0_2 lastSwitchTime, q0.b1_2 focusState,
            q0.u0_2 focusIndex, q0.u0_2 listScrollIndex, q0.u0_2 listScrollOffset, q0.b1_2 showGuideState,
            q0.b1_2 showInfoState, q0.b1_2 showCategoriesState, q0.b1_2 showSettingsState, q0.b1_2 showSearchState,
            q0.b1_2 searchQueryState, q0.b1_2 favoritesState, q0.b1_2 recentChannelsState, q0.b1_2 streamUrlState,
            q0.b1_2 bufferingState, q0.b1_2 lastChannelState, Map categoryNames, q0.b1_2 epgState, int pageSize,
            q0.b1_2 controlsVisibleState, q0.b1_2 numberInputState, q0.b1_2 previousChannelState,
            q0.b1_2 pendingChannelState, q0.b1_2 playbackStartState, wg.d1_2[] hideJobs,
            PlaybackController2 playbackController, q0.z0_2 lastInteractionTime, Map resolvedStreams, q0.y0_2 volumeState,
            q0.b1_2 audioTrackState, Set restrictedCategories, Set restrictedChannels, Map channelCategories,
            String unlockCode, String unlockTitle, q0.b1_2 unlockDialogState, q0.b1_2 unlockInputState,
            q0.b1_2 unlockErrorState) {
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
    public final Object b(Object obj) {
        // The argument is cast without a check, so a value of another type throws
        // ClassCastException.
        com.zenvaria.tv.data.model.EpgProgram program = (com.zenvaria.tv.data.model.EpgProgram) obj;
        EnrichedChannel selected = (EnrichedChannel) this.$selectedChannelState.getValue();
        // Example: if the selected state holds channel B while the captured channel is A, B is
        // checked. If the state holds null, A is checked.
        EnrichedChannel channel = selected == null ? this.$channel : selected;
        // The action is built before the decision so that the same instance can run now or be
        // deferred to requestUnlock. It receives the captured $channel, not the resolved one.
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
            // needsUnlock decides from the restricted category and channel sets plus the
            // channel-to-category map. When it returns true, the action goes to requestUnlock with
            // the code, title and dialog, input and error states, and b does not run it.
            if (LiveTvScreenKt.needsUnlock(this.$restrictedCategories, this.$restrictedChannels, this.$channelCategories, channel)) {
                LiveTvScreenKt.requestUnlock(this.$unlockCode, this.$unlockTitle, this.$unlockDialogState, this.$unlockInputState, this.$unlockErrorState, playlistPickerScreenState);
            } else {
                playlistPickerScreenState.d();
            }
        } else {
            // With no channel there is nothing to check, so the action runs at once.
            playlistPickerScreenState.d();
        }
        return vf.b0_2.a;
    }
}
