package com.zenvaria.tv.data.model

/**
 * One programme of a channel's guide. startTime and endTime are epoch milliseconds, endTime after
 * startTime; guides sort programmes by startTime.
 */
data class EpgProgram(
    val title: String,
    val description: String?,
    val startTime: Long,
    val endTime: Long,
)
