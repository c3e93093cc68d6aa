package com.zenvaria.tv.data.api

import com.google.gson.annotations.SerializedName

/** {media_type}/{id}/images read for logos and backdrops (TmdbImagesWithPostersResponse reads posters). */
data class TmdbImagesResponse(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("logos") val logos: List<TmdbImage>? = null,
    @SerializedName("backdrops") val backdrops: List<TmdbImage>? = null
)
