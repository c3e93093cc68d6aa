package com.zenvaria.tv.data.model

/**
 * The episode a continue-watching item resumes with (app/home/DetailsLoadAction opens the details
 * at this season and episode number).
 */
data class NextEpisode(
    val seasonNumber: Int,
    val episodeNumber: Int
)
