package com.zenvaria.tv.data.api

import com.google.gson.annotations.SerializedName

/** One item of an addon's catalog or meta response: its id ("tt..." or the addon's own), type and name. */
data class StremioMeta(
    @SerializedName("id") val id: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("name") val name: String? = null,
)
