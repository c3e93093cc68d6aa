/*
 * Round-trips the calendar cache's compact JSON through RepositoryJsonCodec and checks
 * normalizeImagePath. Movies are written with upcomingToJson and read back with upcomingFromJson.
 * Shows are read from a hand-written compact document, which shows its short field names and the
 * defaults used for missing or blank values.
 */
package com.zenvaria.tv.data.repository

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The calendar's cached movies and shows in their compact JSON form, and image paths cut from full URLs. */
@RunWith(RobolectricTestRunner::class)
class CalendarCacheCodecTest {
    @Test
    fun cachedMoviesAndShowsReadBackFromTheirCompactForm() {
        val movie = CalendarMovieInfo(603, "Matrix", "/p.jpg", null, "1999-03-31",
            listOf(CalendarMovieDate("BR", 3, "1999-05-21"), CalendarMovieDate("US", 4, "1999-09-21")), 1_000L)
        // Stores as text and parses again, as a disk cache would.
        val stored = RepositoryJsonCodec.upcomingToJson(movie).toString()
        assertEquals(movie, RepositoryJsonCodec.upcomingFromJson(JSONObject(stored)))
        // A blank poster reads back as null rather than as " ".
        assertEquals(movie.copy(posterPath = null), RepositoryJsonCodec.upcomingFromJson(JSONObject(stored).put("poster", " ")))

        // Seasons are [number, air date, episode count] arrays; "next" and each episode use s, e
        // and d, "i" is the still image, and "n" is the name.
        val show = RepositoryJsonCodec.seriesFromJson(JSONObject("""{"id":1399,"name":"GoT","status":null,"saved":5,
            "seasons":[[1,"2011-04-17",10],[2,null]],
            "next":{"s":2,"e":1,"d":"2012-04-01","n":""},
            "episodes":{"2":[{"s":2,"e":1,"d":"2012-04-01","i":"/s.jpg"}]}}"""))
        // A season array without its count reads as 0 episodes.
        assertEquals(listOf(CalendarSeasonInfo(1, "2011-04-17", 10), CalendarSeasonInfo(2, null, 0)), show.seasons)
        val next = CalendarEpisodeInfo(2, 1, "2012-04-01", null, null)
        // A null status and a missing last episode both read as null, and the empty "n" leaves the
        // name null.
        assertEquals(listOf(null, null, next), listOf(show.status, show.lastEpisode, show.nextEpisode))
        // Episode lists are keyed by season, written as the string "2" and read back as the Int 2.
        assertEquals(mapOf(2 to listOf(next.copy(stillPath = "/s.jpg"))), show.episodes)
        assertEquals(next, RepositoryJsonCodec.episodeRefFromJson(RepositoryJsonCodec.episodeRefToJson(next)))

        // For a TMDB image URL, only the part after the size segment is kept.
        assertEquals("/abc.jpg", RepositoryJsonCodec.normalizeImagePath("https://image.tmdb.org/t/p/w500/abc.jpg"))
        // A path that is already relative is returned unchanged.
        assertEquals("/abc.jpg", RepositoryJsonCodec.normalizeImagePath("/abc.jpg"))
        // A URL on any other host is refused and gives null.
        assertNull(RepositoryJsonCodec.normalizeImagePath("https://example.test/abc.jpg"))
        // A blank input gives null.
        assertNull(RepositoryJsonCodec.normalizeImagePath(" "))
    }
}
