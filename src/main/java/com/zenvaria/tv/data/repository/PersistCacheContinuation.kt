/*
 * After a two-second delay, copies the movie source cache and stamps the persist time under
 * cacheLock. It then writes the copy as JSON outside the lock, ignoring failures.
 */
package com.zenvaria.tv.data.repository

import kotlinx.coroutines.delay

private suspend fun IptvRepository.persistCache() {
    delay(2000)
    val snapshot: PersistedMovieSourceCache
    synchronized(cacheLock) {
        lastCachePersistAtMs = System.currentTimeMillis()
        snapshot = PersistedMovieSourceCache(movieSourceCache.toMap())
    }
    runCatching {
        prefs.edit()
            .putString(cachePrefsKey, cacheSerializer.toJson(snapshot))
            .apply()
    }
}
