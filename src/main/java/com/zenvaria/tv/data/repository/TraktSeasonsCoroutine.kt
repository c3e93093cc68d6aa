/*
 * Requests a show's watched progress from the Trakt API for one Trakt id, passing the caller's
 * value, the repository client id and the includeSpecials flag as two identical trailing strings.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.api.TraktShowWatchedProgress

class TraktSeasonsCoroutine(
    private val repository: TraktRepository,
    private val traktId: Int,
    private val includeSpecials: Boolean
) {
    suspend operator fun invoke(value: String): TraktShowWatchedProgress {
        return repository.traktApi.getShowWatchedProgress(
            value,
            repository.clientId,
            "2",
            traktId.toString(),
            "false",
            includeSpecials.toString(),
            includeSpecials.toString()
        )
    }
}
