package app.core

import com.zenvaria.tv.data.api.TmdbService
import com.zenvaria.tv.data.api.YouTubePageApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import testsupport.JsonRoutes
import java.io.IOException

/**
 * AnimeIdResolver as SwitchingProvider (id 20) builds it: TMDB on a stand-in on 127.0.0.1; the
 * Kitsu/ARM calls (absolute URLs of outside hosts) are refused by the client before they connect.
 */
@RunWith(RobolectricTestRunner::class)
class AnimeIdResolverTest {
    private var tmdbAnswer = 200 to """{"id":46298,"seasons":[{"season_number":1,"episode_count":24},
        {"season_number":2,"episode_count":25},{"season_number":6,"episode_count":20},{"season_number":7,"episode_count":24}]}"""
    private val server = JsonRoutes { Thread.sleep(200); tmdbAnswer }.start()
    private val client = OkHttpClient.Builder().addInterceptor(Interceptor { chain ->
        if (chain.request().url.host != "127.0.0.1") throw IOException("offline")
        chain.proceed(chain.request())
    }).build()
    private val retrofit = Retrofit.Builder().baseUrl(server.baseUrl).client(client)
        .addConverterFactory(GsonConverterFactory.create()).build()
    private val resolver = AnimeIdResolver(retrofit.create(YouTubePageApi::class.java), retrofit.create(TmdbService::class.java))

    @After
    fun stop() = server.stop()

    private fun identity(show: Int?, season: Int, episode: Int, fallback: String = "tmdb:$show") =
        runBlocking { resolver.resolveIdentity(show, null, "", fallback, season, episode) }

    @Test
    fun resolveIdentityWalksTheHardcodedSeasonTablesAndElseKeepsTmdbNumbers() {
        // 1429 season 3 packs two Kitsu entries of 12 and 10 episodes (ARM is offline: next layer).
        val split = identity(1429, 3, 15)
        assertEquals("kitsu:41370:3", split.addonQuery)
        assertEquals(listOf<Any?>("41370", 1, 3, "kitsu"), split.episodeIdentity.let { listOf(it.kitsuId, it.canonicalSeason, it.canonicalEpisode, it.sourceToken) })
        assertEquals("kitsu:13569:12", identity(1429, 3, 12).addonQuery)
        assertEquals("kitsu:12960:5", identity(1429, 2, 5).addonQuery) // one Kitsu id per season
        // An unmapped show keeps "<fallbackId>:<season>:<episode>", parsed from the last two parts.
        val plain = identity(999, 2, 5, fallback = "tt1:x")
        assertEquals("tt1:x:2:5", plain.addonQuery)
        assertTrue(plain.usedTmdbFallback)
        assertEquals(2 to 5, plain.episodeIdentity.canonicalSeason to plain.episodeIdentity.canonicalEpisode)
        assertEquals("tt1", runBlocking { resolver.resolveIdentity(1, null, "", "tt1", null, 5) }.addonQuery)
        assertEquals(emptyList<Any>(), server.calls)
    }

    @Test
    fun absoluteNumberingAddsTheSeasonOffsetAndCountsUnlistedSeasonsFromTmdb() = runBlocking {
        assertEquals("kitsu:6448:5", resolver.resolveAbsoluteEpisode(46298, 1, 5))
        assertEquals("kitsu:6448:31", resolver.resolveAbsoluteEpisode(46298, 2, 5))
        assertEquals("kitsu:6448:30", resolver.resolveAbsoluteEpisode(46298, 2, 30)) // offset already in
        assertNull(resolver.resolveAbsoluteEpisode(1429, 2, 5)) // not a show of the table
        // Season 8 is past the table (season 6 starts at 131): 131 + 20 (s6) + 24 (s7).
        assertEquals("kitsu:6448:178", resolver.resolveAbsoluteEpisode(46298, 8, 3))
        assertEquals(listOf("tv/46298"), server.calls.map { it.path })
        assertEquals(49, resolver.computeEpisodeOffset(46298, 3)) // from the cached counts, no new call
        assertEquals(1, server.calls.size)
        assertNull(resolver.computeEpisodeOffset(46298, 5)) // season 3 has no count
        tmdbAnswer = 500 to "{}"
        assertNull(resolver.resolveAbsoluteEpisode(73223, 6, 1)) // TMDB error: no offset, no token
    }

    @Test
    fun animeCandidatesAreListedShowsOrJapaneseAnimation() {
        assertTrue(resolver.isAnimeCandidate(1429, null, emptyList()))
        assertTrue(resolver.isAnimeCandidate(5, "JA", listOf(18, 16)))
        assertFalse(resolver.isAnimeCandidate(5, "en", listOf(16)))
        assertFalse(resolver.isAnimeCandidate(null, "ja", listOf(18)))
    }

    @Test
    fun concurrentOffsetLookupsOfAShowShareOneTmdbRequestAndAFailureReleasesThem() = runBlocking(Dispatchers.IO) {
        val both = List(2) { async { resolver.computeEpisodeOffset(46298, 3) } }.awaitAll()
        assertEquals(listOf<Int?>(49, 49), both)
        assertEquals(1, server.calls.size)
        tmdbAnswer = 500 to "{}"
        assertEquals(listOf<Int?>(null, null), List(2) { async { resolver.computeEpisodeOffset(1, 2) } }.awaitAll())
    }
}
