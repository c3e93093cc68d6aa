package app.epg

import java.util.Comparator

/** Orders group ids by position (mode 0), or channel indices by display name in descending order; mode 1 ignores case. */
class ChannelComparator(val mode:Int, val playlist: ChannelIndex2):Comparator<Any> {
        override fun compare(a: Any?, b: Any?): Int = when(mode){
            // getValue throws if either id has no group.
            0 -> playlist.groupsById.getValue(a as String).position.compareTo(playlist.groupsById.getValue(b as String).position)
            // Comparing b to a gives descending order. lowercase() uses the root locale.
            1 -> playlist.entries[b as Int].displayName.lowercase()
                .compareTo(playlist.entries[a as Int].displayName.lowercase())
            else -> playlist.entries[b as Int].displayName.compareTo(playlist.entries[a as Int].displayName)
        }
    }
