package com.zenvaria.tv.data.api

import com.google.gson.annotations.SerializedName

/**
 * One item of an addon's catalog or meta response: its id ("tt..." or the addon's own), type and
 * name, and the art and text an addon gives with it (Stremio's meta fields "poster", "background",
 * "description", "releaseInfo"; the home rows show them).
 */
data class StremioMeta(
    @SerializedName("id") val id: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("poster") val poster: String? = null,
    @SerializedName("background") val background: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("releaseInfo") val releaseInfo: String? = null,
)
