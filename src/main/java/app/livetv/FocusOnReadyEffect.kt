package app.livetv

import android.view.View
import androidx.compose.runtime.DisposableEffectScope
import app.compose.TaskRunnable
import app.core.WeakDeviceProfile

/**
 * Takes focus and installs the key listener when no other panel or dialog is showing.
 */
class FocusOnReadyEffect(
    val view: View,
    val isChannelListOpen: androidx.compose.runtime.MutableState<Any?>,
    val isSearchActive: androidx.compose.runtime.MutableState<Any?>,
    val isSettingsOpen: androidx.compose.runtime.MutableState<Any?>,
    val isPlayerVisible: androidx.compose.runtime.MutableState<Any?>,
    val isOverlayShown: androidx.compose.runtime.MutableState<Any?>,
    val activeDialog: androidx.compose.runtime.MutableState<Any?>,
    val keyHandlers: Array<(Any?) -> Any?>,
    val navigator: PlaybackController2,
    val clickHandlers: Array<() -> Unit>,
    val eventLogger: io.sentry.y6_2,
    val rowItems: Array<kotlinx.coroutines.Job>,
    val menuItems: Array<kotlin.Pair>,
    val onBack: (Any?) -> Any?,
    val channelIndex: LinkedHashMap<Any?, Any?>,
    val categoryMap: Map<Any?, Any?>,
    val channelList: List<Any?>,
    val sourceList: List<Any?>,
    val resolvedSources: Map<Any?, Any?>,
    val isLoading: androidx.compose.runtime.MutableState<Any?>,
    val isBuffering: androidx.compose.runtime.MutableState<Any?>,
    val isLive: androidx.compose.runtime.MutableState<Any?>,
    val isPaused: androidx.compose.runtime.MutableState<Any?>,
    val isMuted: androidx.compose.runtime.MutableState<Any?>,
    val isFullscreen: androidx.compose.runtime.MutableState<Any?>,
    val isFocused: androidx.compose.runtime.MutableState<Any?>,
    val hasError: androidx.compose.runtime.MutableState<Any?>,
    val isReady: androidx.compose.runtime.MutableState<Any?>,
    val isLoaded: androidx.compose.runtime.MutableState<Any?>,
    val isExpanded: androidx.compose.runtime.MutableState<Any?>,
    val scrollState: androidx.compose.runtime.MutableState<Any?>,
    val isVisible: androidx.compose.runtime.MutableState<Any?>,
    val isEnabled: androidx.compose.runtime.MutableState<Any?>,
    val isPinned: androidx.compose.runtime.MutableState<Any?>,
    val isHidden: androidx.compose.runtime.MutableState<Any?>,
    val listState: androidx.compose.runtime.MutableState<Any?>,
    val pagerState: androidx.compose.runtime.MutableLongState,
    val isRefreshing: androidx.compose.runtime.MutableState<Any?>,
    val isDirty: androidx.compose.runtime.MutableState<Any?>,
    val isActive: androidx.compose.runtime.MutableState<Any?>,
    val progressState: androidx.compose.runtime.MutableLongState,
    val actionHandlers: Array<() -> Unit>,
    val rowCount: Int,
    val columnCount: Int,
    val rowArray: Array<kotlinx.coroutines.Job>,
    val timestamps: LongArray,
    val onSelect: (Any?) -> Any?,
    val onDismiss: (Any?) -> Any?,
    val listeners: Array<(Any?, Any?, Any?, Any?) -> Unit>,
    val pendingItems: List<Any?>,
    val searchQuery: androidx.compose.runtime.MutableState<Any?>,
    val hasQuery: androidx.compose.runtime.MutableState<Any?>,
    val recentItems: List<Any?>,
    val lastSeenIds: LongArray,
    val selectionState: androidx.compose.runtime.MutableLongState,
    val historyIds: LongArray,
    val sourceUrl: String,
    val selectedIds: Set<Any?>,
    val expandedIds: Set<Any?>,
    val filterState: androidx.compose.runtime.MutableState<Any?>,
    val sortState: androidx.compose.runtime.MutableState<Any?>,
    val detailState: androidx.compose.runtime.MutableState<Any?>,
    val isTimeShifted: Boolean,
    val playbackState: EnrichedChannel,
    val optionsState: LiveTvHealthRecord,
    val trackState: StreamHealthStore,
    val subtitleState: CatchupCache,
    val networkInfo: WeakDeviceProfile,
    val isDebugMode: Boolean,
    val settings: PlaybackController,
    val errorState: androidx.compose.runtime.MutableState<Any?>,
    val timeoutPolicy: ChannelHealthStore,
    val hasSubtitles: androidx.compose.runtime.MutableState<Any?>,
    val retryCount: androidx.compose.runtime.MutableState<Any?>,
    val labelMap: Map<Any?, Any?>,
    val menuActions: Array<(Any?, Any?, Any?) -> Unit>,
    val profileId: String,
    val extraRows: Array<kotlinx.coroutines.Job>,
    val focusIndex: androidx.compose.runtime.MutableLongState,
    val pageState: androidx.compose.runtime.MutableState<Any?>,
    val loadState: androidx.compose.runtime.MutableState<Any?>,
    val syncState: androidx.compose.runtime.MutableState<Any?>,
    val isAutoplay: androidx.compose.runtime.MutableState<Any?>,
    val isReversed: androidx.compose.runtime.MutableState<Any?>,
    val isLocked: androidx.compose.runtime.MutableState<Any?>,
    val positionState: androidx.compose.runtime.MutableLongState,
    val volumeState: androidx.compose.runtime.MutableIntState,
    val brightnessState: androidx.compose.runtime.MutableIntState,
) : (DisposableEffectScope) -> Any? {

    // Runs as the body of a DisposableEffect; whichever object a branch builds is returned as the
    // effect's result.
    override fun invoke(scope: DisposableEffectScope): Any? {
        // Each panel flag is read once into a local, so the check below works on a single reading
        // of each.
        val chOpen = channelListOpen(isChannelListOpen)
        val srActive = searchActive(isSearchActive)
        val stOpen = settingsOpen(isSettingsOpen)
        val pVisible = playerVisible(isPlayerVisible)
        val ovShown = overlayShown(isOverlayShown)

        // Focus is taken only when the channel list is open and no search, settings, player,
        // overlay or dialog is showing. activeDialog must hold null or an EnrichedChannel, or the
        // cast throws.
        return if (chOpen &&
            !srActive &&
            !stOpen &&
            !pVisible &&
            !ovShown &&
            activeDialog.value as EnrichedChannel? == null
        ) {
            // requestFocus does nothing on a view that is not focusable, and in touch mode it also
            // needs focusableInTouchMode, so both are set first.
            view.isFocusable = true
            view.isFocusableInTouchMode = true
            view.requestFocus()
            // The listener gets the state holders themselves, not their current values. Many
            // parameters share a type, so the compiler cannot catch a swapped position. Note that
            // isSearchActive, isSettingsOpen, isOverlayShown and isChannelListOpen sit at
            // different positions than in this constructor.
            view.setOnKeyListener(
                PlayerKeyListener(
                    keyHandlers,
                    navigator,
                    clickHandlers,
                    eventLogger,
                    rowItems,
                    menuItems,
                    onBack,
                    channelIndex,
                    categoryMap,
                    channelList,
                    sourceList,
                    resolvedSources,
                    isLoading,
                    isBuffering,
                    isLive,
                    isPaused,
                    isMuted,
                    isFullscreen,
                    isFocused,
                    hasError,
                    isReady,
                    isLoaded,
                    isExpanded,
                    scrollState,
                    isVisible,
                    isEnabled,
                    isPinned,
                    isSearchActive,
                    isHidden,
                    listState,
                    isSettingsOpen,
                    pagerState,
                    isRefreshing,
                    isDirty,
                    isActive,
                    progressState,
                    actionHandlers,
                    rowCount,
                    columnCount,
                    rowArray,
                    timestamps,
                    onSelect,
                    onDismiss,
                    listeners,
                    pendingItems,
                    searchQuery,
                    hasQuery,
                    recentItems,
                    lastSeenIds,
                    selectionState,
                    historyIds,
                    sourceUrl,
                    selectedIds,
                    expandedIds,
                    filterState,
                    sortState,
                    detailState,
                    isTimeShifted,
                    playbackState,
                    optionsState,
                    trackState,
                    subtitleState,
                    networkInfo,
                    isDebugMode,
                    settings,
                    errorState,
                    timeoutPolicy,
                    hasSubtitles,
                    retryCount,
                    labelMap,
                    menuActions,
                    profileId,
                    extraRows,
                    focusIndex,
                    pageState,
                    loadState,
                    syncState,
                    isAutoplay,
                    isReversed,
                    isLocked,
                    isOverlayShown,
                    isChannelListOpen,
                    positionState,
                    volumeState,
                    brightnessState
                )
            )
            // Only this result holds a reference to the view.
            TaskRunnable(12, view)
        } else {
            // No focus request and no listener call happen here, so a listener set earlier stays
            // on the view.
            EffectDisposer(1)
        }
    }
}
