/*
 * Draws the DetailsProducer at a given index as a MediaCard, which shows as selected only when the
 * row is selected and the index equals selectedIndex.
 */
package app.details

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/**
 * Renderiza um item da fileira como [MediaCard].
 */
internal class ItemRowContent(
    private val items: List<DetailsProducer>,
    private val cardWidth: Float,
    private val selected: Boolean,
    private val selectedIndex: Int,
    private val onItemClick: (Int) -> Unit,
) {
    @Composable
    operator fun invoke(index: Int) {
        val e = items[index]
        // The click lambda is remembered with onItemClick and index as keys, so recomposition
        // reuses it until either one changes.
        MediaCard.drawMediaCard(
            media = e,
            width = cardWidth,
            selected = selected && index == selectedIndex,
            onClick = remember(onItemClick, index) { { onItemClick(index) } },
        )
    }
}
