package com.zenvaria.tv.data.repository

import kotlinx.coroutines.CoroutineScope

/** Writes the lite cache for the given credentials, ignoring any failure. */
internal class WriteLiteCacheJob(
    private val repository: IptvRepository,
    private val creds: XtreamCredentials,
    private val writeTime: Long,
    private val liteEntries: List<VodLiteEntry>,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(p1: CoroutineScope) {
        // runCatching swallows any failure in the path lookup or the write, so a failed cache
        // write never reaches the caller.
        runCatching {
            repository.writeLiteCacheFile(repository.liteCachePath(creds), writeTime, liteEntries)
        }
    }
}
