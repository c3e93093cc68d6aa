package com.zenvaria.tv.data.repository

/** One content id candidate to try for an episode, with its label and whether to prefer the anime path. */
data class EpisodeIdCandidate(
    val contentId: String,
    val label: String?,
    val preferAnimePath: Boolean
)
