/*
 * Sorts entries in descending order of one measure chosen by kind: total session time, the sum of
 * two filter counts, a pair's Long second value, or an envelope's issue time. Every branch
 * compares b before a, which reverses the natural order; mismatched element types throw on the
 * casts.
 */
package app.sync3

import java.util.Comparator

class EntryComparator(private val kind: Int) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int = when (kind) {
        0 -> compareValues(
            StatsTracker.totalTime((b as Map.Entry<*, *>).value as DeviceSession),
            StatsTracker.totalTime((a as Map.Entry<*, *>).value as DeviceSession),
        )
        1 -> {
            val bc = b as Map.Entry<*, *>
            val bv = bc.value as ChannelFilter
            val ac = a as Map.Entry<*, *>
            val av = ac.value as ChannelFilter
            compareValues(bv.primaryCount + bv.secondaryCount, av.primaryCount + av.secondaryCount)
        }
        // A null second compares below any number, so nulls sort last.
        2 -> {
            val ba = b as Pair<*, *>
            val aa = a as Pair<*, *>
            compareValues(ba.second as Long?, aa.second as Long?)
        }
        else -> compareValues(
            (b as Map.Entry<*, *>).value.let { (it as VerifiedEnvelope).issuedAtMs },
            (a as Map.Entry<*, *>).value.let { (it as VerifiedEnvelope).issuedAtMs },
        )
    }
}
