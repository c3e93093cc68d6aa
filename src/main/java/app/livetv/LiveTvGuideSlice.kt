package app.livetv

import com.zenvaria.tv.data.model.EpgProgram
import com.zenvaria.tv.data.model.IptvNowNext

/**
 * Merges a freshly loaded guide slice of one channel into the slice already held for it. The
 * live TV view model uses it, through app.sync.MergeGuideSlice, GuideMergeReference and
 * mergeSliceReference, to settle key collisions when a loaded now-next map is laid over the cached
 * one (FilteredMapMergeContinuation); the held slice may be missing.
 *
 * With no held slice the new one is taken as it is. Otherwise the new slice wins part by part:
 * its now, next and later replace the held ones where it has them, and the upcoming and recent
 * programme lists are joined by start time, a new programme replacing a held one with the same
 * start, sorted by start. The part-by-part rule is a reading of the name and of the callers'
 * comments (no piece of the function is in the tree).
 */
fun mergeLiveTvGuideSlice(current: IptvNowNext?, slice: IptvNowNext): IptvNowNext {
    if (current == null) return slice
    return IptvNowNext(
        now = slice.now ?: current.now,
        next = slice.next ?: current.next,
        later = slice.later ?: current.later,
        upcoming = joinByStart(current.upcoming, slice.upcoming),
        recent = joinByStart(current.recent, slice.recent)
    )
}

private fun joinByStart(held: List<EpgProgram>, loaded: List<EpgProgram>): List<EpgProgram> {
    if (held.isEmpty()) return loaded
    if (loaded.isEmpty()) return held
    val byStart = LinkedHashMap<Long, EpgProgram>(held.size + loaded.size)
    for (program in held) byStart[program.startTime] = program
    for (program in loaded) byStart[program.startTime] = program
    return byStart.values.sortedBy { it.startTime }
}
