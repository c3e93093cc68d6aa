/*
 * Loads one channel set of a football guide snapshot page by page and caches it. A cached set with
 * the same selection revision is returned directly. Otherwise pages are fetched under a lock
 * chosen from the cache hash, and each page is checked against the snapshot's revision and
 * expected count. The result is merged into the cached snapshot only if that snapshot's revision
 * still matches. The session token read first must still be current after locking and before
 * caching.
 */
package com.zenvaria.tv.data.repository

import okhttp3.Request
import java.net.URLEncoder

private class FootballChannelSetLoader(
    private val repository: FootballRepository,
    private val key: String,
    private val snapshot: FootballGuideSnapshot,
    private val profileId: String,
    private val authorizationScope: String,
) {
    suspend fun load(): List<FootballGuideChannelOption> {
        // The key goes into the query string without encoding, so a key that fails
        // channelSetKeyRegex is rejected with IllegalArgumentException before any work.
        require(FootballRepository.channelSetKeyRegex.matches(key))
        val token = repository.tokenProvider.invoke()
            ?: throw IllegalStateException("football_session_missing")
        val hash = FootballCache.computeHash(
            token,
            profileId,
            snapshot.providerId,
            snapshot.availableOnly,
            authorizationScope,
        )
        // Masking with Int.MAX_VALUE clears the sign bit so the index is never negative; e.g. a
        // hashCode of -7 becomes 2147483641. Distinct hashes may share a lock.
        val profileLock = FootballRepository.locks[
            (hash.hashCode() and Int.MAX_VALUE) % FootballRepository.locks.size
        ]
        profileLock.lock()
        try {
            // Throws if the token changed while waiting for the lock, so nothing is read or
            // fetched for a replaced session.
            check(token == repository.tokenProvider.invoke())
            synchronized(FootballRepository.cache) {
                FootballRepository.cache[hash]
            }?.let { cached ->
                val cachedSnapshot = cached.snapshot
                // A different selection revision falls through to a fresh fetch instead of
                // returning the cached set.
                if (cachedSnapshot.selectionRevision == snapshot.selectionRevision) {
                    cachedSnapshot.channelSets[key]?.let { return it }
                }
            }
            val expectedCount = snapshot.channelSetCounts[key]
                ?: throw IllegalStateException("football_set_missing")
            // The count sizes the list and bounds the pages; zero or more than 160 channels
            // throws.
            require(expectedCount in 1..160)
            val channels = ArrayList<FootballGuideChannelOption>(expectedCount)
            var nextOffset = 0
            do {
                val path = "live/football-guide?contract=2" +
                    "&playlist_id=${snapshot.providerId}" +
                    "&profile_id=${URLEncoder.encode(profileId, "UTF-8")}" +
                    "&only_available=${if (snapshot.availableOnly) 1 else 0}" +
                    "&channel_set_key=$key" +
                    "&offset=$nextOffset" +
                    "&revision=${snapshot.revision}"
                val request = okhttp3.Request.Builder()
                    .url(repository.endpoint(path))
                    .header("Authorization", "Bearer $token")
                    .header("Accept", "application/json")
                    .build()
                // On 401, 403, 404 or 409 the cache entry for this hash is removed before the
                // error is thrown, so the next call cannot reuse it.
                repository.execute(request).use { response ->
                    if (response.code in listOf(401, 403, 404, 409)) {
                        synchronized(FootballRepository.cache) {
                            FootballRepository.cache.remove(hash)
                        }
                    }
                    if (response.code == 409) throw FootballRepository.SetRevisionChangedException()
                    if (!response.isSuccessful) {
                        throw IllegalStateException("football_set_changed")
                    }
                    val body = FootballRepository.readLimitedBody(response)
                        ?: throw IllegalStateException("football_set_limit")
                    val parsed = FootballRepository.parseSchedule(body, snapshot.providerId, false)
                        ?: throw IllegalStateException("football_set_invalid")
                    // Each page must carry the snapshot's revision, so pages of different
                    // revisions are never joined.
                    if (parsed.revision != snapshot.revision) error("Check failed.")
                    val next = parsed.channelSets[key].orEmpty()
                    // An empty page or one that would exceed the expected count fails; e.g. with
                    // 20 expected and 15 gathered, a page of 6 fails.
                    if (next.isEmpty() || channels.size + next.size > expectedCount) {
                        error("Check failed.")
                    }
                    channels.addAll(next)
                    val responseNext = FootballRepository.parseNextOffset(body)
                    // The offset must strictly grow, so a repeated offset cannot loop forever; no
                    // next offset sets -1 and ends the loop.
                    if (responseNext != null && responseNext <= nextOffset) error("Check failed.")
                    nextOffset = responseNext ?: -1
                }
            } while (nextOffset >= 0)
            val immutableChannels = channels.toList()
            // Channels are identified by logicalChannelId, else channelId; duplicates across pages
            // make the distinct count fall short and fail the check.
            val uniqueCount = immutableChannels
                .map { it.logicalChannelId ?: it.channelId }
                .distinct()
                .size
            check(immutableChannels.size == expectedCount && uniqueCount == expectedCount)

            // A session change during the fetch throws here, so its channels are neither cached
            // nor returned.
            check(token == repository.tokenProvider.invoke())
            synchronized(FootballRepository.cache) {
                // If the entry is gone or its revision moved, nothing is cached but the channels
                // are still returned.
                FootballRepository.cache[hash]
                    ?.takeIf { it.snapshot.revision == snapshot.revision }
                    ?.let { latest ->
                        val stored = latest.snapshot
                        // Move this set to the end and keep only the 8 most recently loaded sets.
                        val merged = (stored.channelSets - key + (key to immutableChannels))
                            .entries
                            .toList()
                            .takeLast(8)
                            .associate { it.key to it.value }
                        FootballCache.putWithEviction(
                            hash,
                            latest.copy(
                                snapshot = stored.copy(channelSets = merged),
                            ),
                        )
                    }
            }
            return immutableChannels
        } finally {
            profileLock.unlock()
        }
    }
}

/**
 * Loads the channels of [snapshot]'s set [key] from the backend (FootballChannelSetLoader: the
 * set's pages, checked against the snapshot's revision and count); [profileId] null asks for no
 * profile's selection.
 */
internal suspend fun FootballRepository.loadChannelSnapshot(
    snapshot: FootballGuideSnapshot,
    key: String,
    profileId: String?,
    authorizationScope: String,
): List<FootballGuideChannelOption> =
    FootballChannelSetLoader(this, key, snapshot, profileId.orEmpty(), authorizationScope).load()
