/*
 * Cast entry from JSON; Gson fills profilePath from profile_path, and character and profile may be
 * null.
 */
package com.zenvaria.tv.data.api

data class TmdbCastMember(
    val id: Int = 0,
    val name: String = "",
    val character: String? = null,
    @com.google.gson.annotations.SerializedName("profile_path") val profilePath: String? = null,
    val order: Int = 0,
    val gender: Int = 0
)
