package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.SourceSearchProgress

/**
 * Cached stream lookup with the progress of each source and the addons still pending.
 */
data class CachedStreamResult(
    val result: StreamResult,
    val createdAtMs: Long,
    val sourceProgress: List<SourceSearchProgress> = emptyList(),
    val partial: Boolean = false,
    val pendingAddonIds: Set<String> = emptySet(),
    val checkedAtMs: Long = createdAtMs
)
