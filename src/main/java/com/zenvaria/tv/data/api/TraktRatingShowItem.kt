/*
 * Trakt show rating with required rating and ids; ratedAt is mapped from rated_at.
 */
package com.zenvaria.tv.data.api

data class TraktRatingShowItem(
    val rating: Int,
    @com.google.gson.annotations.SerializedName("rated_at")
    val ratedAt: String? = null,
    val ids: TraktIds2
)
