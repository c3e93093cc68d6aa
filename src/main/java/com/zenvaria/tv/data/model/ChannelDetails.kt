package com.zenvaria.tv.data.model

/**
 * A live channel's guide: the programme on air ([current]), the [next] and the one after it
 * ([later]), and the loaded [schedule] sorted by start time.
 */
data class ChannelDetails(
    val current: EpgProgram? = null,
    val next: EpgProgram? = null,
    val later: EpgProgram? = null,
    val schedule: List<EpgProgram> = emptyList(),
) {
    /**
     * The programme on air at [timeMs] (startTime <= timeMs < endTime): from the schedule first,
     * then among current, next and later; null when none covers it.
     */
    fun programAt(timeMs: Long): EpgProgram? =
        (schedule.asSequence() + sequenceOf(current, next, later).filterNotNull())
            .firstOrNull { timeMs >= it.startTime && timeMs < it.endTime }

    /**
     * The first of current, next, later and the schedule whose title contains [query], ignoring
     * case; null for a blank query or no match.
     */
    fun findStream(query: String): EpgProgram? {
        if (query.isBlank()) return null
        return (sequenceOf(current, next, later).filterNotNull() + schedule.asSequence())
            .firstOrNull { it.title.contains(query, ignoreCase = true) }
    }
}
