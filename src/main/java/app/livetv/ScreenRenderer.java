package app.livetv;

import android.content.Context;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Captures every input of CollectionUtils.showScreen at construction and forwards them all in one
 * call when invoked. Nothing is checked or converted here, so nulls reach showScreen unchanged.
 */
public final class ScreenRenderer implements kotlin.jvm.functions.Function0 {
    public final EnrichedChannel channel;
    /**
     * Plain values are copied at construction: the booleans isFavorite, isTv, isLowRam, hasTouch,
     * useTunneling and autoPlay, the ints initialIndex, maxRetries, columns and selectedTab, and
     * the Strings. A later change to any of them needs a new ScreenRenderer. The state holders, by
     * contrast, are shared references.
     */
    public final boolean isFavorite;
    public final String categoryId;
    public final PlaybackSource playbackSource;
    public final String searchQuery;
    public final StreamInfo streamInfo;
    public final boolean autoPlay;
    public final kotlin.jvm.functions.Function0 onBack;
    public final CategoryTree categoryTree;
    public final Context context;
    public final boolean isTv;
    public final androidx.compose.runtime.MutableState focusedIndexState;
    public final Set favoriteIds;
    public final androidx.compose.runtime.State channelListState;
    public final androidx.compose.runtime.MutableState selectedCategoryState;
    public final androidx.compose.runtime.MutableState searchTextState;
    public final androidx.compose.runtime.MutableState showSearchState;
    public final androidx.compose.runtime.MutableState showGuideState;
    public final String profileName;
    public final OverlayState overlayState;
    public final androidx.compose.runtime.MutableState showInfoState;
    public final Set hiddenIds;
    public final Set lockedIds;
    public final Map epgByChannel;
    public final androidx.compose.runtime.MutableState playerErrorState;
    public final androidx.compose.runtime.MutableState bufferingState;
    public final androidx.compose.runtime.MutableState retryState;
    public final androidx.compose.runtime.MutableState fullscreenState;
    /**
     * playbackJobs, resolveJobs, watchTimes and overlayContents are arrays stored by reference.
     * Writes to their slots after construction are visible at call time, but the array identity
     * itself never changes.
     */
    public final kotlinx.coroutines.Job[] playbackJobs;
    public final kotlinx.coroutines.CoroutineScope scope;
    public final androidx.compose.runtime.MutableState volumeState;
    public final androidx.compose.runtime.MutableState mutedState;
    public final androidx.compose.runtime.MutableState subtitleState;
    public final androidx.compose.runtime.MutableLongState lastInteractionState;
    public final androidx.compose.runtime.MutableState osdVisibleState;
    public final androidx.compose.runtime.MutableState channelNumberState;
    public final androidx.compose.runtime.MutableState numberInputState;
    public final androidx.compose.runtime.MutableState zapState;
    public final androidx.compose.runtime.MutableState previewState;
    public final androidx.compose.runtime.MutableState pipState;
    public final androidx.compose.runtime.MutableState sleepTimerState;
    public final androidx.compose.runtime.MutableState audioTrackState;
    public final androidx.compose.runtime.MutableState qualityState;
    public final String userAgent;
    public final androidx.compose.runtime.MutableState catchupState;
    public final androidx.compose.runtime.MutableState timeshiftState;
    public final boolean isLowRam;
    public final StreamInfo previousStream;
    public final androidx.compose.runtime.MutableState reconnectState;
    public final PlayerSettings playerSettings;
    public final ChannelGuide channelGuide;
    public final String deviceName;
    public final boolean hasTouch;
    public final kotlinx.coroutines.Job[] resolveJobs;
    public final StreamQuality streamQuality;
    public final boolean useTunneling;
    public final androidx.compose.runtime.MutableState aspectRatioState;
    public final androidx.compose.runtime.MutableState zoomState;
    public final EnrichedChannel lastChannel;
    public final Map logosByChannel;
    public final Map groupsByChannel;
    public final long[] watchTimes;
    public final androidx.compose.runtime.MutableLongState positionState;
    public final kotlin.jvm.functions.Function3[] overlayContents;
    public final androidx.compose.runtime.MutableState sidebarState;
    public final androidx.compose.runtime.MutableState guideFocusState;
    public final androidx.compose.runtime.MutableState infoFocusState;
    public final androidx.compose.runtime.MutableState menuState;
    public final androidx.compose.runtime.MutableState dialogState;
    public final androidx.compose.runtime.MutableState toastState;
    public final androidx.compose.runtime.MutableState errorDialogState;
    public final androidx.compose.runtime.MutableState exitDialogState;
    public final kotlin.jvm.functions.Function1 onChannelSelected;
    public final Map streamHeaders;
    public final int initialIndex;
    public final androidx.compose.runtime.MutableState recordState;
    public final androidx.compose.runtime.MutableState reminderState;
    public final androidx.compose.runtime.MutableState castState;
    public final androidx.compose.runtime.MutableLongState durationState;
    public final androidx.compose.runtime.MutableIntState retryCountState;
    public final int maxRetries;
    public final int columns;
    public final kotlin.jvm.functions.Function1 onCategorySelected;
    public final List categories;
    public final int selectedTab;
    public final androidx.compose.runtime.MutableState backPressState;
    public final androidx.compose.runtime.MutableIntState focusIndexState;
    public final androidx.compose.ui.focus.FocusRequester focusRequester;
    public final MiniGuideState miniGuideState;
    public final androidx.compose.runtime.State favoritesState;
    public final androidx.compose.runtime.MutableState lockState;

    /**
     * Constructor order and call order differ. The first eight parameters, channel through onBack,
     * go to the end of the showScreen call, with onBack placed after 0L and null, while
     * categoryTree comes first. Many neighbouring parameters share a type (StateValue, boolean,
     * int, Set, Map, String), so the compiler does not catch a swap.
     */
    public ScreenRenderer(EnrichedChannel channel, boolean isFavorite, String categoryId, PlaybackSource playbackSource,
            String searchQuery, StreamInfo streamInfo, boolean autoPlay, kotlin.jvm.functions.Function0 onBack, CategoryTree categoryTree,
            Context context, boolean isTv, androidx.compose.runtime.MutableState focusedIndexState, Set favoriteIds,
            androidx.compose.runtime.State channelListState, androidx.compose.runtime.MutableState selectedCategoryState, androidx.compose.runtime.MutableState searchTextState,
            androidx.compose.runtime.MutableState showSearchState, androidx.compose.runtime.MutableState showGuideState, String profileName, OverlayState overlayState,
            androidx.compose.runtime.MutableState showInfoState, Set hiddenIds, Set lockedIds, Map epgByChannel, androidx.compose.runtime.MutableState playerErrorState,
            androidx.compose.runtime.MutableState bufferingState, androidx.compose.runtime.MutableState retryState, androidx.compose.runtime.MutableState fullscreenState,
            kotlinx.coroutines.Job[] playbackJobs, kotlinx.coroutines.CoroutineScope scope, androidx.compose.runtime.MutableState volumeState,
            androidx.compose.runtime.MutableState mutedState, androidx.compose.runtime.MutableState subtitleState, androidx.compose.runtime.MutableLongState lastInteractionState,
            androidx.compose.runtime.MutableState osdVisibleState, androidx.compose.runtime.MutableState channelNumberState, androidx.compose.runtime.MutableState numberInputState,
            androidx.compose.runtime.MutableState zapState, androidx.compose.runtime.MutableState previewState, androidx.compose.runtime.MutableState pipState,
            androidx.compose.runtime.MutableState sleepTimerState, androidx.compose.runtime.MutableState audioTrackState, androidx.compose.runtime.MutableState qualityState,
            String userAgent, androidx.compose.runtime.MutableState catchupState, androidx.compose.runtime.MutableState timeshiftState, boolean isLowRam,
            StreamInfo previousStream, androidx.compose.runtime.MutableState reconnectState, PlayerSettings playerSettings,
            ChannelGuide channelGuide, String deviceName, boolean hasTouch, kotlinx.coroutines.Job[] resolveJobs,
            StreamQuality streamQuality, boolean useTunneling, androidx.compose.runtime.MutableState aspectRatioState, androidx.compose.runtime.MutableState zoomState,
            EnrichedChannel lastChannel, Map logosByChannel, Map groupsByChannel, long[] watchTimes,
            androidx.compose.runtime.MutableLongState positionState, kotlin.jvm.functions.Function3[] overlayContents, androidx.compose.runtime.MutableState sidebarState,
            androidx.compose.runtime.MutableState guideFocusState, androidx.compose.runtime.MutableState infoFocusState, androidx.compose.runtime.MutableState menuState,
            androidx.compose.runtime.MutableState dialogState, androidx.compose.runtime.MutableState toastState, androidx.compose.runtime.MutableState errorDialogState,
            androidx.compose.runtime.MutableState exitDialogState, kotlin.jvm.functions.Function1 onChannelSelected, Map streamHeaders, int initialIndex,
            androidx.compose.runtime.MutableState recordState, androidx.compose.runtime.MutableState reminderState, androidx.compose.runtime.MutableState castState,
            androidx.compose.runtime.MutableLongState durationState, androidx.compose.runtime.MutableIntState retryCountState, int maxRetries, int columns,
            kotlin.jvm.functions.Function1 onCategorySelected, List categories, int selectedTab, androidx.compose.runtime.MutableState backPressState,
            androidx.compose.runtime.MutableIntState focusIndexState, androidx.compose.ui.focus.FocusRequester focusRequester, MiniGuideState miniGuideState,
            androidx.compose.runtime.State favoritesState, androidx.compose.runtime.MutableState lockState) {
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
        // 0L, null and 201326592 are fixed on every call and come from no field. The argument
        // order must track showScreen's parameter list exactly.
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
        return kotlin.Unit.INSTANCE;
    }
}
