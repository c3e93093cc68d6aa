/*
 * Checks FootballRepository.fetchSchedule against a FootballGuideServer built with token-7 and the
 * games for guide 7, which records requests in calls. The first read parses the games, drops the
 * one with a blank id, orders the rest by kickoff and caches the snapshot. Later reads without
 * forceRefresh use that cache, while forceRefresh true asks the server again.
 */
package com.zenvaria.tv.data.repository

import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** FootballRepository.fetchSchedule: the backend's guide read, its games ordered by kickoff, then served from the cache. */
@RunWith(RobolectricTestRunner::class)
class FootballRepositoryTest {
    /**
     * g2 kicks off 3,600,000 ms after g1 yet is listed first, so g1 coming first in the result
     * proves the sort; the third entry has an empty id and must not appear.
     */
    private val games = """[
        {"id":"g2","kickoff_at_ms":1700003600000,"state":"scheduled","league":{"name":"Liga"},
         "home":{"name":"Porto"},"away":{"name":"Benfica"}},
        {"id":"g1","kickoff_at_ms":1700000000000,"state":"live","home_score":1,"away_score":0,
         "home":{"name":"Santos"},"away":{"name":"Palmeiras"},
         "broadcasters":[{"name":"Canal 1","available":true,"channel_id":"7:101"}]},
        {"id":"","kickoff_at_ms":1700000000000,"home":{"name":"x"},"away":{"name":"y"}}
    ]"""
    /**
     * The token given here must match what tokenProvider returns below.
     */
    private val server = FootballGuideServer(token = "token-7", games = mapOf("7" to games)).start()

    @After
    fun stop() = server.stop()

    @Test
    fun theGuideIsFetchedOnceThenServedFromTheCacheUntilARefresh() = runBlocking {
        val repository = FootballRepository(tokenProvider = { "token-7" }, endpoint = { server.baseUrl + it })
        val first = repository.fetchSchedule("7", availableOnly = false, forceRefresh = false, scheduleRevision = null, statusRevision = null)
        val snapshot = (first as Success).snapshot
        assertEquals(listOf("g1", "g2"), snapshot.games.map { it.id })
        // The state string live maps to MatchStatus.LIVE.
        assertEquals(MatchStatus.LIVE, snapshot.games[0].state)
        assertEquals("7:101", snapshot.games[0].broadcasters.single().channelId)
        assertEquals(1, server.calls.size)
        repository.fetchSchedule("7", availableOnly = false, forceRefresh = false, scheduleRevision = null, statusRevision = null)
        // Same arguments without a refresh: served from cache.
        assertEquals(1, server.calls.size)
        val onlyAvailable = repository.fetchSchedule("7", availableOnly = true, forceRefresh = false, scheduleRevision = null, statusRevision = null)
        // Only g1 has an available broadcaster; g2 lists none.
        assertEquals(listOf("g1"), (onlyAvailable as Success).snapshot.games.map { it.id })
        repository.fetchSchedule("7", availableOnly = false, forceRefresh = true, scheduleRevision = null, statusRevision = null)
        // The availableOnly read and the forced refresh together add two requests to the first
        // one.
        assertEquals(3, server.calls.size)
    }
}
