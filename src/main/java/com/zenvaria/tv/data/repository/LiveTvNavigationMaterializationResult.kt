/*
 * Records the outcome of one live TV navigation build for a playlist: raw and unified counts,
 * storage modes, the cache source, the elapsed time and the generation.
 */
package com.zenvaria.tv.data.repository

data class LiveTvNavigationMaterializationResult(
    val playlistId: String,
    val sourceKey: String = "device",
    val profileId: String = "__shared__",
    val modes: Set<StorageMode>,
    val rawChannelCount: Int,
    val rawDisplayCount: Int,
    val unifiedDisplayCount: Int,
    val categoryCount: Int,
    val limited: Boolean = false,
    val fromCache: Boolean,
    val elapsedMs: Long,
    val generationId: String
)
