/*
 * Runs one job per watched show concurrently and collects entries into a single map keyed per
 * episode. invoke starts an async job per show in the given scope, each running
 * StreamFetchContinuation with one shared semaphore, mutex, result map and counters. It then waits
 * for all of them and returns the map's values with the excluded count. upsertTraktEntry merges
 * one episode into such a map under such a mutex, storing a new entry or counting a conflict.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.api.TraktEntry
import com.zenvaria.tv.data.api.TraktWatchedShow
import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.Semaphore

class TraktFetchAllCoroutine(
    private val items: List<TraktWatchedShow>,
    private val repository: AuthSessionStore,
    private val userId: String
) : suspend (CoroutineScope) -> Pair<List<TraktEntry>, Int> {
    override suspend fun invoke(p1: CoroutineScope): Pair<List<TraktEntry>, Int> {
        val confirmed = LinkedHashMap<String, TraktEntry>()
        val mutexAll = Mutex()
        // An IntRef lets the jobs and the returned pair share one mutable count of excluded
        // entries.
        val excluded = Ref.IntRef()
        val progress = AtomicInteger(0)
        val refresh = AtomicInteger(0)
        // Five permits are shared by all per-show jobs.
        val semaphore = Semaphore(5)

        val scope = p1
        val deferred = items.map { show ->
            scope.async(
                block = StreamFetchContinuation(
                    semaphore = semaphore,
                    show = show,
                    progress = progress,
                    refresh = refresh,
                    repository = repository,
                    mutexAll = mutexAll,
                    confirmed = confirmed,
                    userId = userId,
                    excluded = excluded
                )
            )
        }

        // awaitAll fails as soon as any job fails, so one failing show fails the whole call.
        deferred.awaitAll()
        // LinkedHashMap keeps first-insertion order, so results follow the order in which jobs
        // first stored keys, not the order of items.
        return Pair(confirmed.values.toList(), excluded.element)
    }

    companion object {
        suspend fun upsertTraktEntry(
            repository: AuthSessionStore,
            mutex: Mutex,
            map: LinkedHashMap<String, TraktEntry>,
            userId: String,
            counter: Ref.IntRef,
            season: Int,
            showId: Int?,
            episode: Int,
            absoluteEpisode: Int,
            slug: String
        ) {
            // A null key means the episode cannot be keyed, and it is dropped without touching the
            // counter.
            val key = repository.buildKey(null, showId, season, episode, absoluteEpisode)
            if (key == null) return
            // Locks only after the key is built, so only the map read and write are serialized.
            mutex.lock()
            try {
                val previous = map[key]
                if (previous != null) {
                    val samePrevious = repository.isSameId(slug, previous.slug)
                    // Another entry already holds this key: count it and keep the stored one
                    if (!samePrevious) {
                        counter.element++
                        return
                    }
                }
                // Reached when the key is new or is held by the same slug, in which case the old
                // entry is replaced by one carrying a fresh currentTimeMs timestamp.
                val stored = TraktEntry(
                    userId,
                    repository.currentTimeMs(),
                    season,
                    episode,
                    absoluteEpisode,
                    null,
                    null,
                    showId,
                    true,
                    slug,
                    "trakt",
                    slug
                )
                map.put(key, stored)
            } finally {
                // The early return on a conflict also passes through finally, so the lock is
                // released on every path.
                mutex.unlock()
            }
        }
    }
}
