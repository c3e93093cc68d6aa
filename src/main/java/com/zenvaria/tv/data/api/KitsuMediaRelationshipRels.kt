/*
 * Data shape for a media relationship, holding an optional destination reference.
 */
package com.zenvaria.tv.data.api

data class KitsuMediaRelationshipRels(
    val destination: KitsuRelationshipData?
)
