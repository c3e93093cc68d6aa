/*
 * Pairs an AniSkipInterval with its skipType string; skipId is null when the JSON omits it.
 */
package com.zenvaria.tv.data.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AniSkipResult(
    @SerializedName("interval") val interval: AniSkipInterval,
    @SerializedName("skipType") val skipType: String,
    @SerializedName("skipId") val skipId: String? = null
)
