/*
 * Renders one home-screen row as a title line above a horizontally scrolling list of cards. It
 * derives the row's kind from its id and title, reads the card layout mode stored under a per-row
 * key, and picks compact or full card height from that. While the row is loading, placeholder
 * items are appended so cards appear before data arrives. The first visible index is reported
 * through onRowClick, and all card drawing is handed to homeRowItems along with the derived flags.
 */
package app.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.layout.CardLayoutMode
import app.layout.rememberCardLayoutMode
import app.theme.BaseTextStyle
import app.ui.focus.focusableRow
import com.zenvaria.tv.data.model.Category
import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.model.isCompactRow

@Composable
private fun LazyItemScope.RowListContent(
    index: Int,
    rows: List<Category>,
    onRowClick: (Category, Int) -> Unit,
    rowSpacing: Dp,
    loadingStates: Map<String, Boolean>,
    itemSpacing: Dp,
    onItemFocus: (Any?) -> Unit,
    onItemSelect: (Any?) -> Unit,
    onLoadMore: (Category, Int) -> Unit,
    watchedStates: Map<String, Boolean>,
    isLarge: Boolean,
    rowTitle: String
) {
    // index must be a valid position in rows, or this lookup throws.
    val row = rows[index]
    val isContinueWatching = row.id == "continue_watching"
    val isTopTen = row.title.contains("Top 10", ignoreCase = true)
    val isCollection = row.id.startsWith("collection_row_")
    val isFootballLive = row.id == "football_live_home"
    // The key is rebuilt only when the row id changes, so an id of "trending" gives
    // "home:trending".
    val layoutKey = remember(row.id) { "home:" + row.id }
    val isPoster = rememberCardLayoutMode(layoutKey) == CardLayoutMode.POSTER
    // The football live row always uses full-height cards, whatever isCompactRow reports.
    val isCompact = !isFootballLive && row.isCompactRow(isPoster)
    val cardHeight = if (isCompact) 120.dp else 200.dp
    val listState = rememberLazyListState()
    // Keying on listState and row.id restarts collection when either changes. snapshotFlow emits
    // the starting index and then each new first visible index, and each one goes to onRowClick
    // with this row.
    LaunchedEffect(listState, row.id) {
        snapshotFlow { listState.firstVisibleItemIndex }.collect { onRowClick(row, it) }
    }
    Column(modifier = Modifier.padding(bottom = 0.dp)) {
        Row(
            modifier = Modifier.padding(start = rowSpacing, bottom = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = localizedRowTitle(row),
                color = Color.White,
                style = BaseTextStyle.copy(fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
            )
        }
        // A row id with no entry in loadingStates counts as not loading.
        val isLoading = loadingStates[row.id] == true
        val placeholderCount = if (isCompact) 12 else 7
        // While loading, pad the row with placeholder cards.
        val displayItems = remember(row.items, isLoading, isCompact, isCollection) {
            if (isLoading && !isCollection) {
                // Placeholder ids count down from -1000, so a loading compact row with 3 items
                // shows 15 entries, with ids -1000 to -1011 on the placeholders. Collection rows
                // never get placeholders.
                row.items + List(placeholderCount) { i ->
                    MediaItem(id = -1000 - i, title = "", isPlaceholder = true)
                }
            } else {
                row.items
            }
        }
        LazyRow(
            modifier = Modifier.focusableRow(),
            state = listState,
            contentPadding = PaddingValues(start = rowSpacing, top = 4.dp, end = 16.dp, bottom = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(itemSpacing)
        ) {
            // isLoading is passed along as well, so the item builder can tell placeholder-padded
            // lists from finished ones.
            homeRowItems(
                cardHeight,
                row,
                rowTitle,
                displayItems,
                watchedStates,
                onItemFocus,
                onItemSelect,
                onLoadMore,
                isFootballLive,
                isLoading,
                isTopTen,
                isCollection,
                isPoster,
                isContinueWatching,
                isLarge
            )
        }
    }
}
