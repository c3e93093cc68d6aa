/*
 * A rating string paired with its iso_3166_1 country code from JSON.
 */
package com.zenvaria.tv.data.api

import com.google.gson.annotations.SerializedName

data class TmdbContentRating(
    @SerializedName("iso_3166_1") val iso31661: String? = null,
    val rating: String? = null
)
