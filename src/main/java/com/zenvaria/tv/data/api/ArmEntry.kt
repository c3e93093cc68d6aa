package com.zenvaria.tv.data.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

/**
 * The single field is nullable and defaults to null.
 */
@Keep
data class ArmEntry(
    @b_2("myanimelist") val myanimelist: Int? = null
)
