/*
 * Loads seasons and title details through graph.details from a local server whose answer depends
 * only on the path. Seasons are requested with language pt-BR, kept in memory and written to the
 * disk cache under a key holding the show, season and lowercased language. forceRefresh asks
 * again. Details requests append release_dates for movies and content_ratings for shows.
 */
package com.zenvaria.tv.data.repository

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.zenvaria.tv.data.model.Episode
import com.zenvaria.tv.data.model.MediaType
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.AppGraph
import testsupport.JsonRoutes

/** Seasons and titles loaded from TMDB (a stand-in on 127.0.0.1) in the content language, with their caches. */
@RunWith(RobolectricTestRunner::class)
class MediaDetailsLoadersTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val server = JsonRoutes { call ->
        200 to when {
            // Any path containing /season/ gets one episode with a still path, rating and air
            // date.
            call.path.contains("/season/") -> """{"season_number":1,"episodes":[{"id":63056,"name":"Winter Is Coming",
                "season_number":1,"episode_number":1,"still_path":"/w.jpg","vote_average":8.1,"air_date":"2011-04-17"}]}"""
            call.path.startsWith("movie/") -> """{"id":603,"title":"Matrix","release_date":"1999-03-31","runtime":136}"""
            else -> """{"id":1399,"name":"GoT","first_air_date":"2011-04-17"}"""
        }
    }.start()
    private val graph = AppGraph(context, tmdbBase = server.baseUrl)
    private val details get() = graph.details

    @After
    fun stop() { server.stop(); graph.close() }

    @Test
    fun aSeasonIsFetchedOnceInTheContentLanguageAndKeptOnDisk() = runBlocking {
        val episodes = details.getSeasonEpisodes(1399, 1)
        // The still path gets the w780 image base; the empty string and 0 come from fields the
        // answer lacks.
        assertEquals(listOf(Episode(63056, 1, 1, "Winter Is Coming", "", "https://image.tmdb.org/t/p/w780/w.jpg", 8.1f, 0, "2011-04-17")), episodes)
        // Answered from memory with no request.
        assertEquals(episodes, details.getSeasonEpisodes(1399, 1))
        assertEquals(listOf("tv/1399/season/1"), server.calls.map { it.path })
        assertEquals("pt-BR", server.calls.single().query["language"])
        // Key example: show 1399, season 1, language pt-BR lowercased to pt-br.
        assertTrue(details.diskCache.fileFor(CacheKind.SEASON, "tv_1399_season_1_lang_pt-br").readText().contains("Winter Is Coming"))
        // Bypasses the cache and makes the second request.
        details.loadSeasonEpisodes(1399, 1, forceRefresh = true)
        assertEquals(2, server.calls.size)
    }

    @Test
    fun titlesAreAskedWithTheirRatingsAppended() = runBlocking {
        // A runtime of 136 minutes is formatted as 2h 16m.
        assertEquals(listOf("Matrix", "2h 16m"), details.loadDetails(MediaType.MOVIE, 603).let { listOf(it.title, it.runtime) })
        assertEquals(MediaType.TV, details.loadDetails(MediaType.TV, 1399).mediaType)
        // The appended part differs by media type.
        assertEquals(listOf("movie/603" to "release_dates", "tv/1399" to "content_ratings"),
            server.calls.map { it.path to it.query["append_to_response"] })
    }
}
