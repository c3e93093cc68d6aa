package com.zenvaria.tv.data.repository

internal class FetchCredentialsOrNull(
    private val repository: IptvRepository,
    private val creds: XtreamCredentials,
    private val id: Int,
) {
    /**
     * Any failure from fetchVodInfo becomes null instead of an exception.
     */
    suspend operator fun invoke(): XtreamVodInfo? {
        return runCatching { repository.fetchVodInfo(creds, id) }.getOrNull()
    }
}
