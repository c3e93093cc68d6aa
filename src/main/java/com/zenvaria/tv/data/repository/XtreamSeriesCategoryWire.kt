package com.zenvaria.tv.data.repository

import com.google.gson.annotations.SerializedName

/**
 * Xtream series category row.
 */
data class XtreamSeriesCategoryWire(
    @SerializedName("category_id") val categoryId: String? = null,
    @SerializedName("category_name") val categoryName: String? = null
)
