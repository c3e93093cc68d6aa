/*
 * Acts as a per-channel callback: each call works out the selected group's title and child ids
 * from the catalog, then tests the channel against two flags, the id list and the group. When the
 * test passes, it hands most of the screen state it was built with to playChannel, together with
 * two freshly built startup callbacks. The class holds no mutable state of its own. All changes
 * happen through the MutableState holders, arrays and scope passed to its constructor.
 */
package app.livetv

import android.content.Context
import androidx.compose.runtime.MutableState
import app.data.LiveTvRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Starts playback of a channel automatically when it is on the safe startup list and belongs to the selected group.
 */
class LiveTvChannelProcessor(
    val config: LiveTvCatalog,
    val groupFilter: Boolean,
    val startupEnabled: Boolean,
    val safeChannelNames: List<String>,
    val selectedGroup: MutableState<String?>,
    val channelMap: LinkedHashMap<String, Any?>,
    val channelGroups: Map<String, Any?>,
    val sortState: MutableState<Any?>,
    val sortMode: Int,
    val searchText: MutableState<String>,
    val filterText: MutableState<String?>,
    val focusedIndex: MutableState<Int>,
    val lastCommitted: MutableState<Any?>,
    val pendingChannel: MutableState<Any?>,
    val scrollState: q0.u0_2,
    val expanded: MutableState<Boolean?>,
    val dialogShown: MutableState<Boolean?>,
    val loading: MutableState<Boolean?>,
    val errorMessage: MutableState<String?>,
    val hiddenChannels: Set<String>,
    val visibleChannels: Set<String>,
    val channelIndex: Map<String, Any?>,
    val primaryGroup: String?,
    val secondaryGroup: String?,
    val groupsState: MutableState<Any?>,
    val favoritesState: MutableState<Any?>,
    val recentState: MutableState<Any?>,
    val filters: Array<lg.g_2>,
    val visibleState: MutableState<Any?>,
    val listState: q0.z0_2,
    val pagerState: q0.y0_2,
    val currentGroupName: String?,
    val channelRows: Array<Job?>,
    val rowIndex: q0.u0_2,
    val rowOffset: q0.u0_2,
    val columnIndex: q0.u0_2,
    val columnState: q0.z0_2,
    val gridState: MutableState<Any?>,
    val selectionState: q0.u0_2,
    val menuState: q0.u0_2,
    val sidebarState: q0.u0_2,
    val overlayState: MutableState<Any?>,
    val toastState: MutableState<Any?>,
    val timerState: MutableState<Any?>,
    val animationState: MutableState<Any?>,
    val keyState: MutableState<Any?>,
    val focusState: MutableState<Any?>,
    val pinState: MutableState<Any?>,
    val dragState: MutableState<Any?>,
    val sheetState: MutableState<Any?>,
    val appContext: Context,
    val isTv: Boolean,
    val channelIds: Set<String>,
    val session: LiveTvSession,
    val epgState: MutableState<Any?>,
    val epgLoading: MutableState<Any?>,
    val epgError: MutableState<String?>,
    val rowsCache: Array<Job?>,
    val scope: CoroutineScope,
    val jobState: MutableState<Job?>,
    val jobRef: MutableState<Job?>,
    val tuneState: MutableState<Any?>,
    val retained: Boolean,
    val initialQuality: LiveTvInitialQuality,
    val repository: LiveTvRepository,
    val cacheHolder: LiveTvQualityStore,
    val isPreview: Boolean,
    val healthStore: LiveTvHealthStore,
    val retryEnabled: Boolean,
    val selection: MutableState<Any?>,
    val tuner: EnrichedChannel,
    val channelMapById: Map<String, Any?>,
    val focusedSlots: LongArray,
    val stateRef: q0.z0_2,
    val onFocus: Function1<EnrichedChannel, Unit>,
    val columnCount: Int,
    val rowCount: Int,
    val onCommit: Function1<EnrichedChannel, Unit>,
    val channelList: List<EnrichedChannel>,
    val pageSize: Int,
    val pageState: MutableState<Any?>,
    val loadState: q0.y0_2,
    val modifier: g1.m_2,
    val screenState: LiveTvScreenHost,
    val flag: q0.u0_2,
    val focusRequester: MutableState<Any?>,
) : Function1<EnrichedChannel, Unit> {
    // Returns Unit either way; the only effect comes from the playChannel call when the test
    // passes.
    override fun invoke(channel: EnrichedChannel) {
        // The group title is only needed when collectChildIds returns null, but both values are
        // computed up front on every call.
        val src = groupTitle(config, selectedGroup.value)
        // A non-null result turns the group test into a set lookup; null falls back to matching
        // the title.
        val groupIds = collectChildIds(config, selectedGroup.value)
        val source = channel.source
        // The conditions short-circuit, so with either flag false nothing else is checked.
        // Example: both flags are true, source.id is listed, groupIds = {"News"} and source.group
        // is " News ". The trimmed value "News" matches, so startup proceeds.
        val autoStartAllowed = groupFilter && startupEnabled && safeChannelNames.contains(source.id) && if (groupIds != null) {
            source.group.trim() in groupIds
        } else {
            // In this branch the raw, untrimmed group string is handed to matchesChannelGroup.
            matchesChannelGroup(source.group, src)
        }
        if (autoStartAllowed) {
            // The value read here goes to both callbacks and to playChannel, so all three receive
            // the same group name.
            val groupName = selectedGroup.value
            // StartupTuneCallback captures the channel, the group name and the list, sort, search,
            // focus and dialog state.
            val tuneCallback = StartupTuneCallback(groupName, channel, channelMap, channelGroups, sortState, sortMode, searchText, filterText, focusedIndex, lastCommitted, pendingChannel, scrollState, expanded, dialogShown)
            // StartupTuneFallback gets the same channel and group name plus a much wider set of
            // list, grid, overlay and group state.
            val tuneFallback = StartupTuneFallback(channel, groupName, loading, errorMessage, hiddenChannels, visibleChannels, channelIndex, primaryGroup, secondaryGroup, groupsState, favoritesState, recentState, filters, visibleState, channelGroups, sortState, sortMode, searchText, filterText, focusedIndex, lastCommitted, listState, pagerState, channelMap, currentGroupName, channelRows, rowIndex, rowOffset, columnIndex, columnState, gridState, selectionState, menuState, sidebarState, overlayState, toastState, timerState, animationState, keyState, focusState, pinState, dragState, sheetState, dialogShown, pendingChannel, scrollState, expanded)
            // Besides the state holders, the call passes the channel, the group name and the two
            // callbacks. The remaining literal arguments are the same fixed values on every call
            // from this class.
            playChannel(config, appContext, isTv, selectedGroup, channelIds, selectionState, overlayState, animationState, visibleState, focusedIndex, primaryGroup, session, errorMessage, hiddenChannels, visibleChannels, channelIndex, loading, epgState, epgLoading, epgError, rowsCache, scope, rowIndex, rowOffset, columnIndex, columnState, pendingChannel, jobState, jobRef, expanded, dragState, recentState, tuneState, sheetState, scrollState, secondaryGroup, groupsState, favoritesState, retained, initialQuality, sortState, repository, cacheHolder, currentGroupName, isPreview, channelRows, healthStore, retryEnabled, pinState, selection, tuner, channelMapById, channelMap, focusedSlots, stateRef, filters, gridState, menuState, sidebarState, toastState, timerState, keyState, focusState, dialogShown, onFocus, channelGroups, sortMode, searchText, filterText, lastCommitted, listState, pagerState, columnCount, rowCount, onCommit, channelList, pageSize, pageState, loadState, modifier, screenState, flag, focusRequester, channel, false, groupName, null, null, null, false, 0L, tuneCallback, tuneFallback, 131072000)
        } else {
            // the selected group is still read when the channel is skipped
            selectedGroup.value
        }
    }
}
