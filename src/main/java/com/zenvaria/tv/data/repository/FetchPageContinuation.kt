package com.zenvaria.tv.data.repository

/**
 * Reads one page only, and pageNumber and limit are passed through unchanged.
 */
private suspend fun AuthSessionStore.fetchPage(accessToken: String, pageNumber: Int, limit: Int): List<TraktWatchedShowDto> = traktApi().getWatchedShows(
        authorization = accessToken,
        clientId = clientId(),
        apiVersion = "2",
        page = pageNumber,
        limit = limit
    )
