/*
 * Captures the full set of screen inputs and, when invoked as a no-argument callback, hands them
 * all in one call to CollectionUtils.showScreen. These inputs are the channel and category data,
 * platform flags, many shared UI and playback state holders, job arrays, callbacks and lookup
 * maps. The constructor only stores its arguments; no value is checked or derived. invoke reorders
 * them: the channel-specific values at the head of the constructor are passed near the end,
 * followed by two fixed values, onBack and a fixed int. Any change to showScreen's parameter list
 * has to be mirrored in the constructor, the fields and invoke.
 */
package app.livetv;

import android.content.Context;

import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ScreenRenderer implements functions.Action {
    /**
     * The fields channel, isFavorite, categoryId, playbackSource, searchQuery, streamInfo and
     * autoPlay describe the item this action was built for; they reach showScreen after all the
     * shared state, just before the fixed 0L and null.
     */
    public final EnrichedChannel channel;
    public final boolean isFavorite;
    public final String categoryId;
    public final PlaybackSource playbackSource;
    public final String searchQuery;
    public final StreamInfo streamInfo;
    public final boolean autoPlay;
    /**
     * onBack is passed after the fixed 0L and null, in the second-to-last position.
     */
    public final functions.Action onBack;
    /**
     * categoryTree goes to showScreen as its first argument.
     */
    public final CategoryTree categoryTree;
    /**
     * The Context reference is kept for as long as this action object lives.
     */
    public final Context context;
    /**
     * isTv, isLowRam, hasTouch, useTunneling and the other primitives are captured at
     * construction, so later changes elsewhere take effect only through a new ScreenRenderer.
     */
    public final boolean isTv;
    /**
     * Each StateValue, MutableLongState and MutableIntState field is the state object itself, not
     * a snapshot of its value, so whatever it holds when invoke runs is what showScreen can read.
     */
    public final runtime.StateValue focusedIndexState;
    public final Set favoriteIds;
    /**
     * channelListState and favoritesState are derived values; they are passed on as objects and
     * are not evaluated here.
     */
    public final runtime.DerivedValue channelListState;
    public final runtime.StateValue selectedCategoryState;
    public final runtime.StateValue searchTextState;
    public final runtime.StateValue showSearchState;
    public final runtime.StateValue showGuideState;
    /**
     * profileName, userAgent and deviceName are strings captured at construction; the same values
     * go to showScreen on every invoke.
     */
    public final String profileName;
    public final OverlayState overlayState;
    public final runtime.StateValue showInfoState;
    public final Set hiddenIds;
    public final Set lockedIds;
    public final Map epgByChannel;
    public final runtime.StateValue playerErrorState;
    public final runtime.StateValue bufferingState;
    public final runtime.StateValue retryState;
    public final runtime.StateValue fullscreenState;
    /**
     * playbackJobs and resolveJobs are arrays passed by reference, so a job stored into a slot is
     * visible to every holder of the same array.
     */
    public final coroutines.Job[] playbackJobs;
    /**
     * The coroutine scope is forwarded as is; this class launches nothing itself.
     */
    public final coroutines.CoroutineScope scope;
    public final runtime.StateValue volumeState;
    public final runtime.StateValue mutedState;
    public final runtime.StateValue subtitleState;
    /**
     * positionState, durationState and lastInteractionState are long-valued state holders; they
     * are forwarded as objects, so values written to them after construction reach showScreen.
     */
    public final runtime.MutableLongState lastInteractionState;
    public final runtime.StateValue osdVisibleState;
    public final runtime.StateValue channelNumberState;
    public final runtime.StateValue numberInputState;
    public final runtime.StateValue zapState;
    public final runtime.StateValue previewState;
    public final runtime.StateValue pipState;
    public final runtime.StateValue sleepTimerState;
    public final runtime.StateValue audioTrackState;
    public final runtime.StateValue qualityState;
    public final String userAgent;
    public final runtime.StateValue catchupState;
    public final runtime.StateValue timeshiftState;
    public final boolean isLowRam;
    /**
     * previousStream and lastChannel are fixed references for this action, separate from the
     * current streamInfo and channel.
     */
    public final StreamInfo previousStream;
    public final runtime.StateValue reconnectState;
    /**
     * playerSettings, channelGuide, streamQuality, overlayState and miniGuideState are plain
     * objects, forwarded exactly as the caller passed them.
     */
    public final state.PlayerSettings playerSettings;
    public final ChannelGuide channelGuide;
    public final String deviceName;
    public final boolean hasTouch;
    public final coroutines.Job[] resolveJobs;
    public final StreamQuality streamQuality;
    public final boolean useTunneling;
    public final runtime.StateValue aspectRatioState;
    public final runtime.StateValue zoomState;
    public final EnrichedChannel lastChannel;
    public final Map logosByChannel;
    public final Map groupsByChannel;
    /**
     * watchTimes is a shared long array, so writes made through it after construction are visible
     * here too.
     */
    public final long[] watchTimes;
    public final runtime.MutableLongState positionState;
    /**
     * overlayContents is an array of three-argument functions, forwarded as the same array object.
     */
    public final functions.Function3[] overlayContents;
    public final runtime.StateValue sidebarState;
    public final runtime.StateValue guideFocusState;
    public final runtime.StateValue infoFocusState;
    public final runtime.StateValue menuState;
    public final runtime.StateValue dialogState;
    public final runtime.StateValue toastState;
    public final runtime.StateValue errorDialogState;
    public final runtime.StateValue exitDialogState;
    public final functions.Function1 onChannelSelected;
    /**
     * The maps (epgByChannel, logosByChannel, groupsByChannel and streamHeaders) and the sets
     * (favoriteIds, hiddenIds and lockedIds) are stored as the same objects the caller passed in.
     */
    public final Map streamHeaders;
    /**
     * initialIndex, maxRetries, columns and selectedTab are plain ints fixed at construction and
     * forwarded unchanged.
     */
    public final int initialIndex;
    public final runtime.StateValue recordState;
    public final runtime.StateValue reminderState;
    public final runtime.StateValue castState;
    public final runtime.MutableLongState durationState;
    /**
     * retryCountState and focusIndexState are int-valued state holders, forwarded the same way;
     * maxRetries is a separate fixed int.
     */
    public final runtime.MutableIntState retryCountState;
    public final int maxRetries;
    public final int columns;
    /**
     * onChannelSelected and onCategorySelected are forwarded untouched; this class never calls
     * them.
     */
    public final functions.Function1 onCategorySelected;
    /**
     * categories is stored as the caller's list, and showScreen gets that same list object, so
     * changes made to it later are visible at invoke time.
     */
    public final List categories;
    public final int selectedTab;
    public final runtime.StateValue backPressState;
    public final runtime.MutableIntState focusIndexState;
    public final focus.FocusRequester focusRequester;
    public final MiniGuideState miniGuideState;
    public final runtime.DerivedValue favoritesState;
    public final runtime.StateValue lockState;

    /**
     * The parameter order matches the field declaration order; showScreen's order differs, so
     * match arguments by name, not by position, when editing.
     */
    public ScreenRenderer(EnrichedChannel channel, boolean isFavorite, String categoryId, PlaybackSource playbackSource,
            String searchQuery, StreamInfo streamInfo, boolean autoPlay, functions.Action onBack, CategoryTree categoryTree,
            Context context, boolean isTv, runtime.StateValue focusedIndexState, Set favoriteIds,
            runtime.DerivedValue channelListState, runtime.StateValue selectedCategoryState, runtime.StateValue searchTextState,
            runtime.StateValue showSearchState, runtime.StateValue showGuideState, String profileName, OverlayState overlayState,
            runtime.StateValue showInfoState, Set hiddenIds, Set lockedIds, Map epgByChannel, runtime.StateValue playerErrorState,
            runtime.StateValue bufferingState, runtime.StateValue retryState, runtime.StateValue fullscreenState,
            coroutines.Job[] playbackJobs, coroutines.CoroutineScope scope, runtime.StateValue volumeState,
            runtime.StateValue mutedState, runtime.StateValue subtitleState, runtime.MutableLongState lastInteractionState,
            runtime.StateValue osdVisibleState, runtime.StateValue channelNumberState, runtime.StateValue numberInputState,
            runtime.StateValue zapState, runtime.StateValue previewState, runtime.StateValue pipState,
            runtime.StateValue sleepTimerState, runtime.StateValue audioTrackState, runtime.StateValue qualityState,
            String userAgent, runtime.StateValue catchupState, runtime.StateValue timeshiftState, boolean isLowRam,
            StreamInfo previousStream, runtime.StateValue reconnectState, state.PlayerSettings playerSettings,
            ChannelGuide channelGuide, String deviceName, boolean hasTouch, coroutines.Job[] resolveJobs,
            StreamQuality streamQuality, boolean useTunneling, runtime.StateValue aspectRatioState, runtime.StateValue zoomState,
            EnrichedChannel lastChannel, Map logosByChannel, Map groupsByChannel, long[] watchTimes,
            runtime.MutableLongState positionState, functions.Function3[] overlayContents, runtime.StateValue sidebarState,
            runtime.StateValue guideFocusState, runtime.StateValue infoFocusState, runtime.StateValue menuState,
            runtime.StateValue dialogState, runtime.StateValue toastState, runtime.StateValue errorDialogState,
            runtime.StateValue exitDialogState, functions.Function1 onChannelSelected, Map streamHeaders, int initialIndex,
            runtime.StateValue recordState, runtime.StateValue reminderState, runtime.StateValue castState,
            runtime.MutableLongState durationState, runtime.MutableIntState retryCountState, int maxRetries, int columns,
            functions.Function1 onCategorySelected, List categories, int selectedTab, runtime.StateValue backPressState,
            runtime.MutableIntState focusIndexState, focus.FocusRequester focusRequester, MiniGuideState miniGuideState,
            runtime.DerivedValue favoritesState, runtime.StateValue lockState) {
        this.channel = channel;
        this.isFavorite = isFavorite;
        this.categoryId = categoryId;
        this.playbackSource = playbackSource;
        this.searchQuery = searchQuery;
        this.streamInfo = streamInfo;
        this.autoPlay = autoPlay;
        this.onBack = onBack;
        this.categoryTree = categoryTree;
        this.context = context;
        this.isTv = isTv;
        this.focusedIndexState = focusedIndexState;
        this.favoriteIds = favoriteIds;
        this.channelListState = channelListState;
        this.selectedCategoryState = selectedCategoryState;
        this.searchTextState = searchTextState;
        this.showSearchState = showSearchState;
        this.showGuideState = showGuideState;
        this.profileName = profileName;
        this.overlayState = overlayState;
        this.showInfoState = showInfoState;
        this.hiddenIds = hiddenIds;
        this.lockedIds = lockedIds;
        this.epgByChannel = epgByChannel;
        this.playerErrorState = playerErrorState;
        this.bufferingState = bufferingState;
        this.retryState = retryState;
        this.fullscreenState = fullscreenState;
        this.playbackJobs = playbackJobs;
        this.scope = scope;
        this.volumeState = volumeState;
        this.mutedState = mutedState;
        this.subtitleState = subtitleState;
        this.lastInteractionState = lastInteractionState;
        this.osdVisibleState = osdVisibleState;
        this.channelNumberState = channelNumberState;
        this.numberInputState = numberInputState;
        this.zapState = zapState;
        this.previewState = previewState;
        this.pipState = pipState;
        this.sleepTimerState = sleepTimerState;
        this.audioTrackState = audioTrackState;
        this.qualityState = qualityState;
        this.userAgent = userAgent;
        this.catchupState = catchupState;
        this.timeshiftState = timeshiftState;
        this.isLowRam = isLowRam;
        this.previousStream = previousStream;
        this.reconnectState = reconnectState;
        this.playerSettings = playerSettings;
        this.channelGuide = channelGuide;
        this.deviceName = deviceName;
        this.hasTouch = hasTouch;
        this.resolveJobs = resolveJobs;
        this.streamQuality = streamQuality;
        this.useTunneling = useTunneling;
        this.aspectRatioState = aspectRatioState;
        this.zoomState = zoomState;
        this.lastChannel = lastChannel;
        this.logosByChannel = logosByChannel;
        this.groupsByChannel = groupsByChannel;
        this.watchTimes = watchTimes;
        this.positionState = positionState;
        this.overlayContents = overlayContents;
        this.sidebarState = sidebarState;
        this.guideFocusState = guideFocusState;
        this.infoFocusState = infoFocusState;
        this.menuState = menuState;
        this.dialogState = dialogState;
        this.toastState = toastState;
        this.errorDialogState = errorDialogState;
        this.exitDialogState = exitDialogState;
        this.onChannelSelected = onChannelSelected;
        this.streamHeaders = streamHeaders;
        this.initialIndex = initialIndex;
        this.recordState = recordState;
        this.reminderState = reminderState;
        this.castState = castState;
        this.durationState = durationState;
        this.retryCountState = retryCountState;
        this.maxRetries = maxRetries;
        this.columns = columns;
        this.onCategorySelected = onCategorySelected;
        this.categories = categories;
        this.selectedTab = selectedTab;
        this.backPressState = backPressState;
        this.focusIndexState = focusIndexState;
        this.focusRequester = focusRequester;
        this.miniGuideState = miniGuideState;
        this.favoritesState = favoritesState;
        this.lockState = lockState;
    }

    @Override
    public final Object invoke() {
        // The argument order follows showScreen's signature, not the constructor: shared state and
        // environment come first, then channel, isFavorite, categoryId, playbackSource,
        // searchQuery, streamInfo and autoPlay, then 0L, null, onBack and a fixed int.
        CollectionUtils.showScreen(categoryTree, context, isTv, focusedIndexState, favoriteIds, channelListState,
                selectedCategoryState, searchTextState, showSearchState, showGuideState, profileName, overlayState,
                showInfoState, hiddenIds, lockedIds, epgByChannel, playerErrorState, bufferingState, retryState,
                fullscreenState, playbackJobs, scope, volumeState, mutedState, subtitleState, lastInteractionState,
                osdVisibleState, channelNumberState, numberInputState, zapState, previewState, pipState, sleepTimerState,
                audioTrackState, qualityState, userAgent, catchupState, timeshiftState, isLowRam, previousStream,
                reconnectState, playerSettings, channelGuide, deviceName, hasTouch, resolveJobs, streamQuality,
                useTunneling, aspectRatioState, zoomState, lastChannel, logosByChannel, groupsByChannel, watchTimes,
                positionState, overlayContents, sidebarState, guideFocusState, infoFocusState, menuState, dialogState,
                toastState, errorDialogState, exitDialogState, onChannelSelected, streamHeaders, initialIndex,
                recordState, reminderState, castState, durationState, retryCountState, maxRetries, columns,
                onCategorySelected, categories, selectedTab, backPressState, focusIndexState, focusRequester,
                miniGuideState, favoritesState, lockState, channel, isFavorite, categoryId, playbackSource, searchQuery,
                streamInfo, autoPlay, 0L, null, onBack, 201326592);
        // Always returns Unit; whatever showScreen produces is not kept.
        return stdlib.Unit.INSTANCE;
    }
}
