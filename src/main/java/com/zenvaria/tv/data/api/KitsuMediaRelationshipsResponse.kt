package com.zenvaria.tv.data.api

/** Kitsu's media-relationships list (anime/{id}/media-relationships): data may be null or empty. */
data class KitsuMediaRelationshipsResponse(
    val data: List<KitsuMediaRelationship>?
)
