package com.zenvaria.tv.data.repository

/**
 * Audio languages and height default to null when not supplied.
 */
data class XtreamSeriesEpisode(
    val id: Int,
    val season: Int,
    val episode: Int,
    val title: String,
    val containerExtension: String?,
    val audioLanguages: List<String>? = null,
    val height: Int? = null
) {
    /** The episode number under the name SecondaryKeyComparator's tie-break reads (getEpisodeNumber). */
    val episodeNumber: Int get() = episode
}
