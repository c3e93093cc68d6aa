package com.zenvaria.tv.data.model

/**
 * One channel's guide around now as the live-TV guide row draws it (app/livetv/ChannelRowContent):
 * the programmes already aired, the previous, current and next one, and the coming ones. The row
 * collects them in that order into its visible window.
 */
data class EpgSnapshot(
    val previousProgram: EpgProgram? = null,
    val currentProgram: EpgProgram? = null,
    val nextProgram: EpgProgram? = null,
    val recentPrograms: List<EpgProgram> = emptyList(),
    val upcomingPrograms: List<EpgProgram> = emptyList()
)
