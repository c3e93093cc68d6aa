/*
 * Requests TMDB translations for one media id, passing the type and language through with the
 * repository's API key.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.api.TmdbTranslationsResponse

class TranslationFetch(
    private val repo: CatalogRepository2,
    private val type: String,
    private val mediaId: Int,
    private val language: String
) {
    suspend operator fun invoke(): TmdbTranslationsResponse =
        repo.tmdbApi.getTranslations(type, mediaId, repo.getApiKey(), language)
}
