package com.zenvaria.tv.data.model

/**
 * One channel's guide slice as the live-TV view model keeps it (app.sync.TvViewModel): the
 * programme on now, the next two, the rest of the coming schedule and the programmes already aired
 * (kept for catch-up). TvViewModel counts a slice as guide data when any part is present, reads
 * upcoming after next and later, and asks programAt(now) for the current programme.
 */
data class ChannelNowNext(
    val now: EpgProgram? = null,
    val next: EpgProgram? = null,
    val later: EpgProgram? = null,
    val upcoming: List<EpgProgram> = emptyList(),
    val recent: List<EpgProgram> = emptyList()
) {
    /** The programme running at [timeMs] (start inclusive, end exclusive) in any part; else null. */
    fun programAt(timeMs: Long): EpgProgram? =
        (sequenceOf(now, next, later).filterNotNull() + upcoming.asSequence() + recent.asSequence())
            .firstOrNull { timeMs >= it.startTime && timeMs < it.endTime }
}
