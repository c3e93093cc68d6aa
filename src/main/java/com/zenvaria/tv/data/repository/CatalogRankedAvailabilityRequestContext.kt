/*
 * Pairs a source-check mode with an indexing flag for ranked availability requests.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.SourceCheckMode

data class CatalogRankedAvailabilityRequestContext(
    val mode: SourceCheckMode,
    val indexingEnabled: Boolean,
) {
    companion object
}
