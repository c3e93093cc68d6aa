package com.zenvaria.tv.data.api

import com.google.gson.annotations.SerializedName

/** An episode of a collected season. */
data class TraktCollectionEpisode(
    val number: Int,
    @SerializedName("collected_at") val collectedAt: String?
)
