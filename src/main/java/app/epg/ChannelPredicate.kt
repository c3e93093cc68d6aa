/*
 * Acts as a one-argument function chosen by kind: 2 cuts operand by an IntRange, 0 tests a String
 * for equality, 1 checks a KitsuAnimeDetail's titles, and any other kind sets operand as a
 * SemanticsConfiguration's content description and returns Unit. An input of the wrong type throws
 * ClassCastException.
 */
package app.epg

import androidx.compose.ui.semantics.SemanticsConfiguration
import app.core.EpisodeIdResolver
import com.zenvaria.tv.data.api.KitsuAnimeDetail
import androidx.compose.ui.semantics.contentDescription

class ChannelPredicate(val operand: String, val kind: Int) : (Any?) -> Any {
    override fun invoke(input: Any?): Any = when (kind) {
        2 -> {
            val range = input as IntRange
            operand.substring(range)
        }
        0 -> {
            val name = input as String
            name == operand
        }
        1 -> {
            val anime = input as KitsuAnimeDetail
            val attrs = anime.attributes
            if (attrs != null) {
                // Canonical title first, then the titles map's values; null attributes give false.
                val titles = listOfNotNull(attrs.canonicalTitle) + attrs.titles.orEmpty().values
                titles.any { t -> EpisodeIdResolver.normalizeTitle(t) == operand }
            } else false
        }
        3 -> {
            val config = input as SemanticsConfiguration
            config.contentDescription = operand
            Unit
        }
        else -> {
            val config = input as SemanticsConfiguration
            config.contentDescription = operand
            Unit
        }
    }
}
