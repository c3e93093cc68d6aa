/*
 * Fetches one page of watched shows from the Trakt API.
 */
package com.zenvaria.tv.data.repository

object AuthRefresh { suspend operator fun invoke(trakt: TraktRepository, currentAuth: String, page: Int, limit: Int) = trakt.traktApi.getWatchedShows(currentAuth, trakt.clientId, "2", page, limit) }
