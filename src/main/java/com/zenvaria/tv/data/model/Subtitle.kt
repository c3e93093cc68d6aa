package com.zenvaria.tv.data.model

import com.google.gson.annotations.SerializedName

/**
 * An external subtitle an addon offers ({"id", "url", "lang"}). label is the name shown in the
 * track list; isDefault marks the one to select first.
 */
data class Subtitle(
    @SerializedName("id") val id: String = "",
    @SerializedName("url") val url: String = "",
    @SerializedName("lang") val lang: String = "",
    val label: String = "",
    val isDefault: Boolean = false,
)
