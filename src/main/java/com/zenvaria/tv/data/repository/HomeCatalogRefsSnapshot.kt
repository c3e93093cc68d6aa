package com.zenvaria.tv.data.repository

/**
 * Empty defaults let a snapshot with no catalogs be built without arguments.
 */
data class HomeCatalogRefsSnapshot(
    val refs: List<kotlin.Pair> = emptyList(),
    val metadataByReference: Map<kotlin.Pair, CollectionAvailability> = emptyMap()
)
