package com.zenvaria.tv.data.repository

/** Stored group counts and heights, with the time they were updated. */
data class StoredGroup(
    @field:com.google.gson.annotations.SerializedName("c") val counts: Map<String, Int>? = null,
    @field:com.google.gson.annotations.SerializedName("h") val heights: List<Int>? = null,
    @field:com.google.gson.annotations.SerializedName("t") val updatedAtMs: Long = 0L,
)
