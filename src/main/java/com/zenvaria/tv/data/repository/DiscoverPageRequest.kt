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
) {
    /**
     * The search view model's positional form (CatalogViewModel.fetchDiscoverItems): no sort asks
     * for the most popular; a row [variant] "newest" asks for the newest first. Guess: [kidsMode]
     * is not part of the request (the kids filter is applied by the kids repository).
     */
    constructor(
        mediaType: MediaType, page: Int, sortBy: String?, genres: String?, keywords: String?, minVoteCount: Int?,
        voteAverageGte: Float?, variant: String, originalLanguage: String?, originCountry: String?,
        firstReleaseGte: String?, firstReleaseLte: String?, anyReleaseGte: String?, certificationLte: String?,
        kidsMode: Boolean,
    ) : this(
        mediaType, page, sortBy ?: "popularity.desc", genres, keywords, null, minVoteCount, voteAverageGte,
        originalLanguage, originCountry, null, firstReleaseGte, firstReleaseLte, anyReleaseGte, null,
        certificationLte, variant == "newest",
    )
}
