/*
 * Lays out the VOD source picker, either as a fixed-width panel beside a dimmed strip that closes
 * the picker on tap (wide), or as a full-screen column over a faded backdrop (otherwise). Widths
 * taken from the box constraints decide the panel size, whether a 60/40 list-plus-details split
 * fits, and whether the source list counts as wide. The header, filter row and source list are
 * built once as composable lambdas and placed by whichever branch runs. After the main layout, two
 * overlays can be drawn on top: a filter dropdown while selectedIndexState holds a row index with
 * a non-empty group, and a bottom details sheet while detailsItemState is set and no split is
 * shown. Play actions write pendingSourceState before calling onSourceSelected and do nothing
 * while isLaunching is true.
 */
package app.playback3

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.coerceIn
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.zenvaria.tv.data.model.Stream2
import components.ReleaseNoticeBanner
import kotlin.math.roundToInt
import util.backdropUrlFor

// Position of the selected stream: an equal stream or one with the same title first,
// otherwise the first equivalent source.
private fun computeSelectedIndex(
    items: List<SourcePresentation>,
    selected: Stream2?
): Int {
    // With no selection the result is -1, the same value indexOfFirst gives when nothing matches.
    if (selected == null) return -1
    // The title test only runs when the selected title has text, so a blank or null title never
    // matches another item just because its title is also blank.
    val byMatch = items.indexOfFirst {
        it.stream == selected ||
            (!selected.title.isNullOrBlank() && it.stream.title == selected.title)
    }
    if (byMatch != -1) return byMatch
    // The fallback uses isSameSource only when neither equality nor title found an item, and it
    // still returns -1 if nothing is equivalent.
    return items.indexOfFirst { isSameSource(it.stream, selected) }
}

@Composable
internal fun BoxWithConstraintsScope.VodDetailsLayout(
    isWide: Boolean,
    isLandscape: Boolean,
    items: List<SourcePresentation>,
    selected: Stream2?,
    groupedRows: ArrayList<Any>,
    selectedIndexState: MutableState<Int?>,
    detailsItemState: MutableState<SourcePresentation?>,
    listState: MutableIntState,
    showBackdrop: Boolean,
    useCompactSpacing: Boolean,
    navigationCallbacks: PreparedSourceInventory,
    focusedIndex: Int,
    isSmallScreen: Boolean,
    onBackClick: () -> Unit,
    sectionIndex: Int,
    onPlayClick: () -> Unit,
    columnCount: Int,
    gridSpacing: Int,
    titleText: String,
    subtitleText: String,
    descriptionText: String,
    onCloseClick: () -> Unit,
    pendingSourceState: MutableState<Stream2?>,
    headerFocusState: MutableState<Any?>,
    focusedRowState: MutableIntState,
    headerFocusIndexState: MutableIntState,
    headerActionState: MutableState<Any?>,
    primaryFilters: List<Any?>,
    secondaryFilters: List<Any?>,
    filterListState: LazyListState,
    filterFocusState: MutableState<Any?>,
    filterOptionIndexState: MutableIntState,
    isLaunching: Boolean,
    filterOptionFocusState: MutableState<Any?>,
    showFilterCounts: Boolean,
    filterRowBottomState: MutableFloatState,
    filterChipOffsets: SnapshotStateMap<Int, Offset>,
    visibleSources: List<Any?>,
    isLoading: Boolean,
    sourcesListState: LazyListState,
    showEmptyState: Boolean,
    focusedSourceState: MutableState<Any?>,
    onSourceSelected: (Stream2) -> Unit,
    releaseNotice: SourceReleaseNoticeBanner?,
    isScanning: Boolean,
    backdropPath: String?,
    filterOptionsListState: LazyListState,
    filterRootOffsetState: MutableState<Offset>
) {
    // Captured here because the dropdown position code further down converts between dp and pixels
    // outside any density scope.
    val density = LocalDensity.current
    val screenWidth = maxWidth
    val screenHeight = maxHeight
    // Heights under 480dp shrink the vertical padding and the gaps between sections in both
    // branches.
    val compactHeight = screenHeight < 480.dp

    // Example: wide and landscape at 1000dp gives 550dp, clamped to 520dp; wide portrait at 900dp
    // gives 396dp, which stays within 380 to 560dp; any width under 600dp uses the full width.
    val infoPaneWidth = when {
        !isWide -> screenWidth
        screenWidth < 600.dp -> screenWidth
        isLandscape -> (screenWidth * 0.55f).coerceIn(320.dp, 520.dp)
        else -> (screenWidth * 0.44f).coerceIn(380.dp, 560.dp)
    }
    // The split with a details panel is only offered in the non-wide layout, and only from 840dp
    // up.
    val fitsDualPane = !isWide && screenWidth >= 840.dp
    val linksPaneWidth = if (isWide) infoPaneWidth else screenWidth
    // In a split the list gets 60% of the width, so at 1000dp it is 600dp and counts as wide,
    // while at 900dp it is 540dp and does not.
    val hasWideSourceList = (if (fitsDualPane) linksPaneWidth * 0.6f else linksPaneWidth) >= 560.dp

    // Recomputed only when items or selected change, not on every focus move.
    val selectedIndex = remember(items, selected) {
        computeSelectedIndex(items, selected)
    }

    // Keyed only on selected, and shown only in the wide panel as the summary under the header.
    val detailsItem = remember(selected) {
        selected?.let { buildSourcePresentation(it) }
    }

    // Item at the current list position, or null when that index is negative or past the end; it
    // feeds the details panel of the split.
    val mask = items.getOrNull(listState.intValue)

    // The three lambdas are created before the branch so both layouts share the same header,
    // filter and list content and the same state holders.
    val header = composableLambda(
        currentComposer, 489598377, true,
        SourcesPanel(
            linksPaneWidth, showBackdrop, useCompactSpacing, navigationCallbacks, focusedIndex, isSmallScreen,
            onBackClick, sectionIndex, onPlayClick, columnCount, gridSpacing, isWide, isLandscape, compactHeight,
            fitsDualPane, titleText, subtitleText, descriptionText, onCloseClick, pendingSourceState,
            headerFocusState, selectedIndexState, focusedRowState, headerFocusIndexState, headerActionState
        )
    )
    val filters = composableLambda(
        currentComposer, -1351667859, true,
        SeasonScreenLambda(
            primaryFilters, secondaryFilters, groupedRows, filterListState, isLandscape, filterFocusState,
            pendingSourceState, headerFocusState, focusedRowState, headerFocusIndexState, filterOptionIndexState,
            selectedIndexState, isLaunching, listState, filterOptionFocusState, showFilterCounts,
            filterRowBottomState, filterChipOffsets
        )
    )
    val sourceList = composableLambda(
        currentComposer, 405596105, true,
        ContentBlock(
            showBackdrop, useCompactSpacing, isSmallScreen, visibleSources, items, isLoading, sourcesListState,
            isLandscape, hasWideSourceList, fitsDualPane, selectedIndex, showEmptyState, isLaunching,
            focusedSourceState, filterFocusState, pendingSourceState, onSourceSelected, headerFocusState,
            focusedRowState, listState, detailsItemState, onBackClick, releaseNotice, isScanning,
            selectedIndexState
        )
    )

    // Wide layout: a flexible dimmed strip on the start side and the panel of infoPaneWidth on the
    // end side.
    if (isWide) {
        Row(modifier = Modifier.fillMaxSize()) {
            // Dimmed area beside the panel; tapping it closes the picker.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .background(Brush.horizontalGradient(listOf(Color.Transparent, Color(0x99000000))))
                    .focusProperties { canFocus = false }
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = { onCloseClick() }
                    )
            )
            // Insets are applied only to the vertical and end sides, because the start edge of the
            // panel borders the dimmed strip rather than the screen edge.
            Column(
                modifier = Modifier
                    .width(infoPaneWidth)
                    .fillMaxHeight()
                    .testTag("vod-source-panel")
                    .background(Color(0xF5090A0D))
                    .windowInsetsPadding(
                        WindowInsets.safeDrawing.only(WindowInsetsSides.Vertical + WindowInsetsSides.End)
                    )
                    .padding(
                        horizontal = if (isLandscape) 14.dp else 22.dp,
                        vertical = if (compactHeight) 10.dp else 18.dp
                    )
            ) {
                header(currentComposer, 6)
                if (detailsItem != null) {
                    SelectedSourceSummary(detailsItem, Modifier.padding(top = 10.dp))
                }
                if (releaseNotice != null) {
                    Spacer(Modifier.height(10.dp))
                    ReleaseNoticeBanner(releaseNotice, isLandscape, true)
                }
                Spacer(Modifier.height(10.dp))
                filters(currentComposer, 6)
                Spacer(Modifier.height(10.dp))
                // The weight gives the list whatever height is left after the header, summary,
                // notice and filters.
                sourceList(Modifier.weight(1f).fillMaxWidth(), currentComposer, 48)
                if (!isLandscape) {
                    // The position hint is shown in portrait only, in both layouts.
                    SourcePositionHint(selectedIndexState.value != null, listState.intValue, items.size, true)
                }
            }
        }
    } else {
        // Full-screen layout: a background colour, an optional faded backdrop image, then the
        // content column.
        Box(modifier = Modifier.fillMaxSize().background(SourcePickerBackground)) {
            // The backdrop URL is chosen from the configured screen width in pixels, not from the
            // box constraints used elsewhere.
            val screenWidthPx = with(LocalDensity.current) {
                LocalConfiguration.current.screenWidthDp.dp.roundToPx()
            }
            val backdropUrl = backdropUrlFor(screenWidthPx, backdropPath)
            // The image is drawn only for a non-blank URL, at 35% opacity so the content above
            // stays readable.
            if (!backdropUrl.isNullOrBlank()) {
                AsyncImage(
                    model = backdropUrl,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize().graphicsLayer { alpha = 0.35f },
                    contentScale = ContentScale.Crop
                )
            }
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .windowInsetsPadding(WindowInsets.safeDrawing)
                    .padding(
                        horizontal = if (isLandscape) 16.dp else 32.dp,
                        vertical = if (compactHeight) 10.dp else if (isLandscape) 14.dp else 18.dp
                    )
            ) {
                header(currentComposer, 6)
                if (releaseNotice != null) {
                    Spacer(Modifier.height(if (compactHeight) 8.dp else 12.dp))
                    // The notice is compact on short screens or when the pane is under 560dp,
                    // whereas the wide panel always passes true.
                    ReleaseNoticeBanner(releaseNotice, isLandscape, compactHeight || linksPaneWidth < 560.dp)
                }
                Spacer(Modifier.height(if (compactHeight) 8.dp else 12.dp))
                filters(currentComposer, 6)
                Spacer(Modifier.height(if (compactHeight) 8.dp else 12.dp))
                Row(
                    modifier = Modifier.weight(1f).fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(22.dp)
                ) {
                    // With the split the list takes 0.6 of the row and the details panel takes
                    // 0.4; otherwise the list fills the row.
                    sourceList(
                        Modifier.weight(if (fitsDualPane) 0.6f else 1f).fillMaxHeight(),
                        currentComposer,
                        48
                    )
                    if (fitsDualPane) {
                        // A non-null mask means the index is in range, so a selectedIndex of -1
                        // can never mark the focused item as current.
                        val isCurrent = mask != null && listState.intValue == selectedIndex
                        // A play action is offered only in landscape and only when there is an
                        // item to play; otherwise the panel gets null.
                        val onPlay: (() -> Unit)? = if (isLandscape && mask != null) {
                            {
                                // pendingSourceState is set before the callback runs, and repeated
                                // presses are ignored while a launch is in progress.
                                if (!isLaunching) {
                                    pendingSourceState.value = mask.stream
                                    onSourceSelected(mask.stream)
                                }
                            }
                        } else {
                            null
                        }
                        SourceDetailsPanel(
                            mask,
                            isCurrent,
                            isLandscape,
                            onPlay,
                            Modifier.weight(0.4f).fillMaxHeight().padding(bottom = 12.dp),
                            releaseNotice
                        )
                    }
                }
                if (!isLandscape) {
                    SourcePositionHint(selectedIndexState.value != null, listState.intValue, items.size, false)
                }
            }
        }
    }

    // selectedIndexState doubles as the index of the open filter row in groupedRows, whose entry
    // is treated as a collection of options; an empty group opens no dropdown.
    val openFilter = selectedIndexState.value
    if (openFilter != null && !(groupedRows[openFilter] as Collection<*>).isEmpty()) {
        // Centered mode (landscape with a pane under 600dp) dims the screen and shows the menu as
        // a bottom sheet of up to 70% of the height.
        val centered = isLandscape && linksPaneWidth < 600.dp
        val dropdown = composableLambda(
            currentComposer, 296073390, true,
            SeasonListItem(
                openFilter, groupedRows, filterOptionsListState, pendingSourceState, isLaunching,
                filterFocusState, listState, filterOptionFocusState, selectedIndexState, filterOptionIndexState
            )
        )
        // The full-screen box catches taps outside the menu and closes it by clearing
        // selectedIndexState.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(if (centered) Color(0x99000000) else Color.Transparent)
                .focusProperties { canFocus = false }
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = { selectedIndexState.value = null }
                )
        ) {
            if (centered) {
                dropdown(
                    Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .heightIn(max = screenHeight * 0.7f),
                    currentComposer,
                    48
                )
            } else {
                // Dropdown anchored below the opened filter chip and kept inside the screen.
                val anchor = filterChipOffsets[openFilter] ?: Offset.Zero
                val menuWidth = 300.dp
                // Example: on a 400dp screen, 400 − 300 − 12 leaves 88dp, which is 176px at
                // density 2; screens narrower than 312dp pin the menu at x = 0.
                val maxX = with(density) { (screenWidth - menuWidth - 12.dp).toPx() }.coerceAtLeast(0f)
                // The chip offset is made relative to the filter root, so with a chip at 500px and
                // a root at 20px the result is 480px, clamped to 176px in the example above.
                val menuX = (anchor.x - filterRootOffsetState.value.x).coerceIn(0f, maxX)
                val anchorY = filterRowBottomState.floatValue - filterRootOffsetState.value.y
                // The menu sits 6dp below the bottom of the filter row, measured in the same root
                // coordinates, and never above the top.
                val menuY = (with(density) { 6.dp.toPx() } + anchorY).coerceAtLeast(0f)
                // Example: on a 600dp screen with the menu at 200dp this leaves 384dp, which is
                // kept; a result below 160dp is raised to 160dp and one above 420dp is capped at
                // 420dp.
                val availableHeight = screenHeight - with(density) { menuY.toDp() } - 16.dp
                dropdown(
                    Modifier
                        .offset { IntOffset(menuX.roundToInt(), menuY.roundToInt()) }
                        .width(menuWidth)
                        .heightIn(max = availableHeight.coerceIn(160.dp, 420.dp)),
                    currentComposer,
                    48
                )
            }
        }
    }

    val sheetItem = detailsItemState.value
    // The sheet is skipped when the split is shown, because the split already has its own details
    // panel.
    if (sheetItem != null && !fitsDualPane) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0x99000000))
                .focusProperties { canFocus = false }
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = { detailsItemState.value = null }
                )
        ) {
            // Here current means equivalent to the selected stream, not having the same list
            // position.
            val isCurrent = isSameSource(sheetItem.stream, selected)
            // The sheet's own empty click handler takes taps on the sheet itself, so they do not
            // reach the dimmed box behind it, which would close the sheet.
            val sheetModifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .heightIn(max = screenHeight * 0.8f)
                .focusProperties { canFocus = false }
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = {}
                )
                .testTag("vod-details-sheet")
            // Playing from the sheet closes it first, then records the pending stream and calls
            // onSourceSelected; nothing happens while a launch is in progress.
            val onPlay = {
                if (!isLaunching) {
                    detailsItemState.value = null
                    pendingSourceState.value = sheetItem.stream
                    onSourceSelected(sheetItem.stream)
                }
            }
            SourceDetailsPanel(sheetItem, isCurrent, true, onPlay, sheetModifier, releaseNotice)
        }
    }
}
