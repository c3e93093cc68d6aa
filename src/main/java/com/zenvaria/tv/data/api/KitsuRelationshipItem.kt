package com.zenvaria.tv.data.api

/** A JSON:API resource identifier: what a Kitsu relationship points at ("anime", "manga" ...). */
data class KitsuRelationshipItem(
    val id: String,
    val type: String?
)
