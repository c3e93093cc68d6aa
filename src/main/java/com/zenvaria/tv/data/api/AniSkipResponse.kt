package com.zenvaria.tv.data.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

/**
 * Defaults are false and null when those values are not passed.
 */
@Keep
data class AniSkipResponse(
    @b_2("found") val found: Boolean = false,
    @b_2("results") val results: List<AniSkipResult>? = null
)
