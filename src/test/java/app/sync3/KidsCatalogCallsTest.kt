/*
 * Serves two fixed answers from a local JsonRoutes server, chosen by path: a catalog/search page
 * that mixes usable and unusable items, and an eligibility verdict for every other path. The tests
 * call PrimeHubApi's kids search and eligibility methods, compare the query each call sent and
 * check how the response is normalised. A third test checks the isAgeAllowed rule on its own.
 */
package app.sync3

import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.JsonRoutes

/** The kids catalog calls PrimeHubApi makes (search and eligibility) and the age rule their callers apply. */
@RunWith(RobolectricTestRunner::class)
class KidsCatalogCallsTest {
    private val server = JsonRoutes { call ->
        200 to if (call.path == "catalog/search") """{"success":true,"next_cursor":"c2","policy_revision":0,
            "availability_mode":" Confirmed_Only ","kids_age":8,"items":[
            {"media_type":"MOVIE","id":12,"title":" Nemo ","poster_path":"/n.jpg","backdrop_path":"b.jpg","genre_ids":[16,0,-1,10751]},
            {"media_type":"person","tmdb_id":5,"title":"Someone"},
            {"media_type":"tv","tmdb_id":0,"title":"No id"},
            {"media_type":"tv","tmdb_id":7,"title":"  "}]}"""
        else """{"success":true,"status":"blocked","enforcement_age":12}"""
    }.start()
    private val api = PrimeHubApi(OkHttpClient(), server.baseUrl)

    @After
    fun stop() = server.stop()

    @Test
    fun kidsSearchSendsAKidsQueryAndKeepsOnlyUsableTitles() = runBlocking {
        // Asks for 100 results; the query below shows the limit sent as 40, and the null and blank
        // arguments add no parameters.
        val page = api.searchKidsCatalog("Bearer t", "nemo", null, " ", 100, 8)
        assertEquals(mapOf("q" to "nemo", "audience" to "KIDS", "limit" to "40", "kids_age" to "8"), server.calls.single().query)
        // Only the first item is kept: the person, the tv item with tmdb_id 0 and the tv item with
        // a blank title are dropped.
        val item = page.items.single()
        // MOVIE is lower-cased, id is read in place of tmdb_id and the title is trimmed; the
        // backdrop b.jpg, which has no leading slash, becomes null, and genre ids 0 and -1 are
        // dropped.
        assertEquals(listOf("movie", 12, "Nemo", "/n.jpg", null, listOf(16, 10751)),
            listOf(item.mediaType, item.tmdbId, item.title, item.posterPath, item.backdropPath, item.genreIds))
        // availability_mode is trimmed and lower-cased to confirmed_only, while the cursor c2 and
        // kids age 8 pass through unchanged.
        assertEquals(SearchResults(page.items, "c2", 1, "confirmed_only", null, 8), page)
    }

    @Test
    fun eligibilityWithoutAVerdictIsNotEligible() = runBlocking {
        val answer = api.getKidsEligibility("Bearer t", "tv", 1399, 6)
        // The request carries region BR alongside the media type, id and kids age.
        assertEquals(mapOf("media_type" to "tv", "tmdb_id" to "1399", "region" to "BR", "kids_age" to "6"), server.calls.single().query)
        // The response has status blocked and no eligible field, so the answer is not eligible;
        // the status is upper-cased, and kidsAge stays null because the response has no kids_age.
        assertFalse(answer.eligible)
        assertEquals(listOf("BLOCKED", 12, 1, 1399), listOf(answer.status, answer.enforcementAge, answer.policyRevision, answer.tmdbId))
        assertNull(answer.kidsAge)
    }

    @Test
    fun olderProfilesPassAndYoungerOnesNeedAKnownLowerAge() {
        // With no known age, a profile age of 10 passes and 8 does not; with a known age, a
        // profile of 8 passes at 8 and fails at 10.
        assertTrue(isAgeAllowed(10, null))
        assertTrue(isAgeAllowed(8, 8))
        assertFalse(isAgeAllowed(8, 10))
        assertFalse(isAgeAllowed(8, null))
    }
}
