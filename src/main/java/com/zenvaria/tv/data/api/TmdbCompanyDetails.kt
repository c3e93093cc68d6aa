/*
 * Company details parsed from TMDB JSON, mapping the origin_country and logo_path keys; every
 * field has a default.
 */
package com.zenvaria.tv.data.api

import com.google.gson.annotations.SerializedName

data class TmdbCompanyDetails(
    val id: Int = 0,
    val name: String? = null,
    val description: String? = null,
    val headquarters: String? = null,
    @SerializedName("origin_country") val originCountry: String? = null,
    @SerializedName("logo_path") val logoPath: String? = null
)
