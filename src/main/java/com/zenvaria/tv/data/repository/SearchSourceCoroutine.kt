/*
 * Fetches media items for a collection source tagged with a keyword, searching movies, TV or both,
 * depending on the source's media type.
 */
package com.zenvaria.tv.data.repository

import kotlinx.coroutines.async

internal suspend fun kotlinx.coroutines.CoroutineScope.searchSource(
    source: com.zenvaria.tv.data.model.CollectionSourceConfig,
    mediaRepository: com.zenvaria.tv.data.repository.CatalogRepository2,
    limit: kotlin.Int,
    strict: kotlin.Boolean,
): kotlin.collections.List<com.zenvaria.tv.data.model.MediaItem> {
    // A source without a keyword id yields an empty list.
    val keywordId = source.tmdbKeywordId?.toString() ?: return kotlin.collections.emptyList()
    // A blank sort value counts as no sort at all.
    val sortBy =
        source.sortBy?.takeUnless { it.isBlank() }
    val movieDateFloor =
        mediaRepository.resolveReleaseDateFloor(sortBy, com.zenvaria.tv.data.model.MediaType.MOVIE)
    val tvDateFloor =
        mediaRepository.resolveReleaseDateFloor(sortBy, com.zenvaria.tv.data.model.MediaType.TV)
    // Lowercased with Locale.US, so "Movie" and "MOVIE" both match "movie".
    val device =
        source.mediaType?.let { mediaType -> mediaType.lowercase(java.util.Locale.US) }
    when {
        device == "movie" ->
            return mediaRepository.queryByKeyword(
                com.zenvaria.tv.data.model.MediaType.MOVIE,
                limit,
                strict,
                movieIdLookup(mediaRepository, sortBy, keywordId, movieDateFloor),
            )

        // Any of these three spellings selects the TV search.
        device == "tv" || device == "show" || device == "series" ->
            return mediaRepository.queryByKeyword(
                com.zenvaria.tv.data.model.MediaType.TV,
                limit,
                strict,
                TvReleaseSearchLambda(mediaRepository, sortBy, keywordId, tvDateFloor),
            )
    }
    // Unknown or missing type: search movies and shows side by side.
    val movies = async(block = MovieQueryLoader(mediaRepository, limit, strict, sortBy, keywordId, movieDateFloor))
    val shows = async(block = SearchTvCoroutine(mediaRepository, limit, strict, sortBy, keywordId, tvDateFloor))
    // Movies come first, so if the movie search returns 20 items and limit is 20, take leaves no
    // shows.
    return (movies.await() + shows.await()).take(limit)
}
