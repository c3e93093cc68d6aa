/*
 * Tests CalendarRepository.runRateLimited directly, with a full repository graph built from the
 * test AppGraph. Four blocks are started at once, each noting its start time and how many are
 * running, then holding for a second. The sorted start times must be spaced out, and the peak of
 * blocks in flight must be exactly three.
 */
package com.zenvaria.tv.data.repository

import androidx.test.core.app.ApplicationProvider
import app.sync2.UserSyncManager
import app.sync2.UserSyncStore
import app.sync3.CatalogResponseMapper
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.AppGraph

/** The calendar's TMDB requests start 250 ms apart (read inside the block, give or take a busy machine's scheduling), at most three at once. */
@RunWith(RobolectricTestRunner::class)
class CalendarRateLimitTest {
    private val graph = AppGraph(ApplicationProvider.getApplicationContext())
    private val store = UserSyncStore(graph.context)
    private val sync = UserSyncManager(graph.context, store, CatalogResponseMapper(graph.primeHub), graph.auth, graph.profiles)
    /**
     * Sync is passed as a lambda, so the profile repository reaches it only when it needs it.
     */
    private val profileRepository = ProfileRepository2(graph.context, graph.auth, { sync }, GuardedEventStream())
    private val kids = KidsContentRepository(graph.context, { graph.auth }, profileRepository, graph.profiles,
        CatalogRepository(graph.context, graph.profiles, profileRepository, graph.traktApi, graph.client, GuardedEventStream()),
        graph.primeHub)
    private val trakt =
        TraktRepository(graph.context, graph.traktApi, graph.tmdb, graph.client, graph.profiles, GuardedEventStream(), sync) { graph.details }
    private val calendar = CalendarRepository(graph.context,
        WatchSyncRepository(
            WatchlistRepository(graph.context, graph.profiles, graph.tmdb, GuardedEventStream(), sync),
            ContinueWatchingRepository({ graph.auth }, graph.profiles, sync), trakt, sync, graph.details, kids, graph.profiles,
        ),
        sync, graph.details, graph.tmdb, kids, graph.primeHub, { graph.auth })

    @After
    fun close() { store.close(); graph.close() }

    @Test
    fun requestsAreSpacedAndAtMostThreeRunAtOnce() = runBlocking {
        // Blocks in flight right now; most keeps the highest value seen.
        val running = AtomicInteger()
        val most = AtomicInteger()
        // Four calls, one more than the limit, so the last one has to wait for a slot.
        val starts = (1..4).map {
            async {
                calendar.runRateLimited {
                    // Taken inside the block, so it marks when the limiter let the block in, not
                    // when it was asked.
                    val start = System.nanoTime() / 1_000_000
                    most.accumulateAndGet(running.incrementAndGet(), ::maxOf)
                    // Holding for one second keeps the first three overlapping: starting at 0, 250
                    // and 500 ms, they are all still running when the fourth would be due at 750
                    // ms.
                    delay(1_000)
                    running.decrementAndGet()
                    // The start time is the block's result, so runRateLimited passes the block's
                    // value back.
                    start
                }
            }
        }.awaitAll().sorted()
        // Allows 200 ms instead of 250 for scheduling jitter; on failure the message lists the
        // actual gaps.
        assertTrue(starts.zipWithNext { a, b -> b - a }.toString(), starts.zipWithNext().all { (a, b) -> b - a >= 200 })
        // Exactly three shows both that blocks overlap and that the cap holds.
        assertEquals(3, most.get())
    }
}
