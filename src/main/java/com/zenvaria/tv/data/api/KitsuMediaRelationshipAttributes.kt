/*
 * Gson fills the relationship's role, left null when the JSON omits it.
 */
package com.zenvaria.tv.data.api

data class KitsuMediaRelationshipAttributes(
    @com.google.gson.annotations.SerializedName("role")
    val role: String?
)
