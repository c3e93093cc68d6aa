/*
 * Builds the home screen's scrolling column of rows inside a BoxWithConstraints. A LaunchedEffect
 * keyed on the clamped focused row drives listState through scrollToFocusedRow, and remembered
 * state carries the last scrolled row and a pending key between runs. Row keys are derived once
 * per rows list, and all per-row rendering and callbacks are passed on to homeRowItems.
 */
package app.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import app.focus.homeFocusGroup
import app.layout.restoreRowFocus
import com.zenvaria.tv.data.model.Category
import com.zenvaria.tv.data.model.MediaItem

/** Content of the home screen's BoxWithConstraints: the vertical list of rows. */
internal class HomeRowsContent(
    private val selectedIndex: Int,
    private val rows: List<Category>,
    private val gridState: PlayerStateHolder,
    private val focusScrollEnabled: Boolean,
    private val scrollTargets: List<Any?>,
    private val density: Density,
    private val focusedItemIndex: Int,
    private val rowStates: Map<*, *>,
    private val showTitles: Boolean,
    private val itemScale: Float,
    private val rowExtras: Map<*, *>,
    private val activeProfileId: String,
    private val onItemClick: (MediaItem) -> Unit,
    private val selectedKey: String,
    private val cacheBuster: Long,
    private val contentPadding: Float,
    private val isInputBlocked: Boolean,
    private val autoFocus: Boolean,
    private val onItemLongClick: (MediaItem) -> Unit,
    private val focusedRowState: MutableState<*>
) {
    /**
     * Takes the BoxWithConstraints scope so the height can come from its maxHeight and the box can
     * be aligned to the top centre.
     */
    @Composable
    operator fun invoke(it: BoxWithConstraintsScope) {
        // Taller than the viewport; the same bottom padding lets the last row scroll to the top
        val rowsHeight = it.maxHeight + 24.dp
        // This list state is shared by the LazyColumn and the scroll effect, so the effect can
        // move the list.
        val listState = rememberLazyListState()
        val lastScrolledRow = remember { mutableIntStateOf(-1) }
        val pendingScrollKey = remember { mutableStateOf<String?>(null) }
        // coerceAtLeast keeps the upper bound at 0 for an empty list so coerceIn does not throw.
        // For example, selectedIndex 9 with 4 rows gives 3, and with no rows it gives 0 with a
        // null focusedRowId.
        val clampedIndex = selectedIndex.coerceIn(0, (rows.size - 1).coerceAtLeast(0))
        val focusedRowId = rows.getOrNull(clampedIndex)?.id
        val fastFocusWindowMs = 650L
        // Keying on both index and row id reruns the scroll when focus moves to another row, or
        // when a different row now sits at the same index.
        LaunchedEffect(clampedIndex, focusedRowId) {
            scrollToFocusedRow(
                listState,
                clampedIndex,
                focusedRowId,
                gridState,
                focusScrollEnabled,
                lastScrolledRow,
                pendingScrollKey,
                scrollTargets,
                density,
                fastFocusWindowMs
            )
        }

        // Item keys for the rows; a repeated row id gets a "#n" suffix
        val rowKeys = remember(rows) {
            // For ids a, b, a the keys are tv_home_row_a, tv_home_row_b and tv_home_row_a#2. The
            // map is rebuilt only when the rows list changes.
            val seen = HashMap<String, Int>()
            rows.map { row ->
                val count = (seen[row.id] ?: 0) + 1
                seen[row.id] = count
                if (count == 1) "tv_home_row_" + row.id else "tv_home_row_" + row.id + "#" + count
            }
        }

        Box(
            modifier = androidx.compose.foundation.relocation.a_2.b(
                with(it) { Modifier.align(Alignment.TopCenter) }
                    .fillMaxWidth()
                    .height(rowsHeight)
            ).homeFocusGroup()
        ) {
            LazyColumn(
                modifier = Modifier.fillMaxSize().restoreRowFocus(1).homeFocusGroup(),
                state = listState,
                contentPadding = PaddingValues(bottom = rowsHeight),
                verticalArrangement = Arrangement.spacedBy(0.dp)
            ) {
                // Rows, keys and every callback go to homeRowItems unchanged, inside the
                // LazyColumn scope.
                homeRowItems(
                    rows,
                    rowKeys,
                    focusedItemIndex,
                    gridState,
                    rowStates,
                    showTitles,
                    itemScale,
                    rowExtras,
                    focusScrollEnabled,
                    activeProfileId,
                    onItemClick,
                    selectedKey,
                    cacheBuster,
                    contentPadding,
                    isInputBlocked,
                    autoFocus,
                    onItemLongClick,
                    focusedRowState
                )
            }
        }
    }
}
