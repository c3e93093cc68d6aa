/*
 * Bundles the filtered catalog items with their check mode and index state; the other fields
 * default to zero and empty.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.SourceCheckMode

data class CatalogAvailabilityFilterResult(
    val items: List<Any?>,
    val mode: SourceCheckMode,
    val indexState: AvailabilityStatus,
    val unknownCount: Int = 0,
    val knownAvailableItems: List<Any?> = emptyList()
)
