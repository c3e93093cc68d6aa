package com.zenvaria.tv.data.api

import com.google.gson.annotations.SerializedName

/** One entry of .../translations: a language/country pair and the texts in it. */
data class TmdbTranslation(
    @SerializedName("iso_3166_1") val countryCode: String? = null,
    @SerializedName("iso_639_1") val languageCode: String? = null,
    val name: String? = null,
    @SerializedName("english_name") val englishName: String? = null,
    val data: TmdbTranslationData = TmdbTranslationData()
)
