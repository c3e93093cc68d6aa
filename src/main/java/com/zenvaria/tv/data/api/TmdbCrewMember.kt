/*
 * TMDB crew entry; the annotation maps the JSON key profile_path onto profilePath.
 */
package com.zenvaria.tv.data.api

data class TmdbCrewMember(
    val id: Int = 0,
    val name: String = "",
    val job: String = "",
    @com.google.gson.annotations.SerializedName("profile_path")
    val profilePath: String? = null,
    val department: String = ""
)
