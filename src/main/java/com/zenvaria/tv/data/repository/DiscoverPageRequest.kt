package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.MediaType

/**
 * genres, keywords, minVoteCount, originalLanguage and firstReleaseLte have no default, so callers
 * must pass them explicitly, even as null.
 */
data class DiscoverPageRequest(
    val mediaType: MediaType,
    val page: Int,
    val sortBy: String,
    val genres: String?,
    val keywords: String?,
    val withoutGenres: String? = null,
    val minVoteCount: Int?,
    val voteAverageGte: Float? = null,
    val originalLanguage: String?,
    val originCountry: String? = null,
    val year: Int? = null,
    val firstReleaseGte: String? = null,
    val firstReleaseLte: String?,
    val anyReleaseGte: String? = null,
    val anyReleaseLte: String? = null,
    val certificationLte: String? = null,
    val newestFirst: Boolean = false
)
