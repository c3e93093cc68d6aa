package com.zenvaria.tv.data.repository

/**
 * Empty defaults let a snapshot with no catalogs be built without arguments.
 */
data class HomeCatalogRefsSnapshot(
    val refs: List<vf.l_2> = emptyList(),
    val metadataByReference: Map<vf.l_2, CollectionAvailability> = emptyMap()
)
