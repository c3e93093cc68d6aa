/*
 * Builds a Compose disposable-effect body that decides, each time it is invoked, whether the live
 * TV view should own key input. The view qualifies only when the channel list is open, search,
 * settings, player and overlay are all closed, and there is no active dialog. In that case the
 * view is made focusable and focused, gets a PlayerKeyListener built from the constructor values,
 * and a TaskRunnable over the view is returned. In any other case the view is left untouched and
 * an EffectDisposer is returned. Apart from view, isPlayerVisible and activeDialog, every
 * constructor field is passed on to that listener.
 */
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
    val isChannelListOpen: q0.b1_2<Any?>,
    val isSearchActive: q0.b1_2<Any?>,
    val isSettingsOpen: q0.b1_2<Any?>,
    val isPlayerVisible: q0.b1_2<Any?>,
    val isOverlayShown: q0.b1_2<Any?>,
    val activeDialog: q0.b1_2<Any?>,
    val keyHandlers: Array<(Any?) -> Any?>,
    val navigator: PlaybackController2,
    val clickHandlers: Array<() -> Unit>,
    val eventLogger: io.sentry.y6_2,
    val rowItems: Array<wg.d1_2>,
    val menuItems: Array<vf.l_2>,
    val onBack: (Any?) -> Any?,
    val channelIndex: LinkedHashMap<Any?, Any?>,
    val categoryMap: Map<Any?, Any?>,
    val channelList: List<Any?>,
    val sourceList: List<Any?>,
    val resolvedSources: Map<Any?, Any?>,
    val isLoading: q0.b1_2<Any?>,
    val isBuffering: q0.b1_2<Any?>,
    val isLive: q0.b1_2<Any?>,
    val isPaused: q0.b1_2<Any?>,
    val isMuted: q0.b1_2<Any?>,
    val isFullscreen: q0.b1_2<Any?>,
    val isFocused: q0.b1_2<Any?>,
    val hasError: q0.b1_2<Any?>,
    val isReady: q0.b1_2<Any?>,
    val isLoaded: q0.b1_2<Any?>,
    val isExpanded: q0.b1_2<Any?>,
    val scrollState: q0.u0_2<Any?>,
    val isVisible: q0.b1_2<Any?>,
    val isEnabled: q0.b1_2<Any?>,
    val isPinned: q0.b1_2<Any?>,
    val isHidden: q0.b1_2<Any?>,
    val listState: q0.u0_2<Any?>,
    val pagerState: q0.z0_2,
    val isRefreshing: q0.b1_2<Any?>,
    val isDirty: q0.b1_2<Any?>,
    val isActive: q0.b1_2<Any?>,
    val progressState: q0.z0_2,
    val actionHandlers: Array<() -> Unit>,
    val rowCount: Int,
    val columnCount: Int,
    val rowArray: Array<wg.d1_2>,
    val timestamps: LongArray,
    val onSelect: (Any?) -> Any?,
    val onDismiss: (Any?) -> Any?,
    val listeners: Array<(Any?, Any?, Any?, Any?) -> Unit>,
    val pendingItems: List<Any?>,
    val searchQuery: q0.u0_2<Any?>,
    val hasQuery: q0.b1_2<Any?>,
    val recentItems: List<Any?>,
    val lastSeenIds: LongArray,
    val selectionState: q0.z0_2,
    val historyIds: LongArray,
    val sourceUrl: String,
    val selectedIds: Set<Any?>,
    val expandedIds: Set<Any?>,
    val filterState: q0.u0_2<Any?>,
    val sortState: q0.u0_2<Any?>,
    val detailState: q0.u0_2<Any?>,
    val isTimeShifted: Boolean,
    val playbackState: EnrichedChannel,
    val optionsState: LiveTvHealthRecord,
    val trackState: StreamHealthStore,
    val subtitleState: CatchupCache,
    val networkInfo: WeakDeviceProfile,
    val isDebugMode: Boolean,
    val settings: PlaybackController,
    val errorState: q0.u0_2<Any?>,
    val timeoutPolicy: ChannelHealthStore,
    val hasSubtitles: q0.b1_2<Any?>,
    val retryCount: q0.u0_2<Any?>,
    val labelMap: Map<Any?, Any?>,
    val menuActions: Array<(Any?, Any?, Any?) -> Unit>,
    val profileId: String,
    val extraRows: Array<wg.d1_2>,
    val focusIndex: q0.z0_2,
    val pageState: q0.u0_2<Any?>,
    val loadState: q0.u0_2<Any?>,
    val syncState: q0.u0_2<Any?>,
    val isAutoplay: q0.b1_2<Any?>,
    val isReversed: q0.b1_2<Any?>,
    val isLocked: q0.b1_2<Any?>,
    val positionState: q0.z0_2,
    val volumeState: q0.y0_2,
    val brightnessState: q0.y0_2,
) : (DisposableEffectScope) -> Any? {

    // The panel and dialog flags are read once per call, and this method does not watch them
    // afterwards.
    override fun invoke(scope: DisposableEffectScope): Any? {
        // Each helper turns its state holder into a Boolean. All five are called here, before the
        // gate, so each one runs whatever the others return.
        val chOpen = channelListOpen(isChannelListOpen)
        val srActive = searchActive(isSearchActive)
        val stOpen = settingsOpen(isSettingsOpen)
        val pVisible = playerVisible(isPlayerVisible)
        val ovShown = overlayShown(isOverlayShown)

        // All six terms must hold. For example, with the channel list open, the other four panels
        // closed and activeDialog null, focus is taken, while opening settings sends control to
        // the else branch. Because of short-circuiting, only the activeDialog read is skipped when
        // an earlier term is false. That value must be null or an EnrichedChannel, since any other
        // non-null value makes the cast throw ClassCastException.
        return if (chOpen &&
            !srActive &&
            !stOpen &&
            !pVisible &&
            !ovShown &&
            activeDialog.value as EnrichedChannel? == null
        ) {
            // Both flags must be set first, because requestFocus does nothing on a view that is
            // not focusable and in touch mode also needs focusableInTouchMode.
            view.isFocusable = true
            view.isFocusableInTouchMode = true
            // Key events are dispatched to the focused view, so without focus the listener
            // installed next would not receive keys.
            view.requestFocus()
            // A View holds a single OnKeyListener, so this replaces any earlier one. The arguments
            // are positional and their order differs from this class's fields: isSearchActive,
            // isSettingsOpen, isOverlayShown and isChannelListOpen sit elsewhere. The list must
            // therefore track PlayerKeyListener's parameters exactly whenever either side changes.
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
            // This is returned only in the branch that installed the listener, and it is built
            // over the same view that now holds focus.
            TaskRunnable(12, view)
        } else {
            // When the gate fails, the view's focus flags and key listener stay as they were and
            // this object is returned instead.
            EffectDisposer(1)
        }
    }
}
