package com.zenvaria.tv.data.model

/**
 * One programme of a channel's guide. startTime and endTime are epoch milliseconds, endTime after
 * startTime; guides sort programmes by startTime. hasArchive says whether the provider keeps the
 * programme for catch-up (null: not told; TvViewModel counts it as archived unless false).
 */
data class EpgProgram(
    val title: String,
    val description: String?,
    val startTime: Long,
    val endTime: Long,
    val hasArchive: Boolean? = null,
)
