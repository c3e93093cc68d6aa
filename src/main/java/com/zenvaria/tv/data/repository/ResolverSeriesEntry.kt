/*
 * A flat series row as used by the resolver index.
 */
package com.zenvaria.tv.data.repository

data class ResolverSeriesEntry(
    val seriesId: Int,
    val name: String,
    val canonicalTitleKey: String,
    val tmdb: String?,
    val imdb: String?,
    val year: Int?,
    val categoryId: String?
)
