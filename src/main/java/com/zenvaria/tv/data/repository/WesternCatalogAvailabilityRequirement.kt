/*
 * Holds the required provider ids per region key; the default requires none.
 */
package com.zenvaria.tv.data.repository

data class WesternCatalogAvailabilityRequirement(
    val requiredProvidersByRegion: Map<String, Set<Int>> = emptyMap()
)
