/*
 * A callable wrapper that forwards an access token to the repository's fetchAllTraktPages.
 */
package com.zenvaria.tv.data.repository

private class QueryCoroutine(private val repository: AuthRepository2) {
    suspend operator fun invoke(accessToken: String) =
        repository.fetchAllTraktPages(accessToken)
}
