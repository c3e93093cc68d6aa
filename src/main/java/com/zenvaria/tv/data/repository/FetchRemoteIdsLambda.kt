/*
 * Holds one external-ID request until it is invoked, then makes it with the repository's API key
 * and current request language.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.api.TmdbExternalIds

class FetchRemoteIdsLambda(
    private val repository: CatalogRepository2,
    private val type: String,
    private val mediaId: Int,
) {
    suspend operator fun invoke(): TmdbExternalIds =
        repository.tmdbApi.fetchExternalIds(
            type,
            mediaId,
            repository.apiKey,
            repository.requestLanguage(),
        )
}
