package com.zenvaria.tv.data.repository

/**
 * Value record of one stream's numeric id, name, optional year, extension, external ids and
 * category, plus its list of titles.
 */
data class VodLookupDiskEntry(
    val streamId: Int,
    val name: String,
    val year: String?,
    val containerExtension: String?,
    val imdb: String?,
    val tmdb: String?,
    val categoryId: String?,
    val titles: List<String>
)
