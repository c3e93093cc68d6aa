/*
 * Combines many tie-breaking comparators in one class: each kind first asks delegate and compares
 * a secondary key of the two elements only when that returns 0. The delegate is cast per kind,
 * often to this same class, so instances chain into a multi-key order where the innermost delegate
 * decides first. Elements are cast to the type each kind expects, so a mismatched kind and element
 * fails with ClassCastException. Kind 28 differs: its values are indices into the delegate list.
 * Secondary keys use compareValues, which puts null before any non-null value.
 */
package app.discover

import com.zenvaria.tv.data.model.MediaItem
import app.details.IndexedSortComparator
import app.epg.ChannelRef
import app.epg.FlaggedItem
import layout.LayoutEntry
import app.livetv.AddressOrder
import app.livetv.EnrichedChannel
import app.playback3.RankedSourceRow
import app.sync3.EntryComparator
import app.sync3.SyncCounters
import java.io.File
import java.util.Locale

/**
 * Comparator that first asks [delegate] and breaks ties with a secondary key selected by [kind].
 * Kind 28 instead compares the entries of the [delegate] list at the two given indices.
 */
class SortComparator(val kind: Int, val delegate: Any?) : Comparator<Any?> {
    /**
     * Wraps any comparator with kind 17, which breaks ties on the LayoutEntry nodes.
     */
    constructor(cmp: Comparator<*>) : this(17, cmp)

    /**
     * Chooses the branch by kind; any kind outside 0..28 takes the home.SortComparator branch at
     * the end.
     */
    override fun compare(l: Any?, r: Any?): Int {
        return when (kind) {
            0 -> {
                val v = (delegate as ranking.SortComparator).compare(l, r)
                if (v != 0) {
                    v
                } else {
                    // Elements are pairs whose second value is a ScoredEntry; scores are compared
                    // right against left, so higher scores sort first.
                    val l0 = (l as Pair<*, *>).second as ScoredEntry
                    val m0 = (r as Pair<*, *>).second as ScoredEntry
                    compareValues(m0.score, l0.score)
                }

            }

            1 -> {
                val v = (delegate as SortComparator).compare(l, r)
                if (v != 0) {
                    v
                } else {
                    // Ties fall back to the type's name string in alphabetical order.
                    val l0 = l as MediaItem
                    val m0 = r as MediaItem
                    compareValues(l0.type.name, m0.type.name)
                }
            }

            2 -> {
                val v = (delegate as SortComparator).compare(l, r)
                if (v != 0) {
                    v
                } else {
                    // Ties fall back to year, ascending.
                    val l0 = l as MediaItem
                    val m0 = r as MediaItem
                    compareValues(l0.year, m0.year)
                }
            }

            3 -> {
                val v = (delegate as SortComparator).compare(l, r)
                if (v != 0) {
                    v
                } else {
                    val l0 = l as MediaItem
                    val m0 = r as MediaItem
                    // Kind 3 uses the same type-name tie-break as kind 1, over its own delegate.
                    compareValues(l0.type.name, m0.type.name)
                }
            }

            4 -> {
                val v = (delegate as SortComparator).compare(l, r)
                if (v != 0) {
                    v
                } else {
                    val l0 = l as MediaItem
                    val m0 = r as MediaItem
                    compareValues(l0.year, m0.year)
                }
            }

            5 -> {
                // Kinds 5, 7 and 8 take their primary order from a SearchResultComparator
                // delegate.
                val v = (delegate as SearchResultComparator).compare(l, r)
                if (v != 0) {
                    v
                } else {
                    val l0 = l as MediaItem
                    val m0 = r as MediaItem
                    compareValues(l0.type.name, m0.type.name)
                }
            }

            6 -> {
                val v = (delegate as SortComparator).compare(l, r)
                if (v != 0) {
                    v
                } else {
                    val l0 = l as MediaItem
                    val m0 = r as MediaItem
                    // Kind 6 uses the ascending year tie-break of kinds 2 and 4.
                    compareValues(l0.year, m0.year)
                }
            }

            7 -> {
                val v = (delegate as SearchResultComparator).compare(l, r)
                if (v != 0) {
                    v
                } else {
                    val l0 = l as MediaItem
                    val m0 = r as MediaItem
                    // Rating is compared right against left, giving descending rating; kind 8 does
                    // the same.
                    compareValues(m0.rating, l0.rating)
                }
            }

            8 -> {
                val v = (delegate as SearchResultComparator).compare(l, r)
                if (v != 0) {
                    v
                } else {
                    val l0 = l as MediaItem
                    val m0 = r as MediaItem
                    compareValues(m0.rating, l0.rating)
                }
            }

            9 -> {
                // The primary order comes from an AddressOrder delegate, and the elements are
                // EnrichedChannel values.
                val v = (delegate as AddressOrder).compare(l, r)
                if (v != 0) {
                    v
                } else {
                    val l0 = l as EnrichedChannel
                    // Quality ordinals 0..3 become ranks 1..4, keeping ordinal order; any other
                    // ordinal throws instead of returning.
                    val r0 = when (l0.quality.ordinal) {
                        0 -> 1
                        1 -> 2
                        2 -> 3
                        3 -> 4
                        else -> throw androidx.datastore.preferences.protobuf.j1_2()
                    }
                    val l1 = r as EnrichedChannel
                    val r1 = when (l1.quality.ordinal) {
                        0 -> 1
                        1 -> 2
                        2 -> 3
                        3 -> 4
                        else -> throw androidx.datastore.preferences.protobuf.j1_2()
                    }
                    // E.g. quality ordinals 2 and 0 give ranks 3 and 1, so the right channel sorts
                    // first.
                    compareValues(r0, r1)
                }
            }

            10 -> {
                val v = (delegate as home.SortComparator).compare(l, r)
                if (v != 0) {
                    v
                } else {
                    val l0 = l as IndexedValue<*>
                    val m0 = r as IndexedValue<*>
                    // Ties keep the original position by comparing IndexedValue indices.
                    compareValues(l0.index, m0.index)
                }
            }

            11 -> {
                val v = (delegate as epg.SortComparator).compare(l, r)
                if (v != 0) {
                    v
                } else {
                    val l0 = l as Map.Entry<*, *>
                    // Keys become their negated absolute value, so larger magnitudes sort first
                    // whatever their sign; keys 3 and -5 become -3 and -5, putting the -5 entry
                    // first.
                    val l1 = -Math.abs((l0.key as Number).toLong())
                    val m0 = r as Map.Entry<*, *>
                    compareValues(l1, -Math.abs((m0.key as Number).toLong()))
                }
            }

            12 -> {
                val v = (delegate as epg.SortComparator).compare(l, r)
                if (v != 0) {
                    v
                } else {
                    val l0 = l as ChannelRef
                    val m0 = r as ChannelRef
                    // Ties fall back to rank, ascending.
                    compareValues(l0.rank, m0.rank)
                }
            }

            13 -> {
                val v = (delegate as epg.SortComparator).compare(l, r)
                if (v != 0) {
                    v
                } else {
                    // Only the first element of each list is compared; an empty list makes first()
                    // throw NoSuchElementException.
                    val p0 = (l as List<*>).first() as FlaggedItem
                    val p1 = (r as List<*>).first() as FlaggedItem
                    // Booleans compare with false before true.
                    compareValues(p0.flagged, p1.flagged)
                }
            }

            14 -> {
                val v = (delegate as SortComparator).compare(l, r)
                if (v != 0) {
                    v
                } else {
                    val p0 = (l as List<*>).first() as FlaggedItem
                    val p1 = (r as List<*>).first() as FlaggedItem
                    // Uses the same first-element rule as kind 13, keyed on order instead of
                    // flagged.
                    compareValues(p0.order, p1.order)
                }
            }

            15 -> {
                val v = (delegate as diagnostics.SortComparator).compare(l, r)
                if (v != 0) {
                    v
                } else {
                    val l0 = l as File
                    val m0 = r as File
                    // Files tied by the delegate are ordered by name using case-sensitive String
                    // comparison.
                    compareValues(l0.name, m0.name)
                }
            }

            16 -> {
                val v = (delegate as EntryComparator).compare(l, r)
                if (v != 0) {
                    v
                } else {
                    val l0 = (l as Map.Entry<*, *>).value as SyncCounters
                    val m0 = (r as Map.Entry<*, *>).value as SyncCounters
                    // Entries are ordered by the count in their SyncCounters value, highest first,
                    // because the operands are swapped.
                    compareValues(m0.count, l0.count)
                }
            }

            17 -> {
                @Suppress("UNCHECKED_CAST")
                val v = (delegate as Comparator<Any?>).compare(l, r)
                if (v != 0) {
                    v
                } else {
                    val l0 = (l as LayoutEntry).node
                    val m0 = (r as LayoutEntry).node
                    androidx.compose.ui.node.c_2.a0_3.compare(l0, m0)
                }
            }

            18 -> {
                val v = (delegate as SortComparator).compare(l, r)
                if (v != 0) {
                    v
                } else {
                    val l0 = l as LayoutEntry
                    val m0 = r as LayoutEntry
                    // Ties fall back to the entry's order, ascending.
                    compareValues(l0.order, m0.order)
                }
            }

            19 -> {
                val v = (delegate as sources.SortComparator).compare(l, r)
                if (v != 0) {
                    v
                } else {
                    val l0 = l as RankedSourceRow
                    // Ties use ranking.primary ascending; kinds 20 to 26 compare other fields of
                    // RankedSourceRow the same way.
                    val r0 = l0.ranking.primary
                    val m0 = r as RankedSourceRow
                    val r1 = m0.ranking.primary
                    compareValues(r0, r1)
                }
            }

            20 -> {
                val v = (delegate as SortComparator).compare(l, r)
                if (v != 0) {
                    v
                } else {
                    val l0 = l as RankedSourceRow
                    val r0 = l0.ranking.secondary
                    val m0 = r as RankedSourceRow
                    val r1 = m0.ranking.secondary
                    compareValues(r0, r1)
                }
            }

            21 -> {
                val v = (delegate as SortComparator).compare(l, r)
                if (v != 0) {
                    v
                } else {
                    val l0 = l as RankedSourceRow
                    // Ties fall back to the row index, ascending.
                    val r0 = l0.index
                    val m0 = r as RankedSourceRow
                    val r1 = m0.index
                    compareValues(r0, r1)
                }
            }

            22 -> {
                val v = (delegate as SortComparator).compare(l, r)
                if (v != 0) {
                    v
                } else {
                    val l0 = l as RankedSourceRow
                    // Titles are lowercased with Locale.ROOT, so this tie-break ignores case and
                    // does not change with the device language.
                    val r0 = l0.presentation.title.lowercase(Locale.ROOT)
                    val m0 = r as RankedSourceRow
                    val r1 = m0.presentation.title.lowercase(Locale.ROOT)
                    compareValues(r0, r1)
                }
            }

            23 -> {
                val v = (delegate as SortComparator).compare(l, r)
                if (v != 0) {
                    v
                } else {
                    val l0 = l as RankedSourceRow
                    val r0 = l0.presentation.resolutionScore
                    val m0 = r as RankedSourceRow
                    // Kinds 23 to 26 swap the operands, so a higher resolutionScore, sortCached,
                    // sortDirect or releaseScore sorts first.
                    compareValues(m0.presentation.resolutionScore, r0)
                }
            }

            24 -> {
                val v = (delegate as SortComparator).compare(l, r)
                if (v != 0) {
                    v
                } else {
                    val l0 = l as RankedSourceRow
                    val r0 = l0.presentation.sortCached
                    val m0 = r as RankedSourceRow
                    compareValues(m0.presentation.sortCached, r0)
                }
            }

            25 -> {
                val v = (delegate as SortComparator).compare(l, r)
                if (v != 0) {
                    v
                } else {
                    val l0 = l as RankedSourceRow
                    val r0 = l0.presentation.sortDirect
                    val m0 = r as RankedSourceRow
                    compareValues(m0.presentation.sortDirect, r0)
                }
            }

            26 -> {
                val v = (delegate as SortComparator).compare(l, r)
                if (v != 0) {
                    v
                } else {
                    val l0 = l as RankedSourceRow
                    val r0 = l0.presentation.releaseScore
                    val m0 = r as RankedSourceRow
                    compareValues(m0.presentation.releaseScore, r0)
                }
            }

            27 -> {
                val v = (delegate as IndexedSortComparator).compare(l, r)
                if (v != 0) {
                    v
                } else {
                    val a = l as String
                    val b = r as String
                    // Strings tied by the delegate fall back to natural String order.
                    compareValues(a, b)
                }
            }

            28 -> {
                // Kind 28 has no inner comparator: l and r are Number indices into the delegate
                // ArrayList, and the elements at those indices are compared as Comparable. E.g.
                // with list ["b", "a"], compare(0, 1) compares "b" with "a" and returns a positive
                // value; an index out of range throws IndexOutOfBoundsException.
                val a = l as Number
                val list = delegate as ArrayList<*>
                @Suppress("UNCHECKED_CAST")
                compareValues(
                    list[a.toInt()] as Comparable<Any>?,
                    list[(r as Number).toInt()] as Comparable<Any>?
                )
            }

            else -> {
                val v = (delegate as home.SortComparator).compare(l, r)
                if (v != 0) {
                    v
                } else {
                    // Ties compare both values truncated to Int, so 2.7 and 2.1 count as equal.
                    val r0 = l as Number
                    val m0 = r as Number
                    compareValues(r0.toInt(), m0.toInt())
                }
            }
        }
    }
}
