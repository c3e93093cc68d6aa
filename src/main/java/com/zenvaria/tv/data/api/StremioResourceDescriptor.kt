/*
 * Describes a named resource; types or idPrefixes lists missing from the JSON arrive as null, not
 * as empty lists.
 */
package com.zenvaria.tv.data.api

import com.google.gson.annotations.SerializedName

data class StremioResourceDescriptor(
    @SerializedName("name") val name: String,
    @SerializedName("types") val types: List<String>? = null,
    @SerializedName("idPrefixes") val idPrefixes: List<String>? = null
)
