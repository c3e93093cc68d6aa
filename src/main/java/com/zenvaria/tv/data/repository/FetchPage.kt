/*
 * Requests one page of watch history, sending the stored auth header and a fixed "2" argument.
 */
package com.zenvaria.tv.data.repository

private suspend fun AuthRepository.fetchPage(
    userId: String?,
    page: Int,
    limit: Int,
    startAt: String?
): WatchHistoryPageResponse {
    return api.fetchWatchHistoryPage(userId, authHeader, "2", page, limit, startAt)
}
