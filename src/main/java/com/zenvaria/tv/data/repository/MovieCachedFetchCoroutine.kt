/*
 * Fetches movie details through the repository's in-flight map under a key like "550|en", or
 * "550|" when no language is given, using MovieLanguageAction to load them.
 */
package com.zenvaria.tv.data.repository

class MovieCachedFetchCoroutine(
    private val movieId: Int,
    private val repository: CatalogRepository2,
    private val requestedLanguage: String?
) {
     suspend operator fun invoke(): MovieDetails? = repository.getMovieDetailsInFlight().getOrFetch("$movieId|${requestedLanguage ?: ""}") {
            MovieLanguageAction(movieId, repository, requestedLanguage).invoke()
        }
}
