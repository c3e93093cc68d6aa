/*
 * Checks ContentAdvisoryRepository.getContentAdvisory against one local JSON server that answers
 * both the external_ids lookups and the advisory request, and records every request in
 * server.calls. The repository sends the stored access token, resolves IMDb ids through
 * graph.details when no usable one is given, and normalises the warnings. It keeps ready and
 * no_data answers in memory and on disk. The tests steer what the network would say by changing
 * the status field between calls. Every call-count assertion therefore depends on the exact order
 * of the calls before it.
 */
package com.zenvaria.tv.data.repository

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.test.core.app.ApplicationProvider
import app.core.dataStore
import com.zenvaria.tv.data.model.MediaType
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.AppGraph
import testsupport.JsonRoutes

/** A title's content advisory: fetched from PrimeHub with the session token, then kept in memory and on disk. */
@RunWith(RobolectricTestRunner::class)
class ContentAdvisoryRepositoryTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Read by the route on each advisory request, so assigning it changes only what the next
     * network answer says; answers already cached keep their old status.
     */
    private var status = "ready"
    /**
     * Paths ending in external_ids get IMDb ids: paths for episode 1 get one, other episodes an
     * empty object, anything else the show or movie id. All other paths get the advisory answer:
     * one warning with out-of-range numbers (confidence 1.4, votes -3) and one with severity
     * extreme, which the repository leaves out.
     */
    private val server = JsonRoutes { call ->
        if (call.path.endsWith("external_ids")) 200 to when {
            "episode/1/" in call.path -> """{"imdb_id":"tt0959621"}"""
            "episode" in call.path -> "{}"
            else -> """{"imdb_id":"tt0903747"}"""
        }
        else 200 to """{"success":true,"status":"$status","policy_revision":"r7","warnings":[
            {"code":"violence","label":" Violência ","severity":"Severe","confidence":1.4,"total_votes":-3},
            {"code":"gore","label":"Gore","severity":"extreme"}]}"""
    }.start()
    private val graph = AppGraph(context, primeHubBase = server.baseUrl, tmdbBase = server.baseUrl)
    /**
     * Each call makes a new repository over the same graph and disk but with empty memory, so a
     * second instance can only answer from disk.
     */
    private fun repo() = ContentAdvisoryRepository(context, { graph.auth }, graph.profiles, graph.details, graph.primeHub)

    /**
     * Clearing the store removes any advisory switch or cached entry from earlier tests and leaves
     * only the token, which must come back as the Bearer header.
     */
    @Before
    fun signIn(): Unit = runBlocking { context.dataStore.edit { it.clear(); it[stringPreferencesKey("access_token")] = "tok" } }

    @After
    fun stop() { server.stop(); graph.close() }

    @Test
    fun advisoryIsFetchedOnceThenServedFromMemoryAndDisk() = runBlocking {
        val first = repo()
        // The padded upper-case id is trimmed and lowercased, as the query below shows; being
        // usable, it needs no external_ids call, so the advisory request is the only one.
        val advisory = first.getContentAdvisory(MediaType.MOVIE, 603, " TT0133093 ", null, null)!!
        val warning = advisory.warnings.single()
        // Code upper-cased, label trimmed, severity lower-cased, confidence clamped from 1.4 to
        // 1.0 and votes from -3 to 0.
        assertEquals(listOf("VIOLENCE", "Violência", "severe", 1.0f, 0), listOf(warning.code, warning.label, warning.severity, warning.confidence, warning.totalVotes))
        val call = server.calls.single()
        assertEquals("content-advisories", call.path)
        assertEquals("Bearer tok", call.auth)
        assertEquals(mapOf("media_type" to "movie", "tmdb_id" to "603", "imdb_id" to "tt0133093"), call.query)
        // From here the network would answer no_data, so an unchanged result proves a cached
        // answer.
        status = "no_data"
        assertEquals(advisory, first.getContentAdvisory(MediaType.MOVIE, 603, "tt0133093", null, null))
        // Empty memory in the new instance: only the disk copy can give this result.
        assertEquals(advisory, repo().getContentAdvisory(MediaType.MOVIE, 603, "tt0133093", null, null)) // disk
        assertEquals(1, server.calls.size)
    }

    @Test
    fun onlyReadyAndNoDataAnswersAreCachedAndOffOrUnknownTitlesAskNothing() = runBlocking {
        val repo = repo()
        status = "no_data"
        // A no_data answer yields null but is cached.
        assertNull(repo.getContentAdvisory(MediaType.MOVIE, 1, "tt0000001", null, null))
        status = "ready"
        // Would be one warning if asked again; null proves no request was made.
        assertNull(repo.getContentAdvisory(MediaType.MOVIE, 1, "tt0000001", null, null)) // "no_data" still cached
        status = "pending"
        // A pending answer yields null and is not stored, so the next call for title 2 asks again.
        assertNull(repo.getContentAdvisory(MediaType.MOVIE, 2, "tt0000002", null, null))
        status = "ready"
        assertEquals(1, repo.getContentAdvisory(MediaType.MOVIE, 2, "tt0000002", null, null)?.warnings?.size)
        graph.details.cacheImdbId(3, MediaType.TV, "tt0000003") // a bad given id falls back to the known one
        // nm42 is not a title id, so the id cached for TV 3 is used, and no external_ids call is
        // made.
        assertEquals(1, repo.getContentAdvisory(MediaType.TV, 3, "nm42", null, null)?.warnings?.size)
        assertEquals(listOf("tv", "tt0000003"), server.calls.last().query.let { listOf(it["media_type"], it["imdb_id"]) })
        // A TMDB id of 0 gets null without any request.
        assertNull(repo.getContentAdvisory(MediaType.MOVIE, 0, "tt0000004", null, null))
        // With the profile's advisory switch off, later calls return null without asking.
        context.dataStore.edit { it[graph.profiles.booleanKey("content_advisories_enabled")] = false }
        assertNull(repo.getContentAdvisory(MediaType.MOVIE, 5, "tt0000005", null, null))
        // Movie 1 once, movie 2 twice (pending, then ready), TV 3 once; the cached repeat, id 0
        // and the disabled call add nothing.
        assertEquals(4, server.calls.size)
    }

    @Test
    fun anEpisodesAdvisoryIsAskedWithItsOwnImdbIdAndKeptApartFromTheShows() = runBlocking {
        val repo = repo()
        // With no id given or cached, the show's id and then episode 1's own id come from their
        // external_ids paths before the advisory request.
        repo.getContentAdvisory(MediaType.TV, 1396, null, 1, 1) // no id given or known: the show's from TMDB
        assertEquals(mapOf("media_type" to "tv", "tmdb_id" to "1396", "imdb_id" to "tt0903747", "episode_imdb_id" to "tt0959621",
            "season" to "1", "episode" to "1"), server.calls.last().query)
        // Episode 2's external_ids answer has no id, so only the show's id is sent.
        repo.getContentAdvisory(MediaType.TV, 1396, "tt0903747", 1, 2) // no episode id: kept under the show's
        // Answered from cache: no new request.
        repo.getContentAdvisory(MediaType.TV, 1396, "tt0903747", 1, 2)
        // Episode 1's answer from the first call is still cached apart from episode 2's, so no
        // request is made.
        repo.getContentAdvisory(MediaType.TV, 1396, "tt0903747", 1, 1)
        // Three requests for episode 1, two for episode 2, none for the repeats.
        assertEquals(listOf("tv/1396/external_ids", "tv/1396/season/1/episode/1/external_ids", "content-advisories", "tv/1396/season/1/episode/2/external_ids",
            "content-advisories"), server.calls.map { it.path })
    }
}
