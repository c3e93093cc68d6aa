package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.CatalogItem

// ==================== Data Models ====================

/**
 * Result of enriching Continue Watching items
 */
data class ContinueWatchingEnrichment(
    val items: List<CatalogItem>,
    val throttledKeys: Set<String>
)
