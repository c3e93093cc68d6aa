/*
 * Fetches one page of TV discover results. It passes the repository's API key, its sort order
 * normalized for TV, its content language and the given filters to discoverTvWithDefaults, and
 * sets every other parameter to null.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.api.discoverTvWithDefaults
import com.zenvaria.tv.data.model.MediaType

suspend fun fetchTvDiscoverPage(
    repository: CatalogRepository2,
    page: Int,
    configuredSortBy: String,
    minVoteCount: Int?,
    originCountry: String?,
    withoutGenres: String?,
    releaseCap: String?,
    gteDate: String?,
    lteDate: String?
): Any? = repository.getApi().discoverTvWithDefaults(repository.getApiKey(), null, null, null, repository.normalizeSortOrder(configuredSortBy, MediaType.TV), null, null, null, null, minVoteCount, null, null, originCountry, withoutGenres, null, releaseCap, gteDate, lteDate, repository.getContentLanguage(), page, null, null)
