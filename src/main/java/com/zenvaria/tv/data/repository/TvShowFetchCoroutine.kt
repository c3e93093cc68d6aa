/*
 * Loads one TV show through the repository, passing 10 alongside the id.
 */
package com.zenvaria.tv.data.repository

class TvShowFetchCoroutine(
    private val repository: CatalogRepository2,
    private val tvId: Int
) {
     suspend operator fun invoke() {
        repository.loadTvShow(tvId, 10)
    }
}
