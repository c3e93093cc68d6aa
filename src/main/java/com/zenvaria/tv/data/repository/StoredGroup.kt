package com.zenvaria.tv.data.repository

/** Stored group counts and heights, with the time they were updated. */
data class StoredGroup(
    @field:we.b_2("c") val counts: Map<String, Int>? = null,
    @field:we.b_2("h") val heights: List<Int>? = null,
    @field:we.b_2("t") val updatedAtMs: Long = 0L,
)
