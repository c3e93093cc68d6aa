package com.zenvaria.tv.data.api

import com.google.gson.annotations.SerializedName

/** find/{external_id}: the titles that carry the given external id, by kind. */
data class ExternalIdLookup(
    @SerializedName("movie_results") val movieResults: List<ApiMediaItem> = emptyList(),
    @SerializedName("tv_results") val tvResults: List<ApiMediaItem> = emptyList()
)
