/*
 * Renders the category row at the given index, choosing poster or landscape cards from the
 * category's remembered card style and deriving card width, card height and row height from that
 * choice, the compact flag and the screen width. Rows below the focused one fade out. Under the
 * title sits a LazyRow whose scroll state is shared by two effects, one that also receives onClick
 * and one that scrolls toward the focused card using counters remembered per category id.
 */
package app.discover

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text
import app.cards.CardStyle
import app.cards.rememberCardStyle
import app.ui.rowContainer
import com.zenvaria.tv.data.model.Category
import com.zenvaria.tv.data.model.SourceUtils.isPosterRow

/**
 * Content of one category row: a title line and a horizontally scrolling row of cards.
 */
class MediaRowItemContent(
    private val items: List<Category>,
    private val isRowFocused: Boolean,
    private val focusedRowIndex: Int,
    private val isCompact: Boolean,
    private val screenWidth: Int,
    private val edgePadding: Dp,
    private val paddings: Pair<Dp, Dp>,
    private val onClick: () -> Unit,
    private val itemId: Int,
    private val delayMillis: Long,
    private val density: Density,
    private val extras: Map<*, *>,
    private val onFocusChanged: (Any?) -> Unit,
    private val textStyle: TextStyle
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
      val item = items[index]
      // A row counts as selected only when the list has focus and this index is the focused one;
      // selection brightens the title and is passed to the focused-card scroller.
      val isSelected = isRowFocused && index == focusedRowIndex

      // The key depends only on item.id, so a category keeps the same stored card style across
      // recompositions; isPosterRow receives the POSTER test as input and makes the final choice.
      val rowKey = remember(item.id) { "search:${item.id}" }
      val isPoster = item.isPosterRow(rememberCardStyle(rowKey) == CardStyle.POSTER)

      // Card widths in dp: compact gives 110 for posters or 170 for landscape, otherwise 105 for
      // posters or 210 for landscape.
      val baseWidth = if (isCompact) {
          if (isPoster) 110 else 170
      } else if (!isPoster) {
          210
      } else {
          105
      }

      // Minimum row heights in dp: compact gives 260 for posters or 190 for landscape; otherwise a
      // screen width of 640 or less gives 271 or 210, and a wider screen gives 309 or 274.
      val baseHeight = if (isCompact) {
          if (isPoster) 260 else 190
      } else if (isPoster) {
          if (screenWidth <= 640) 271 else 309
      } else {
          if (screenWidth > 640) 274 else 210
      }
      val gap12 = 12.dp

      val itemWidth = baseWidth.dp
      // Poster cards are 2:3, landscape cards 16:9.
      val cardHeight = if (isPoster) 1.5f * itemWidth else 9f * itemWidth / 16f
      val contentHeight = paddings.first + 8.dp + edgePadding + (cardHeight + 8.dp + paddings.second) + edgePadding + gap12 + 2.dp
      // The row is never shorter than its content; with zero paddings, a wide-screen poster row
      // has a 157.5dp card, 187.5dp of content and a 309dp base, so 309dp wins.
      val rowHeight = maxOf(baseHeight.dp + edgePadding, contentHeight)

      // Rows below the focused one are dimmed.
      val itemAlpha = animateFloatAsState(
          if (isRowFocused && index > focusedRowIndex) 0.3f else 1f,
          tween(250),
          label = "rowAlpha"
      )

      Box(modifier = Modifier.fillMaxWidth().height(rowHeight).graphicsLayer { alpha = itemAlpha.value }) {
        Column {
          Row(
            modifier = Modifier.padding(start = edgePadding, top = 4.dp, bottom = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
          ) {
            Text(
              text = item.title,
              color = Color.White.copy(alpha = if (isSelected) 0.9f else 0.5f),
              overflow = TextOverflow.Ellipsis,
              maxLines = 1,
              style = textStyle
            )
          }

          val listState = rememberLazyListState()
          // Both counters start at -1 and Int.MIN_VALUE and are reset when item.id changes, so a
          // new category does not inherit the previous one's scroll bookkeeping.
          val lastScrolledIndex = remember(item.id) { mutableIntStateOf(-1) }
          val lastScrollTarget = remember(item.id) { mutableIntStateOf(Int.MIN_VALUE) }

          LaunchedEffect(listState, item.id, item.items.size, block = RowScrollWatcher(listState, item, onClick))

          // Changing selection, itemId or the delay cancels the running scroll effect and starts a
          // new one.
          LaunchedEffect(
            isSelected,
            itemId,
            delayMillis,
            block = FocusedCardScroller(isSelected, itemId, item, listState, density, delayMillis, itemWidth, lastScrolledIndex, lastScrollTarget)
          )

          val rowContent = remember(item, isSelected, itemId, itemWidth, isPoster, extras, onFocusChanged, isCompact) {
            RowItemsContent(item, isSelected, itemId, itemWidth, isPoster, extras, onFocusChanged, isCompact)
          }
          // The end padding adds one card width plus 56dp after the last card, giving it room to
          // scroll away from the right edge.
          LazyRow(
            modifier = Modifier.rowContainer(),
            state = listState,
            contentPadding = PaddingValues(start = edgePadding, top = edgePadding, end = 56.dp + itemWidth, bottom = edgePadding + gap12),
            horizontalArrangement = Arrangement.spacedBy(18.dp),
            content = rowContent
          )
        }
      }
    }

}
