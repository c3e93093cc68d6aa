/*
 * Holds a review author's name, username, avatar path and optional rating.
 */
package com.zenvaria.tv.data.api

data class TmdbAuthorDetails(
    val name: String = "",
    val username: String = "",
    @com.google.gson.annotations.SerializedName("avatar_path") val avatarPath: String? = null,
    val rating: Float? = null
)
