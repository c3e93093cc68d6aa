package com.zenvaria.tv.data.repository

import kotlin.coroutines.cancellation.CancellationException

internal class FetchCredentialsOrNull(
    private val repository: IptvRepository,
    private val creds: XtreamCredentials,
    private val id: Int,
) {
    /**
     * Any failure from fetchVodInfo becomes null instead of an exception, except cancellation, which is rethrown.
     */
    suspend operator fun invoke(): XtreamVodInfo? {
        return runCatching { repository.fetchVodInfo(creds, id) }
            .onFailure { if (it is CancellationException) throw it }
            .getOrNull()
    }
}
