package com.zenvaria.tv.data.api

import androidx.annotation.Keep
import we.b_2

@Keep
data class AniSkipInterval(
    @b_2("startTime") val startTime: Double,
    @b_2("endTime") val endTime: Double
)
