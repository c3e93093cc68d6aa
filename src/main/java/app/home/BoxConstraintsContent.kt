/*
 * Lays out the mobile hero carousel inside a BoxWithConstraints. It clamps the spec's horizontal
 * padding to the measured width, sizes the row to the spec's carousel height and fills it with
 * HeroCarouselItems for the visible rows. When a highlight state is given, it also overlays
 * CarouselHighlight. The highlight gets a width-to-width lambda that subtracts the spec's pixel
 * inset and a fixed 24-pixel offset, both converted to dp with the current density.
 */
package app.home

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.coerceAtLeast
import androidx.compose.ui.unit.coerceIn
import androidx.compose.ui.unit.dp
import com.zenvaria.tv.data.model.MediaItem

/**
 * Extracted layout and carousel content for Mobile HomeScreen.
 */

@Composable
private fun BoxWithConstraintsScope.BoxConstraintsContent(
    spec: MobileHeroLayoutSpec,
    listState: LazyListState,
    highlightState: CarouselHighlightState?,
    visibleRows: List<Category>,
    isTvLayout: Boolean,
    cardStyle: HeroCardStyle,
    logos: Map<String, String>,
    focusedRowIndex: State<Int>,
    onItemClick: (Category, MediaItem, Int, Int) -> Unit
) {
    // Padding may take at most half of the available width so at least one pixel stays for content.
    val maxHorizontalPadding = ((maxWidth - 1.dp) / 2).coerceAtLeast(0.dp)
    // For example, with maxWidth 300.dp the cap is 149.5.dp, so a spec padding of 200.dp becomes
    // 149.5.dp on each side.
    val contentPadding = PaddingValues(
        horizontal = spec.carouselHorizontalPadding.coerceIn(0.dp, maxHorizontalPadding)
    )

    HeroCarouselRow(
        listState,
        Modifier
            .fillMaxWidth()
            .height(spec.carouselHeight),
        contentPadding,
        null,
        1,
        18,
        null,
        null,
        false,
        null
    ) {
        HeroCarouselItems(visibleRows, isTvLayout, cardStyle, logos, listState, focusedRowIndex, spec, onItemClick)
    }

    if (highlightState != null) {
        val density = LocalDensity.current
        val highlightInset = with(density) { spec.highlightInsetPx.toDp() }
        val highlightOffset = with(density) { 24.toDp() }
        // Remembered so the lambda keeps its identity across recompositions until the inset or
        // offset changes.
        val highlightBounds = remember(highlightInset, highlightOffset) {
            { width: Dp -> width - highlightInset - highlightOffset }
        }
        CarouselHighlight(highlightState, highlightBounds, null)
    }
}
