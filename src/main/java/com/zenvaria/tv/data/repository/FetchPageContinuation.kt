/*
 * Requests one page of the user's watched shows from the Trakt API, using the access token and
 * client id.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.api.TraktWatchedShow

private suspend fun AuthSessionStore.fetchPage(accessToken: String, pageNumber: Int, limit: Int): List<TraktWatchedShow> = traktApi().getWatchedShows(
        accessToken,
        clientId(),
        "2",
        pageNumber,
        limit
    )
