/*
 * Holds one season request so that invoking it later runs loadSeason with the captured show,
 * season, language and cache key.
 */
package com.zenvaria.tv.data.repository

class SeasonLoadLambda(
    private val repository: CatalogRepository2,
    private val tvId: Int,
    private val seasonNumber: Int,
    private val requestedLanguage: String,
    private val cacheKey: String,
) {
    suspend operator fun invoke() {
        repository.loadSeason(tvId, seasonNumber, requestedLanguage, cacheKey)
    }
}
