package com.zenvaria.tv.data.repository

/** A channel paired with an epoch time and the same moment's local time stored as UTC. */
internal data class OffsetSample(
    val channel: String,
    val epochMs: Long,
    val localAsUtcMs: Long
)
