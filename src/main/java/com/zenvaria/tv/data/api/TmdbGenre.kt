/*
 * A TMDB genre, as an id and a name.
 */
package com.zenvaria.tv.data.api

data class TmdbGenre(
    val id: Int = 0,
    val name: String = ""
)
