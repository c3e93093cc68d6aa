/*
 * Serializable cast-member record; every field except id and name has a default.
 */
package com.zenvaria.tv.data.model

data class CastMember(
    val id: Int,
    val name: String,
    val character: String = "",
    val profilePath: String? = null,
    val gender: Int = 0
) : java.io.Serializable
