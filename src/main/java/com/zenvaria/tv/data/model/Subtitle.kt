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
) {
    /**
     * The player's selection flags for this subtitle (ContentMapperLambda sets them on its subtitle
     * configuration): the default one is C.SELECTION_FLAG_DEFAULT (1), the others none.
     */
    val selectionFlags: Int get() = if (isDefault) 1 else 0
}
