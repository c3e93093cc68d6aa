package com.zenvaria.tv.data.api

import com.google.gson.annotations.SerializedName

/** person/{id}. */
data class TmdbPersonDetails(
    val id: Int = 0,
    val name: String = "",
    val biography: String? = null,
    val birthday: String? = null,
    @SerializedName("place_of_birth") val placeOfBirth: String? = null,
    @SerializedName("profile_path") val profilePath: String? = null,
    @SerializedName("known_for_department") val knownForDepartment: String? = null
)
