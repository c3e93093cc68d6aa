/*
 * Runs MediaDetails' IMDb id lookups against local routes that record every request. fetchImdbId
 * remembers both a found id and a blank one, so repeats make no request. resolveEpisodeImdbId
 * trims the id and accepts only values starting with tt. It also remembers misses and failed
 * requests, so none are asked twice.
 */
package com.zenvaria.tv.data.repository

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.zenvaria.tv.data.model.MediaType
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.AppGraph
import testsupport.JsonRoutes

/** IMDb ids of titles and episodes from TMDB's external_ids (a stand-in on 127.0.0.1), remembered once found or missed. */
@RunWith(RobolectricTestRunner::class)
class MediaDetailsImdbIdsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Movie 603 has an id and show 1399 a blank one; episode 1's id needs trimming, episode 2's
     * lacks the tt prefix, and episode 3 gets 404.
     */
    private val server = JsonRoutes { call ->
        when (call.path) {
            "movie/603/external_ids" -> 200 to """{"id":603,"imdb_id":"tt0133093"}"""
            "tv/1399/external_ids" -> 200 to """{"id":1399,"imdb_id":"","tvdb_id":121361}"""
            "tv/1399/season/1/episode/1/external_ids" -> 200 to """{"imdb_id":" tt1480055 "}"""
            "tv/1399/season/1/episode/2/external_ids" -> 200 to """{"imdb_id":"0000002"}"""
            else -> 404 to """{"status_code":34}"""
        }
    }.start()
    private val graph = AppGraph(context, tmdbBase = server.baseUrl)
    private val details get() = graph.details

    @After
    fun stop() { server.stop(); graph.close() }

    @Test
    fun aTitlesImdbIdIsFetchedOnceAndABlankOneIsNone() = runBlocking {
        assertEquals("tt0133093", details.fetchImdbId(MediaType.MOVIE, 603))
        // Answered from memory.
        assertEquals("tt0133093", details.fetchImdbId(MediaType.MOVIE, 603))
        // An empty imdb_id gives null.
        assertNull(details.fetchImdbId(MediaType.TV, 1399))
        // One request per title: the repeat for 603 made none.
        assertEquals(listOf("movie/603/external_ids", "tv/1399/external_ids"), server.calls.map { it.path })
    }

    @Test
    fun anEpisodesImdbIdMustStartWithTtAndMissesAndFailuresAreNotAskedAgain() = runBlocking {
        // Resolves episodes 1 to 3 of season 1 in order.
        val ids = { (1..3).map { runBlocking { details.resolveEpisodeImdbId(1399, 1, it) } } }
        assertEquals(listOf("tt1480055", null, null), ids())
        // Same results with no new request, including the bad id and the 404.
        assertEquals(listOf("tt1480055", null, null), ids())
        // One request per episode across both rounds.
        assertEquals(3, server.calls.size)
    }
}
