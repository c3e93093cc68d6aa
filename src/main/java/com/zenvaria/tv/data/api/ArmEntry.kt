/*
 * Holds an optional myanimelist number, null when the JSON lacks it.
 */
package com.zenvaria.tv.data.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ArmEntry(
    @SerializedName("myanimelist") val myanimelist: Int? = null
)
