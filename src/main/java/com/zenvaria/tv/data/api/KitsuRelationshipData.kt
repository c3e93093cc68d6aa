/*
 * Wraps a single, possibly absent, relationship item from a Kitsu response.
 */
package com.zenvaria.tv.data.api

data class KitsuRelationshipData(
    val data: KitsuRelationshipItem?
)
