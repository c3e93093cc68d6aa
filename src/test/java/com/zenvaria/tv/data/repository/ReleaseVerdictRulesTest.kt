/*
 * Pins DateHelper's release rules to one fixed day, so every date in the cases is an offset from
 * it. row builds a ReleaseDateFact from a country, a release type and a count of days ago, where a
 * negative count lies in the future. movie wraps getReleaseStatus for a movie, with optional offer
 * countries and a providers-known flag. Each case expects either a ReleaseVerdict with a window
 * and its dates, or null where no notice is wanted.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.model.ReleaseDateFact
import com.zenvaria.tv.data.model.ReleaseFacts
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** DateHelper's release notices: where a recent title can be watched yet, as seen from Brazil. */
class ReleaseVerdictRulesTest {
    /**
     * Every offset below is counted from this one day, which is also passed to each DateHelper
     * call.
     */
    private val today = LocalDate.of(2026, 6, 1)
    private fun row(country: String, type: Int, daysAgo: Long, note: String? = null) =
        ReleaseDateFact(country, type, today.minusDays(daysAgo).toString(), note)
    private fun movie(vararg rows: ReleaseDateFact, offers: List<String> = emptyList(), known: Boolean = true) =
        DateHelper.getReleaseStatus(MediaType.MOVIE, ReleaseFacts(rows.toList(), offers, known), today, true, true)

    @Test
    fun aMovieStreamingOnlyAbroadIsForeignOnlyUntilItsBrazilianDate() {
        // The expected first date is the earliest foreign type 4 row (US, 20 days ago), not GB at
        // 10 days ago. The second is the Brazilian type 4 row 30 days ahead, and the verdict names
        // US.
        val verdict = movie(row("US", 3, 90), row("US", 4, 20), row("GB", 4, 10), row("BR", 4, -30), offers = listOf(" us", "GB"))
        assertEquals(ReleaseVerdict(ReleaseWindow.FOREIGN_ONLY, today.minusDays(20), today.plusDays(30), "US"), verdict)
    }

    @Test
    fun theatricalFestivalUnreleasedAndLocalCases() {
        // A Brazilian type 3 row 20 days ago gives IN_THEATERS dated from that row, not from the
        // earlier US one.
        assertEquals(ReleaseVerdict(ReleaseWindow.IN_THEATERS, today.minusDays(20), null),
            movie(row("US", 3, 30), row("BR", 3, 20)))
        // A lone US type 3 row 121 days old gives THEATRICAL_NO_DIGITAL. Adding a future Brazilian
        // type 4 row turns the same case back into IN_THEATERS.
        assertEquals(ReleaseWindow.THEATRICAL_NO_DIGITAL, movie(row("US", 3, 121))?.window)
        assertEquals(ReleaseWindow.IN_THEATERS, movie(row("US", 3, 121), row("BR", 4, -5))?.window)
        // With providers marked unknown, the same recent type 3 row gives no verdict.
        assertNull(movie(row("US", 3, 30), known = false))
        assertEquals(ReleaseWindow.FESTIVAL_ONLY, movie(row("FR", 1, 40))?.window)
        // Both type 3 rows lie ahead, and the date expected is the Brazilian one nine days out,
        // not the US one two days out.
        assertEquals(ReleaseVerdict(ReleaseWindow.MOVIE_NOT_RELEASED, today.plusDays(9), null),
            movie(row("US", 3, -2), row("BR", 3, -9)))
        assertNull(movie(row("US", 4, 20), offers = listOf("BR", "US"))) // offered in Brazil
        assertNull(movie(row("BR", 4, 3), row("US", 4, 20))) // out on digital in Brazil
        assertNull(movie(row("US", 4, 1, "Netflix"))) // a global service reaches Brazil within days
        assertNull(movie(row("US", 3, 400))) // not recent
        // A status string alone, padded and capitalised, still yields MOVIE_NOT_RELEASED, but only
        // while the last flag is true.
        val planned = ReleaseFacts(status = " Planned ")
        assertEquals(ReleaseWindow.MOVIE_NOT_RELEASED, DateHelper.getReleaseStatus(MediaType.MOVIE, planned, today, true, true)?.window)
        assertNull(DateHelper.getReleaseStatus(MediaType.MOVIE, planned, today, true, false))
    }

    @Test
    fun seriesEpisodesAndCamOnlySources() {
        // One show fixture for the episode cases. It is offered in AR and US, and its next episode
        // is S2E3, which airs seven days after today.
        val show = ReleaseFacts(offerCountries = listOf("AR", "US"), providersKnown = true, primaryDate = "2026-01-10",
            nextEpisodeSeason = 2, nextEpisodeNumber = 3, nextEpisodeAirDate = "2026-06-08")
        fun episode(s: Int, e: Int, air: String?) = DateHelper.getEpisodeReleaseStatus(show, s, e, air, today, true, true)
        // With no air date passed for the next episode, the show's stored next air date fills in.
        assertEquals(ReleaseVerdict(ReleaseWindow.EPISODE_NOT_RELEASED, LocalDate.of(2026, 6, 8), season = 2, episode = 3), episode(2, 3, null))
        // An instant at 03:00 UTC on today's date is expected to count as airing today.
        assertEquals(ReleaseWindow.EPISODE_AIRS_TODAY, episode(2, 2, "2026-06-01T03:00:00Z")?.window)
        // An episode aired a week ago is SERIES_FOREIGN_ONLY and names US, even though AR is
        // listed first among the offers.
        assertEquals(ReleaseVerdict(ReleaseWindow.SERIES_FOREIGN_ONLY, LocalDate.of(2026, 5, 25), country = "US", season = 2, episode = 1),
            episode(2, 1, "2026-05-25"))
        // An episode past the next one, with no air date of its own, gets no verdict.
        assertNull(episode(2, 4, null))
        // A show whose only date lies ahead is SERIES_NOT_RELEASED on that date.
        assertEquals(ReleaseVerdict(ReleaseWindow.SERIES_NOT_RELEASED, LocalDate.of(2026, 9, 1)),
            DateHelper.getReleaseStatus(MediaType.TV, ReleaseFacts(primaryDate = "2026-09-01"), today, true, true))
        // With facts a month old and the seventh argument true, the sources are judged all cam.
        // The null case below changes two things at once: that argument is false and there are no
        // facts.
        val cam = DateHelper.getCamStatus(null, MediaType.MOVIE, ReleaseFacts(primaryDate = "2026-05-01"), today, true, 4, true, true, true)
        assertEquals(ReleaseWindow.SOURCES_ALL_CAM, cam?.window)
        assertNull(DateHelper.getCamStatus(null, MediaType.MOVIE, null, today, true, 4, false, true, true))
    }
}
