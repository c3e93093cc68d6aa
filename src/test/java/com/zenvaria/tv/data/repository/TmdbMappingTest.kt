/*
 * Parses literal TMDB details JSON with a plain Gson and maps it through
 * CreditsDefaults.toMovieItem or toShowItem, then checks the fields the mapping derives.
 */
package com.zenvaria.tv.data.repository

import com.google.gson.Gson
import com.zenvaria.tv.data.api.TmdbMovieDetails
import com.zenvaria.tv.data.api.TmdbTvDetails
import com.zenvaria.tv.data.model.MediaType
import org.junit.Assert.assertEquals
import org.junit.Test

/** TMDB details answers (as Retrofit's Gson reads them) become the MediaItems the app shows. */
class TmdbMappingTest {
    @Test
    fun movieAnswerBecomesItemWithBrazilianCertification() {
        val json = """{"id": 603, "title": "Matrix", "release_date": "1999-03-31", "runtime": 136,
            "vote_average": 8.2, "release_dates": {"results": [
              {"iso_3166_1": "US", "release_dates": [{"certification": "R", "type": 3}]},
              {"iso_3166_1": "BR", "release_dates": [{"certification": "", "type": 1},
                                                    {"certification": "14", "type": 3}]}]}}"""
        val item = CreditsDefaults.toMovieItem(Gson().fromJson(json, TmdbMovieDetails::class.java))
        assertEquals(MediaType.MOVIE, item.mediaType)
        assertEquals("1999", item.year)
        // 136 minutes is expected as 2h 16m.
        assertEquals("2h 16m", item.runtime)
        assertEquals("8.2", item.tmdbRating)
        // The Brazilian certification comes from its non-empty entry. The empty type 1 entry is
        // skipped and the US R is not used.
        assertEquals("14", item.certification)
    }

    @Test
    fun showWithoutBrazilianRatingFallsBackToTheUsOne() {
        val json = """{"id": 1399, "name": "GoT", "first_air_date": "2011-04-17",
            "content_ratings": {"results": [{"iso_3166_1": "DE", "rating": "16"},
                                            {"iso_3166_1": "US", "rating": "TV-MA"}]}}"""
        val item = CreditsDefaults.toShowItem(Gson().fromJson(json, TmdbTvDetails::class.java))
        assertEquals(MediaType.TV, item.mediaType)
        // content_ratings has no BR entry, so the US rating is used and DE is ignored.
        assertEquals("TV-MA", item.certification)
        // The JSON carries no runtime, yet 45m is expected, so the show mapping supplies one when
        // it is missing.
        assertEquals("45m", item.runtime)
    }
}
