/*
 * Wraps one item relationship, which is null when it is absent.
 */
package com.zenvaria.tv.data.api

data class KitsuMappingRelationships(
    val item: KitsuRelationshipData?
)
