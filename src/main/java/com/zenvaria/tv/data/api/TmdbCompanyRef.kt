/*
 * Short company reference from TMDB JSON, mapping the logo_path and origin_country keys onto
 * camelCase fields.
 */
package com.zenvaria.tv.data.api

import com.google.gson.annotations.SerializedName

data class TmdbCompanyRef(
    val id: Int = 0,
    val name: String? = null,
    @SerializedName("logo_path") val logoPath: String? = null,
    @SerializedName("origin_country") val originCountry: String? = null
)
