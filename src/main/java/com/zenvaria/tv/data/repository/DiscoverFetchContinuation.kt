/*
 * Forwards every filter argument unchanged and in the same order to the repository's
 * ShowCandidates call, and returns its result untyped.
 */
package com.zenvaria.tv.data.repository

suspend fun fetchShowCandidates(
    repository: CatalogRepository2,
    limit: Int,
    strict: Boolean,
    configuredSortBy: String?,
    gteDate: String?,
    tvLteDate: String?,
    tvReleaseCap: String?,
    yearHigh: Int?,
    originCountry: String?,
    withoutGenres: String?
): Any? = repository.ShowCandidates(limit, strict, configuredSortBy, gteDate, tvLteDate, tvReleaseCap, yearHigh, originCountry, withoutGenres)
