/*
 * Registers one lazy item per episode, keyed by episode id, whose content is an ItemCardLambda
 * sharing the variant, the episode list and the still-URL lookup.
 */
package app.details

import androidx.compose.foundation.lazy.LazyListScope
import com.zenvaria.tv.data.model.MediaItem

private class LazyRowBuilder(
    private val variant: Int,
    private val episodes: List<MediaItem>,
    private val episodeStillUrl: (MediaItem) -> String?,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.items(
            count = episodes.size,
            key = { index -> episodes[index].id },
            itemContent = ItemCardLambda(variant, episodes, episodeStillUrl)
        )
    }
}
