/*
 * Gson model of one skip span, holding start and end times as doubles.
 */
package com.zenvaria.tv.data.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AniSkipInterval(
    @SerializedName("startTime") val startTime: Double,
    @SerializedName("endTime") val endTime: Double
)
