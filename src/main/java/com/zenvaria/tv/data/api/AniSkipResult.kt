package com.zenvaria.tv.data.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

/**
 * interval and skipType are required; only skipId may be null.
 */
@Keep
data class AniSkipResult(
    @b_2("interval") val interval: AniSkipInterval,
    @b_2("skipType") val skipType: String,
    @b_2("skipId") val skipId: String? = null
)
