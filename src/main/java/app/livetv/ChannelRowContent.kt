/*
 * Returns the composable body that a lazy list runs for each guide row index, turning one
 * GuideRowEntry into a channel cell, a one-dp divider and a horizontally scrolling EPG strip. The
 * row's item must be an EnrichedChannel, because the cast fails for any other type. The row reads
 * its EPG snapshot through derived state, then filters, deduplicates and sorts the programs for
 * the visible time window. Caller-owned MutableStates, maps and jobs are handed unchanged to
 * action objects that are remembered per row. Each row's focus requester is registered under its
 * key while the row is composed.
 */
package app.livetv

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import channelactions.ChannelActionLambda
import com.zenvaria.tv.data.model.EpgProgram
import com.zenvaria.tv.data.model.EpgSnapshot
import focusregistry.FocusRegistration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap

/**
 * Builds the item content of one guide row: the channel cell, a divider and the channel's EPG strip.
 */
fun ChannelRowContent(
    rows: List<GuideRowEntry>,
    epgProvider: () -> Any?,
    selectedChannelId: String?,
    channelIndexById: HashMap<String, Int>,
    focusZone: GuideFocusZone,
    rowHeight: Dp,
    focusedRowKey: MutableState<String?>,
    focusRequesters: LinkedHashMap<String, FocusRequester>,
    isGuideFocused: Boolean,
    favoriteChannelIds: Set<String>,
    channelNumberOf: (EnrichedChannel) -> Int,
    channelColumnWidth: Dp,
    firstRowFocusRequester: FocusRequester,
    selectedRowFocusRequester: FocusRequester,
    currentTimeMs: Long,
    onChannelClick: (EnrichedChannel, Boolean) -> Unit,
    onChannelFocus: (EnrichedChannel) -> Unit,
    onNavigateBack: () -> Unit,
    windowStartMs: Long,
    onPlayChannel: (EnrichedChannel) -> Unit,
    channels: List<EnrichedChannel>,
    epgLoadJobs: Array<Job?>,
    coroutineScope: CoroutineScope,
    listState: LazyListState,
    density: Density,
    hourWidth: Dp,
    epgScrollState: ScrollState,
    rowCount: Int,
    navigator: GuideNavigator,
    focusedProgramIndex: MutableState<Int>,
    onFocusZoneChange: (GuideFocusZone) -> Unit,
    displayedRows: List<GuideRowEntry>,
    displayedRowCount: Int,
    onRowFocused: (Int) -> Unit,
    onReachTop: () -> Unit,
    onReachBottom: () -> Unit,
    activeGroupKey: String,
    pendingFocusKey: MutableState<String?>,
    groupStartIndex: HashMap<String, Int>,
    onLoadEpg: (List<String>) -> Unit,
    onChannelLongPress: (EnrichedChannel) -> Unit,
    showChannelNumbers: Boolean,
    programCache: LinkedHashMap<String, List<EpgProgram>>,
    programRequests: LinkedHashMap<String, Long>,
    windowEndMs: Long,
    epgEnabled: Boolean,
    loadingEpgChannelIds: Set<String>,
    epgLoadingAll: Boolean,
    unmatchedEpgChannelIds: Set<String>,
    epgRefreshing: Boolean,
    epgContentOffset: Float,
    onProgramSelected: (EpgProgram) -> Unit,
    onProgramFocused: (EnrichedChannel, EpgProgram) -> Unit,
    timelineAnchor: MutableState<Float>,
    currentTimeState: State<Long>
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val entry = rows[index]
    val enriched = entry.item as EnrichedChannel
    val channelId = enriched.channel.id
    val epgState = remember(channelId, epgProvider) {
        // Keyed only by channelId and epgProvider, so the action keeps the EnrichedChannel it
        // first captured until one of those keys changes. derivedStateOf makes readers recompose
        // only when the computed snapshot actually changes.
        derivedStateOf(ChannelActionLambda(epgProvider, 7, enriched))
    }
    val isSelected = selectedChannelId != null && channelIndexById[selectedChannelId] == index
    val key = entry.key
    val focusRequester = remember(key) { FocusRequester() }
    val isKeyFocused = key == focusedRowKey.value && focusZone == GuideFocusZone.ChannelList
    // keeps this row's focus requester registered under its key while the row is composed
    val registerFocusRequester = remember(key, focusRequester) {
        // As the DisposableEffect body, the registration is disposed and recreated whenever the
        // row key or its requester changes, so the map never keeps an entry from a previous
        // composition.
        FocusRegistration(focusRequesters, key, focusRequester, 2)
    }
    DisposableEffect(key, focusRequester, registerFocusRequester)

    Row(modifier = Modifier.fillMaxWidth().height(rowHeight)) {
        // A selected row stays highlighted even when the guide has no focus, while the focus
        // highlight needs both guide focus and this key being focused in the channel list.
        val highlighted = isSelected || (isGuideFocused && isKeyFocused)
        // The provider result is typed Any?, so this cast fails at runtime if the state holds a
        // non-null value other than an EpgSnapshot.
        val epg = epgState.value as EpgSnapshot?
        val channel = enriched.channel
        val isFavorite = favoriteChannelIds.contains(channel.id)
        // Index 3 gives true and index 0 gives false; the same parity goes to ChannelCell and
        // ChannelEpgRow, so both halves of a row agree.
        val isOddRow = index % 2 == 1
        val channelNumber = channelNumberOf(enriched)
        val showCellFocus = isGuideFocused && isKeyFocused
        // A node may carry several focus requesters. Row 0 also gets firstRowFocusRequester and
        // the selected row also gets selectedRowFocusRequester, so outside code can move focus to
        // those rows without knowing their keys.
        val cellModifier = Modifier
            .width(channelColumnWidth)
            .background(GuideColors.rowBackground)
            .focusRequester(focusRequester)
            .then(if (index == 0) Modifier.focusRequester(firstRowFocusRequester) else Modifier)
            .then(if (isSelected) Modifier.focusRequester(selectedRowFocusRequester) else Modifier)

        // Each remembered action is rebuilt only when one of its listed keys changes, which keeps
        // the same callback instances across recompositions of an unchanged row.
        val onCellClick = remember(onChannelClick, enriched) {
            ChannelActionLambda(onChannelClick, 6, enriched)
        }
        val onCellFocused = remember(onChannelFocus, enriched) {
            ChannelCallbackAction(onChannelFocus, enriched, 0)
        }
        // programCache, programRequests, focusRequesters and the two shared requesters are passed
        // in but are not keys. The action keeps the instances it was built with and sees later
        // changes only through mutation of those same objects.
        val playAction = remember(
            currentTimeMs, windowStartMs, onPlayChannel, enriched, channels, epgLoadJobs, coroutineScope,
            listState, density, hourWidth, epgScrollState, index, rowCount, navigator, focusedRowKey,
            focusedProgramIndex, onFocusZoneChange, displayedRows, displayedRowCount, onRowFocused, onReachTop,
            onReachBottom, selectedChannelId
        ) {
            ChannelPlayAction(
                currentTimeMs, windowStartMs, onPlayChannel, enriched, index, channels, programCache,
                programRequests, epgLoadJobs, coroutineScope, listState, density, epgScrollState, hourWidth,
                rowCount, navigator, onFocusZoneChange, focusedRowKey, focusedProgramIndex, focusRequesters,
                displayedRows, displayedRowCount, onRowFocused, onReachTop, onReachBottom,
                firstRowFocusRequester, selectedChannelId, selectedRowFocusRequester
            )
        }
        // The previous and next group actions take identical arguments and differ only in their
        // final argument (0 here, 1 for nextGroupAction). Their key lists differ only in order.
        val previousGroupAction = remember(
            focusedRowKey, activeGroupKey, navigator, pendingFocusKey, rowCount, groupStartIndex,
            selectedChannelId, channelIndexById, displayedRowCount, channels, onLoadEpg, displayedRows,
            epgLoadJobs, focusedProgramIndex, onFocusZoneChange, coroutineScope, onRowFocused, onReachTop,
            onReachBottom, listState
        ) {
            ChannelGroupJumpAction(
                activeGroupKey, navigator, rowCount, groupStartIndex, selectedChannelId, channelIndexById,
                displayedRowCount, channels, onLoadEpg, displayedRows, focusedRowKey, pendingFocusKey,
                epgLoadJobs, onFocusZoneChange, coroutineScope, focusedProgramIndex, focusRequesters, listState,
                onRowFocused, onReachTop, onReachBottom, firstRowFocusRequester, selectedRowFocusRequester, 0
            )
        }
        val nextGroupAction = remember(
            activeGroupKey, focusedRowKey, navigator, pendingFocusKey, rowCount, groupStartIndex,
            selectedChannelId, channelIndexById, displayedRowCount, channels, onLoadEpg, displayedRows,
            epgLoadJobs, focusedProgramIndex, onFocusZoneChange, coroutineScope, onRowFocused, onReachTop,
            onReachBottom, listState
        ) {
            ChannelGroupJumpAction(
                activeGroupKey, navigator, rowCount, groupStartIndex, selectedChannelId, channelIndexById,
                displayedRowCount, channels, onLoadEpg, displayedRows, focusedRowKey, pendingFocusKey,
                epgLoadJobs, onFocusZoneChange, coroutineScope, focusedProgramIndex, focusRequesters, listState,
                onRowFocused, onReachTop, onReachBottom, firstRowFocusRequester, selectedRowFocusRequester, 1
            )
        }
        // Rebuilt when the index or the row key changes, so moving into the EPG always refers to
        // the row's current position in the list.
        val enterEpgAction = remember(
            index, navigator, rowCount, key, focusedProgramIndex, focusedRowKey, displayedRows,
            displayedRowCount, onRowFocused, onReachTop, onReachBottom, onFocusZoneChange, enriched
        ) {
            ChannelEnterEpgAction(
                navigator, rowCount, index, key, onFocusZoneChange, enriched, focusedProgramIndex,
                focusedRowKey, displayedRows, displayedRowCount, onRowFocused, onReachTop, onReachBottom
            )
        }
        val onCellLongPress = remember(onChannelLongPress, enriched) {
            ChannelCallbackAction(onChannelLongPress, enriched, 1)
        }
        // Depends only on navigator, row count, index and key, so it does not change when focus
        // state or callbacks change.
        val rowKeyAction = remember(navigator, rowCount, index, key) {
            ChannelRowKeyAction(navigator, rowCount, index, key)
        }
        // The cell receives the resolved snapshot, not the derived state, so it recomposes when
        // the derived value changes.
        ChannelCell(
            enriched, currentTimeMs, epg, highlighted, isFavorite, isOddRow, onCellClick, onCellFocused,
            onNavigateBack, playAction, previousGroupAction, nextGroupAction, enterEpgAction, channelNumber,
            onCellLongPress, rowHeight, showCellFocus, showChannelNumbers, cellModifier, rowKeyAction
        )

        // vertical divider between the channel cell and the EPG strip
        Box(
            modifier = Modifier
                .width(1.dp)
                .fillMaxHeight(1.0f)
                .background(GuideColors.divider)
        )

        // The strip scrolls with the shared epgScrollState, so every row moves together
        // horizontally, and weight(1f) fills whatever width the channel column and divider leave.
        Box(
            modifier = Modifier
                .weight(1.0f)
                .fillMaxHeight(1.0f)
                .horizontalScroll(epgScrollState)
        ) {
            val programChannelId = channel.id
            // Reading epgState.value as a key subscribes this composition to snapshot changes. The
            // list is recomputed when the snapshot or the window bounds change.
            val programs = remember(programChannelId, epgState.value, windowStartMs, windowEndMs) {
                val snapshot = epgState.value as EpgSnapshot?
                if (snapshot != null) {
                    // addProgramInWindow decides, from the window bounds, which of the snapshot's
                    // programs are appended. Programs are offered in the order recent, previous,
                    // current, next, upcoming.
                    val inWindow = ArrayList<EpgProgram>(16)
                    for (program in snapshot.recentPrograms) {
                        addProgramInWindow(windowStartMs, windowEndMs, inWindow, program)
                    }
                    addProgramInWindow(windowStartMs, windowEndMs, inWindow, snapshot.previousProgram)
                    addProgramInWindow(windowStartMs, windowEndMs, inWindow, snapshot.currentProgram)
                    addProgramInWindow(windowStartMs, windowEndMs, inWindow, snapshot.nextProgram)
                    for (program in snapshot.upcomingPrograms) {
                        addProgramInWindow(windowStartMs, windowEndMs, inWindow, program)
                    }
                    // drop programs that share start, end and title
                    val seen = HashSet<Triple<Long?, Long?, String?>>()
                    val unique = ArrayList<EpgProgram>()
                    for (program in inWindow) {
                        // Set.add returns false for a triple already seen, so the first occurrence
                        // in the order above wins. For example, a program in recentPrograms that
                        // equals currentProgram is kept from recentPrograms. Programs whose start,
                        // end and title are all null also collapse into one.
                        if (seen.add(Triple(program.startTime, program.endTime, program.title))) {
                            unique.add(program)
                        }
                    }
                    // sortedWith is stable, so programs that compare equal keep their collection
                    // order after sorting.
                    unique.sortedWith(ProgramStartComparator(0))
                } else {
                    emptyList()
                }
            }

            // Loading is reported only when nothing is in the window yet. Either this channel's id
            // is in the loading set or a load of all channels is running.
            val isLoadingGuide = epgEnabled && programs.isEmpty() &&
                (loadingEpgChannelIds.contains(channel.id) || epgLoadingAll)
            val isUnmatched = unmatchedEpgChannelIds.contains(channel.id)
            // A channel counts as having a guide id when either epgId or tvgId is non-blank.
            val hasEpgId = !channel.epgId.isNullOrBlank() || !channel.tvgId.isNullOrBlank()
            // The branch order sets priority. Loading beats refreshing, refreshing needs an id, a
            // missing id is reported even with EPG disabled, and "unmatched" needs EPG enabled.
            // For example, with EPG enabled, an empty window and epgLoadingAll true, the result is
            // "Carregando guia..." even for an unmatched channel.
            val statusText = if (isLoadingGuide) {
                "Carregando guia..."
            } else if (epgRefreshing && epgEnabled && hasEpgId) {
                "..."
            } else if (!hasEpgId) {
                "Sem dados de programa\u00e7\u00e3o"
            } else if (epgEnabled && isUnmatched) {
                "Sem guia correspondente"
            } else if (epgEnabled) {
                "Guia pendente..."
            } else {
                "EPG indispon\u00edvel"
            }
            // Unlike the cell's highlight, selection in the strip shows only while the EPG zone
            // has focus.
            val isSelectedInEpg = isSelected && focusZone == GuideFocusZone.Epg
            val isEpgZone = focusZone == GuideFocusZone.Epg

            // Like the cell actions, this click action captures the shared maps and requesters by
            // instance outside its key list.
            val programClickAction = remember(
                onProgramSelected, enriched, onProgramFocused, epgLoadJobs, channels, rowCount, navigator,
                focusedRowKey, focusedProgramIndex, onFocusZoneChange, coroutineScope, displayedRows,
                displayedRowCount, onRowFocused, onReachTop, onReachBottom, listState, selectedChannelId, index
            ) {
                ProgramClickAction(
                    onProgramSelected, enriched, onProgramFocused, index, epgLoadJobs, channels, rowCount,
                    navigator, onFocusZoneChange, coroutineScope, focusedRowKey, focusedProgramIndex,
                    focusRequesters, listState, displayedRows, displayedRowCount, onRowFocused, onReachTop,
                    onReachBottom, firstRowFocusRequester, selectedChannelId, selectedRowFocusRequester
                )
            }
            // Keyed on focusZone, so a fresh action holding the current zone is built each time
            // the zone changes.
            val epgFocusAction = remember(focusZone, onFocusZoneChange, enriched) {
                EpgZoneFocusAction(focusZone, onFocusZoneChange, enriched, 0)
            }
            // Rebuilt when timelineAnchor or pendingFocusKey change identity, not when their
            // values change, since the action holds the MutableState objects themselves.
            val epgScrollAction = remember(
                pendingFocusKey, rowCount, index, displayedRowCount, displayedRows, channels, epgLoadJobs,
                coroutineScope, listState, density, hourWidth, epgScrollState, timelineAnchor, onLoadEpg
            ) {
                EpgScrollAction(
                    rowCount, index, displayedRowCount, displayedRows, onLoadEpg, pendingFocusKey, channels,
                    programCache, programRequests, epgLoadJobs, coroutineScope, listState, density,
                    epgScrollState, hourWidth, timelineAnchor
                )
            }
            // Shares its inputs with programClickAction except onProgramFocused, so both program
            // actions see the same navigation state.
            val programLongPressAction = remember(
                onProgramSelected, enriched, epgLoadJobs, channels, rowCount, navigator, focusedRowKey,
                focusedProgramIndex, onFocusZoneChange, coroutineScope, displayedRows, displayedRowCount,
                onRowFocused, onReachTop, onReachBottom, listState, selectedChannelId, index
            ) {
                ProgramLongPressAction(
                    onProgramSelected, enriched, index, epgLoadJobs, channels, rowCount, navigator,
                    onFocusZoneChange, coroutineScope, focusedRowKey, focusedProgramIndex, focusRequesters,
                    listState, displayedRows, displayedRowCount, onRowFocused, onReachTop, onReachBottom,
                    firstRowFocusRequester, selectedChannelId, selectedRowFocusRequester
                )
            }
            // Keyed on index among other values, so a reused slot builds a new loader for its new
            // row position.
            val rangeLoadAction = remember(
                channels, epgLoadJobs, coroutineScope, listState, density, hourWidth, epgScrollState, index
            ) {
                EpgRangeLoadAction(
                    index, channels, programRequests, epgLoadJobs, coroutineScope, listState, programCache,
                    density, epgScrollState, hourWidth
                )
            }
            // The strip receives the raw request and cache maps together with rangeLoadAction,
            // which holds the same map instances, so loads triggered from the strip and from the
            // action update shared state.
            ChannelEpgRow(
                enriched, key, programs, statusText, currentTimeMs, windowStartMs, windowEndMs,
                epgContentOffset, hourWidth, isOddRow, isSelectedInEpg, isEpgZone, rowHeight,
                programClickAction, epgFocusAction, epgScrollAction, programLongPressAction, index,
                programRequests, programCache, currentTimeState, rangeLoadAction
            )
        }
    }
}
