/*
 * Holds the ordered (media type, id) references together with availability data keyed by those
 * same pairs; both default to empty.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.MediaType

data class HomeCatalogRefsSnapshot(
    val refs: List<kotlin.Pair<MediaType, Int>> = emptyList(),
    val metadataByReference: Map<kotlin.Pair<MediaType, Int>, CollectionAvailability> = emptyMap()
)
