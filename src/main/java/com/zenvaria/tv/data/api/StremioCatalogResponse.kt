package com.zenvaria.tv.data.api

import com.google.gson.annotations.SerializedName

/** An addon's catalog page: its items under "metas", or "items" for addons that use that name. */
data class StremioCatalogResponse(
    @SerializedName("metas") val metas: List<StremioMeta>? = null,
    @SerializedName("items") val items: List<StremioMeta>? = null,
)
