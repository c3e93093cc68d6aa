package com.zenvaria.tv.data.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class AniSkipInterval(
    @b_2("startTime") val startTime: Double,
    @b_2("endTime") val endTime: Double
)
