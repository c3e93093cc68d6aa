/*
 * Fetches a TV show's full details through TvTranslationsFetch inside the repository's
 * fetchWithRetry, returning the result as Any?.
 */
package com.zenvaria.tv.data.repository

internal class TvDetailsLoader(
    private val tvId: Int,
    private val requestedLanguage: String,
    private val repository: CatalogRepository2
) {
    suspend fun load(): Any? {
        return repository.fetchWithRetry {
            TvTranslationsFetch.fetchAndMapTvFull(tvId, requestedLanguage, repository)
        }
    }

}
