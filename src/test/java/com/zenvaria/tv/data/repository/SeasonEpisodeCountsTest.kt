/*
 * Serves one fixed show-details JSON from a local JsonRoutes server and points AppGraph's TMDB
 * base at it. It then asks the details repository for episode counts per season. The server and
 * graph are made with each test instance and shut down in stop.
 */
package com.zenvaria.tv.data.repository

import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.AppGraph
import testsupport.JsonRoutes

/** A show's episode counts by season come from TMDB's show details (a stand-in on 127.0.0.1), specials left out. */
@RunWith(RobolectricTestRunner::class)
class SeasonEpisodeCountsTest {
    /**
     * Every request gets status 200 with this body; season 0 and its 14 episodes are the part
     * expected to be left out.
     */
    private val server = JsonRoutes {
        200 to """{"id":1399,"name":"GoT","seasons":[{"season_number":0,"episode_count":14},
            {"season_number":1,"episode_count":10},{"season_number":2,"episode_count":9}]}"""
    }.start()
    private val graph = AppGraph(ApplicationProvider.getApplicationContext(), tmdbBase = server.baseUrl)

    @After
    fun stop() { server.stop(); graph.close() }

    @Test
    fun countsTheRegularSeasonsOfTheShow() = runBlocking {
        assertEquals(mapOf(1 to 10, 2 to 9), graph.details.getSeasonEpisodeCounts(1399))
        // single fails unless exactly one request was made, and that request's path, relative to
        // the base, is tv/1399.
        assertEquals("tv/1399", server.calls.single().path)
    }
}
