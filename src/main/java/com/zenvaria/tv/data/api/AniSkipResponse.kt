/*
 * Gson model of a skip lookup reply; missing fields leave found false and results null.
 */
package com.zenvaria.tv.data.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AniSkipResponse(
    @SerializedName("found") val found: Boolean = false,
    @SerializedName("results") val results: List<AniSkipResult>? = null
)
