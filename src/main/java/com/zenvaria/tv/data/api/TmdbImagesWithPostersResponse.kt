/*
 * Image listing for one id; logos or posters missing from the JSON stay null rather than empty.
 */
package com.zenvaria.tv.data.api

import com.google.gson.annotations.SerializedName

data class TmdbImagesWithPostersResponse(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("logos") val logos: List<TmdbImage>? = null,
    @SerializedName("posters") val posters: List<TmdbImage>? = null
)
