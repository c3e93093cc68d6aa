/*
 * Gson model of one episode rating; JSON "rated_at" fills ratedAt, and only rating is required.
 */
package com.zenvaria.tv.data.api

import com.google.gson.annotations.SerializedName

data class TraktRatingEpisodeItem(
    val rating: Int,
    @SerializedName("rated_at") val ratedAt: String? = null,
    val ids: TraktIds2? = null,
    val season: Int? = null,
    val number: Int? = null
)
