/*
 * Detail fields for a collection hero; the nullable ones may be absent for an item.
 */
package com.zenvaria.tv.ui.screens.collections

data class CollectionHeroDetails(
    val duration: String,
    val releaseDate: String?,
    val imdbRating: String,
    val tmdbRating: String,
    val contentRating: String?,
    val budget: Long?,
    val overview: String,
    val primaryNetworkLogo: String?
)
