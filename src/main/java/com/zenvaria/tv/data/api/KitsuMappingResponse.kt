package com.zenvaria.tv.data.api

/**
 * Kitsu's mappings search (mappings?filter[externalSite]=...&include=item): each mapping links an
 * external id to a Kitsu item through relationships.item.
 */
data class KitsuMappingResponse(
    val data: List<KitsuMapping>?
)

/** One Kitsu mapping resource; relationships may be absent. */
data class KitsuMapping(
    val id: String,
    val relationships: KitsuMappingRelationships?
)
