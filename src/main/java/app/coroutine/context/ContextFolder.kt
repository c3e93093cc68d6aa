/*
 * Puts many unrelated two-argument behaviours in one Function2 class, chosen by kind. Kind 1
 * merges one element into a context for CombinedContext.plus, and kind 0 builds the text for
 * CombinedContext.toString. Many other kinds turn an index and a list item into a string key,
 * while others call a composable helper, pick a maximum, compare values or pack state for a saver.
 * Each kind casts its arguments to the types it expects, so the caller must pass arguments that
 * match the kind.
 */
package app.coroutine.context

import app.calendar.Mode
import app.calendar.gradientBox
import app.compose.Composer
import app.compose.ComposerUtils
import app.core.Pair3
import app.details.DetailsProducer
import app.functions.StringHelpers
import app.home.NamedItems
import app.home.PlayerStateHolder
import app.saver.SaverScope
import app.text.KeyFormatter
import app.tv.lists.ListUtils2
import app.ui.auth.deviceCodeLabel
import app.ui.details.buildReviewKey
import app.ui.details.showBulletSeparator
import com.zenvaria.tv.data.model.CalendarEntry
import com.zenvaria.tv.data.repository.RepositoryHelpers

/**
 * Shared two-argument function; [kind] selects which of the behaviours below is used.
 */
class ContextFolder(val kind: Int) : Function2<Any?, Any?, Any?> {

    /**
     * The first argument is ignored; only kind is kept.
     */
    constructor(unused: Int, kind: Int) : this(kind)

    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        1 -> {
            val acc = p1 as CoroutineContext
            val element = p2 as Element
            // Removes any element with the same key first, so adding replaces it rather than
            // duplicating the key.
            val minusKey = acc.minusKey(element.getKey())
            if (minusKey === EmptyContext.EMPTY) {
                // If the accumulator held only that key, the result is the new element alone.
                element
            } else {
                // A continuation interceptor, if present, is moved to the outermost position.
                val interceptor = minusKey.get(ContinuationInterceptor.Key) as ContinuationInterceptor?
                if (interceptor == null) {
                    CombinedContext(element, minusKey)
                } else {
                    val minusKey2 = minusKey.minusKey(ContinuationInterceptor.Key)
                    if (minusKey2 === EmptyContext.EMPTY) {
                        // When the interceptor was the only remaining element, it becomes the
                        // outer node and the new element becomes the tail.
                        CombinedContext(interceptor, element)
                    } else {
                        CombinedContext(interceptor, CombinedContext(element, minusKey2))
                    }
                }
            }
        }
        0 -> {
            val acc = p1 as String
            val element = p2 as Element
            // The first element is written bare and later ones get ", " in front, so fold yields
            // "A, B".
            if (acc.length == 0) {
                element.toString()
            } else {
                "$acc, $element"
            }
        }
        2 -> {
            val index = p1 as Int
            val item = p2 as com.zenvaria.tv.data.model.MediaItem
            "${item.mediaType}-${item.tmdbId}_$index"
        }
        3 -> {
            val composer = p1 as Composer
            val changed = ComposerUtils.changedFlags(1)
            // Kinds 3, 7, 21 and 22 ignore p2, pass changed flags from
            // ComposerUtils.changedFlags(1) to a composable helper and return Unit.
            gradientBox(changed, composer)
            Unit
        }
        4 -> {
            val index = p1 as Int
            val entry = p2 as CalendarEntry
            // Kinds 4 and 5 return the entry's own key and ignore the index.
            entry.key
        }
        5 -> {
            val index = p1 as Int
            val entry = p2 as CalendarEntry
            entry.key
        }
        6 -> {
            val saveScope = p1 as SaverScope
            val mode = p2 as Mode
            // The Mode is stored by its name.
            mode.name
        }
        7 -> {
            val composer = p1 as Composer
            val changed = ComposerUtils.changedFlags(1)
            showBulletSeparator(changed, composer)
            Unit
        }
        8 -> {
            val index = p1 as Int
            val integer = p2 as Int
            // Returns the integer item itself as the key.
            integer
        }
        // Season 2, episode 5 at index 0 gives "2_5_0".
        9 -> {
            val index = p1 as Int
            val episode = p2 as com.zenvaria.tv.data.model.Episode
            "${episode.seasonNumber}_${episode.episodeNumber}_$index"
        }
        10 -> {
            val index = p1 as Int
            val cast = p2 as com.zenvaria.tv.data.model.CastMember
            "${cast.id}_${cast.character}_$index"
        }
        11 -> {
            val index = p1 as Int
            val producer = p2 as DetailsProducer
            "prod_${if (producer.isNetwork) "n" else "c"}${producer.id}_$index"
        }
        12 -> {
            val index = p1 as Int
            val item = p2 as com.zenvaria.tv.data.model.MediaItem
            "${item.mediaType.name}_${item.tmdbId}_$index"
        }
        13 -> {
            val index = p1 as Int
            val item = p2 as com.zenvaria.tv.data.model.MediaItem
            // Kinds 13, 18 and 20 pass a prefix, the media type name and the tmdbId to
            // StringHelpers.buildIndexedString, then append the index.
            StringHelpers.buildIndexedString("col_", item.mediaType.name, "_", item.tmdbId, "_").append(index).toString()
        }
        14 -> {
            val index = p1 as Int
            buildReviewKey(p2 as com.zenvaria.tv.data.model.Review, index)
        }
        15 -> {
            val index = p1 as Int
            val producer = p2 as DetailsProducer
            "mob_prod_${if (producer.isNetwork) "n" else "c"}${producer.id}_$index"
        }
        16 -> {
            val index = p1 as Int
            val cast = p2 as com.zenvaria.tv.data.model.CastMember
            RepositoryHelpers.joinWithInts(cast.id, "mob_cast_", "_", index)
        }
        17 -> {
            val index = p1 as Int
            val episode = p2 as com.zenvaria.tv.data.model.Episode
            RepositoryHelpers.joinIntsToBuilder(episode.seasonNumber, "mob_ep_", "_", "_", episode.episodeNumber)
                .append(index).toString()
        }
        18 -> {
            val index = p1 as Int
            val item = p2 as com.zenvaria.tv.data.model.MediaItem
            StringHelpers.buildIndexedString("mob_sim_", item.mediaType.name, "_", item.tmdbId, "_").append(index).toString()
        }
        19 -> {
            val index = p1 as Int
            val review = p2 as com.zenvaria.tv.data.model.Review
            KeyFormatter.concat("mob_review_", buildReviewKey(review, index))
        }
        20 -> {
            val index = p1 as Int
            val item = p2 as com.zenvaria.tv.data.model.MediaItem
            StringHelpers.buildIndexedString("mob_col_", item.mediaType.name, "_", item.tmdbId, "_").append(index).toString()
        }
        21 -> {
            val composer = p1 as Composer
            val changed = ComposerUtils.changedFlags(1)
            deviceCodeLabel(changed, composer)
            Unit
        }
        22 -> {
            val composer = p1 as Composer
            val changed = ComposerUtils.changedFlags(1)
            deviceCodeLabel(changed, composer)
            Unit
        }
        23 -> {
            val triple = p1 as Pair3
            val groupId = p2 as Int
            // Returns 0 whatever the arguments.
            0
        }
        // Returns the larger Long, for example 9 for (3, 9).
        24 -> Math.max(p1 as Long, p2 as Long)
        25 -> {
            val saveScope = p1 as SaverScope
            val holder = p2 as PlayerStateHolder
            // Packs four ints in a fixed order (count, offset, width, then 1 or 0 for buffering).
            ListUtils2.k(
                arrayOf(
                    holder.countState.intValue,
                    holder.offsetState.intValue,
                    holder.widthState.intValue,
                    if (holder.isBuffering) 1 else 0
                )
            )
        }
        26 -> {
            val a = p1 as NamedItems
            val b = p2 as NamedItems
            // Two values are equal only when both the name and the item list match.
            a.name == b.name && a.items == b.items
        }
        27 -> {
            val index = p1 as Int
            val category = p2 as com.zenvaria.tv.data.model.Category
            "mobile_home_row_${category.id}_$index"
        }
        28 -> {
            // Reference equality only.
            val listA = p1 as List<*>
            val listB = p2 as List<*>
            listA === listB
        }
        else -> {
            val listA = p1 as List<*>
            val listB = p2 as List<*>
            // Any kind not handled above, including negative values, compares two lists first by
            // reference and then by content.
            listA === listB || listA == listB
        }
    }
}
