/*
 * Fetches one traktApi page using the repository clientId and a fixed "2".
 */
package com.zenvaria.tv.data.repository

internal suspend fun TraktRepository.fetchPageCoroutine(
    token: String,
    page: Int,
    limit: Int,
) = traktApi.getPage(token, clientId, "2", page, limit)
