/*
 * Renders one grid poster card for a given index in a lazy list, turning a MediaItem into card
 * content and wiring focus and click handling. The item is copied with its display title, a type
 * label as subtitle and an empty overview. An optional resolved subtitle is looked up by a type_id
 * key, so an item with type MOVIE and id 42 reads the entry MOVIE_42. When grid subtitles are
 * shown, the card modifier also gets a clickable handler that calls the same item callback.
 */
package app.discover

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.playback.getMediaTypeLabel
import app.playback3.MediaCardContent
import com.zenvaria.tv.data.model.MediaItem

internal class PosterItemContent(
    private val items: List<MediaItem>,
    private val hasFocus: Boolean,
    private val focusedIndex: Int,
    private val cardWidthDp: Float,
    private val enableCardFocus: Boolean,
    private val resolvedCardSubtitles: Map<String, String>,
    private val onItemClick: (MediaItem) -> Unit,
    private val showGridSubtitle: Boolean,
) {

    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val media = items[index]
        // Focus is drawn only when the grid holds focus and this index is the focused one.
        val isFocused =
            hasFocus && index == focusedIndex
        val cardMedia = media.copy(
            title = media.displayTitle,
            subtitle = getMediaTypeLabel(media),
            overview = "",
        )
        val gridCardKey = "${media.type}_${media.id}"
        val cardSubtitle = resolvedCardSubtitles[gridCardKey]
        // A no-op focus callback, remembered so its identity stays stable across recompositions.
        val onFocused = remember { {} }
        val onClick = remember(onItemClick, media) { { onItemClick(media) } }
        var cardModifier: Modifier = Modifier
        if (showGridSubtitle) {
            val onGridClick = remember(onItemClick, media) { { onItemClick(media) } }
            cardModifier = cardModifier.clickable(onClick = onGridClick)
        }
        MediaCardContent(
            cardMedia,
            cardWidthDp,
            !enableCardFocus,
            cardSubtitle,
            false,
            false,
            false,
            false,
            false,
            false,
            null,
            2,
            1,
            isFocused,
            0f,
            false,
            onFocused,
            onClick,
            null,
            cardModifier,
        )
    }
}
