/*
 * Carries a TMDB id with its titles, plus a nullable year and runtimeMin.
 */
package com.zenvaria.tv.data.repository

data class Sibling(
    val tmdbId: Int,
    val titles: List<String>,
    val year: Int?,
    val runtimeMin: Int?
)
