package com.zenvaria.tv.data.repository

/** Orders map entries by the owner's sort key of their value, largest first. */
class EntryValueComparator(
    private val owner: PlaybackProgressStore
) : Comparator<Map.Entry<String, PlaybackProgress>> {
    override fun compare(
        first: Map.Entry<String, PlaybackProgress>,
        second: Map.Entry<String, PlaybackProgress>
    ): Int {
        // The arguments are passed second-then-first, which reverses the natural order so that
        // larger sort keys come first.
        return compareValues(
            owner.sortKey(second.value),
            owner.sortKey(first.value)
        )
    }
}
