package com.zenvaria.tv.data.repository

/**
 * A title's identity details that CatalogAvailabilityRepository.resolveAvailabilityForItems sends
 * with a catalog-availability reference: [imdbId] ("tt" + digits), [title], the other titles
 * [altTitles] and [releaseYear]. MediaDetailsRepository keeps one per (type, tmdb id)
 * (ReferenceLookupCoroutine, MatchRefsCoroutine, HomeCatalogRefsSnapshot.metadataByReference).
 * Field names are the ones CatalogAvailabilityRepository reads; the constructor order (title, year,
 * other titles, imdb id) is the one StringResources.mergeResults builds the merged value in (there
 * under the stand-in name HomeViewModel2).
 */
data class CollectionAvailability(
    val title: String?,
    val releaseYear: Int?,
    val altTitles: List<String>,
    val imdbId: String?,
)
