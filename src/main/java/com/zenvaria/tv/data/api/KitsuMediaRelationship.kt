/*
 * Gson maps one media relationship entry; id is declared non-null, while type, attributes and
 * relationships are nullable for missing keys.
 */
package com.zenvaria.tv.data.api

data class KitsuMediaRelationship(
    @com.google.gson.annotations.SerializedName("id")
    val id: String,
    @com.google.gson.annotations.SerializedName("type")
    val type: String?,
    @com.google.gson.annotations.SerializedName("attributes")
    val attributes: KitsuMediaRelationshipAttributes?,
    @com.google.gson.annotations.SerializedName("relationships")
    val relationships: KitsuMediaRelationshipRels?
)
