/*
 * Bundles many unrelated orderings into one Comparator and picks the rule from the kind given to
 * the constructor. Each branch casts both arguments to the type it expects, so a kind paired with
 * the wrong elements fails with a cast error at compare time. Several branches reverse the order
 * by comparing the second argument against the first. Kind 19 builds on kinds 22 and 23 through
 * nested instances, and any unlisted kind takes the last branch.
 */
package util.sort

import addon.AddonStreamResult
import bitrate.BitrateEntry
import catalog.CollectionItem
import files.NamePrefix
import grid.GridCell
import io.sentry.i1_2
import keys.SortKey
import listing.Titled
import listing.TitledItem
import ordering.ComparatorChain
import ordering.ComparatorChains
import pair.Pair3
import ranking.SortKeyHolder
import scoring.Scored
import selection.ContentTypes
import selection.Format
import selection.GridRow
import selection.ResultKind
import selection.SearchEntry
import sizing.Sized
import java.io.File
import java.util.Collections

class SortComparator(val kind: Int) : Comparator<Any> {

    override fun compare(o1: Any, o2: Any): Int = when (kind) {
        0 -> {
            val s1 = o1 as Genre
            val s2 = o2 as Genre
            s1.item.order.compareTo(s2.item.order)
        }

        1 -> (o1 as CacheUtils).timestamp.compareTo((o2 as CacheUtils).timestamp)
        // Descending by set-bit count: compare(7, 8) is 1 - 3 = -2, so 7, with three bits, sorts
        // before 8.
        2 -> (o2 as Int).countOneBits() - (o1 as Int).countOneBits()
        // Orders pairs by second minus first: (1,5) has span 4 and (2,3) span 1, so the result is
        // 3 and (2,3) sorts first.
        3 -> {
            val a = o1 as Pair3
            val b = o2 as Pair3
            (a.second as Number).toInt() - (a.first as Number).toInt() -
                ((b.second as Number).toInt() - (b.first as Number).toInt())
        }

        4 -> {
            val a = o1 as ByteArray
            val b = o2 as ByteArray
            // Shorter arrays sort first whatever their content. Arrays of equal length compare
            // byte by byte as signed values, so -1 sorts before 1.
            if (a.size == b.size) {
                for (i in a.indices) {
                    val ai = a[i]
                    val bi = b[i]
                    if (ai != bi) {
                        return ai - bi
                    }
                }

                0
            } else {
                a.size - b.size
            }
        }

        5 -> {
            val a = o1 as BitrateEntry
            val b = o2 as BitrateEntry
            a.priority.compareTo(b.priority)
                .takeUnless { it == 0 }
                ?: a.label.compareTo(b.label)
        }

        6 -> {
            val a = o1 as AddonStreamResult
            val b = o2 as AddonStreamResult
            // Higher secondaryRank first; ties break by ascending title, then ascending id.
            b.secondaryRank.compareTo(a.secondaryRank)
                .takeUnless { it == 0 }
                ?: a.title.compareTo(b.title)
                    .takeUnless { it == 0 }
                ?: a.id.compareTo(b.id)
        }

        // Fully descending: higher primaryRank, then later title, then larger id come first.
        7 -> {
            val a = o1 as AddonStreamResult
            val b = o2 as AddonStreamResult
            (b.primaryRank).compareTo(a.primaryRank)
                .takeUnless { it == 0 }
                ?: (b.title).compareTo(a.title)
                    .takeUnless { it == 0 }
                    ?: b.id.compareTo(a.id)
        }

        8 -> {
            val a = o1 as i1_2
            val b = o2 as i1_2

            // Identical references give 0 at once. Otherwise the first comparison decides, and
            // string forms are compared only when it ties.
            if (a === b) {
                0
            } else {
                a.v().a(b.v()).takeUnless { it == 0 }
                    ?: a.p().q.toString().compareTo(b.p().q.toString())
            }
        }

        9 -> {
            val a = o1 as io.sentry.android.core.anr.a_2
            val b = o2 as io.sentry.android.core.anr.a_2
            ((a.b + 1.0f) * a.f * a.a).compareTo((b.b + 1.0f) * b.f * b.a)
        }

        10 -> (o1 as File).lastModified().compareTo((o2 as File).lastModified())
        11 -> {
            val a = o1 as SortKey
            val b = o2 as SortKey
            a.key.compareTo(b.key)
        }

        12 -> {
            val a = o1 as Scored
            val b = o2 as Scored
            a.score() - b.score()
        }

        13 -> {
            val a = o1 as Sized
            val b = o2 as Sized
            a.size.compareTo(b.size)
        }

        // Newest file first, the reverse of kind 10.
        14 -> (o2 as File).lastModified().compareTo((o1 as File).lastModified())
        15 -> {
            val a = o1 as Titled
            val b = o2 as Titled
            (a as TitledItem).title.compareTo((b as TitledItem).title)
        }

        16 -> {
            val a = o1 as CollectionItem
            val b = o2 as CollectionItem
            b.position.compareTo(a.position)
        }

        17 -> {
            val ai = o1 as Int
            val bi = o2 as Int
            // -1 sorts before every other value, and two -1 values are equal; [3, -1, 1] sorts to
            // [-1, 1, 3].
            when (ai) {
                -1 ->
                    if (bi == -1) 0 else -1

                else ->
                    if (bi == -1) 1 else ai - bi
            }
        }

        18 -> {
            val a = o1 as List<*>
            val b = o2 as List<*>
            (a[0] as GridRow).order.compareTo((b[0] as GridRow).order)
        }

        19 -> {
            val a = o1 as List<Any>
            val b = o2 as List<Any>

            // Compares lists by their best format under kind 22, then by size, then by their best
            // format under kind 23. Each Collections.max scans the whole list and throws on an
            // empty one.
            ComparatorChains.first(
                Format.compareFormats(
                    Collections.max(a, SortComparator(22)) as Format,
                    Collections.max(b, SortComparator(22)) as Format,
                )
            ).compareInts(
                a.size,
                b.size,
            ).compare(
                Collections.max(a, SortComparator(23)) as Format,
                Collections.max(b, SortComparator(23)) as Format,
                SortComparator(23),
            ).result()
        }

        20 -> {
            val a = o1 as List<SearchEntry>
            val b = o2 as List<SearchEntry>
            // Picks each list's maximum by the natural order of SearchEntry, then compares those
            // maxima.
            Collections.max(a).compareWith(Collections.max(b))
        }

        21 -> {
            val a = o1 as List<*>
            val b = o2 as List<*>
            (a[0] as ContentTypes).compareWith(b[0] as ContentTypes)
        }

        22 -> Format.compareFormats(o1 as Format, o2 as Format)
        23 -> {
            val a = o1 as Format
            val b = o2 as Format
            // The direction for both primary and secondary values comes from a's flags only:
            // ResultKind.ORDER when a is within limits and supported, otherwise its reverse.
            val sortOrder = if (a.isWithinLimits && a.isSupported) ResultKind.ORDER else ResultKind.ORDER.reverse()

            // Preferred flags decide first, then primaryValue. Rank counts only when a uses and
            // has one, followed by the secondary flag and value.
            val chain = ComparatorChain.START.compareFlags(
                a.isPreferred,
                b.isPreferred,
            ).compare(
                a.primaryValue,
                b.primaryValue,
                sortOrder,
            )
            (if (a.usesRank && a.hasRank) chain.compareInts(a.rank, b.rank) else chain).compareFlags(
                a.isSecondaryPreferred,
                b.isSecondaryPreferred,
            ).compare(
                a.secondaryValue,
                b.secondaryValue,
                sortOrder,
            ).result()
        }

        24 -> (o1 as GridCell).index - (o2 as GridCell).index
        25 -> (o1 as GridCell).weight.compareTo((o2 as GridCell).weight)
        26 -> (o2 as File).name.compareTo((o1 as File).name)
        27 -> {
            val a = o1 as File
            val b = o2 as File
            // Only the first NamePrefix.LENGTH characters are compared. A shorter name makes
            // substring throw.
            val fc = NamePrefix.LENGTH
            a.name.substring(0, fc).compareTo(b.name.substring(0, fc))
        }

        else -> {
            // Every other kind, negatives included, orders SortKeyHolder by descending rank.
            val a = o1 as SortKeyHolder
            val b = o2 as SortKeyHolder
            b.rank.compareTo(a.rank)
        }
    }
}
