/*
 * Turns movie and show metadata into calendar data for a window from firstDay to lastDay, both
 * inclusive. Every builder parses dates through parseReleaseDate, which reads only the first ten
 * characters as an ISO date and gives null on failure. buildMovieEntries makes one CalendarEntry
 * per release kind and date. collectReleaseDays picks up to MAX_SEASONS_PER_SHOW season numbers.
 * isOutdatedRelease flags titles released more than about a year ago.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.CalendarEntry
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.model.ReleaseEventType
import java.time.LocalDate

internal object CalendarReleaseUtils {
    /**
     * Matches keys made of "tv", a show id, a season and an episode number, each group capturing
     * digits only; callers reach it through getWatchedEpisodeKey.
     */
    private val CALENDAR_WATCHED_EPISODE_KEY = Regex("""^tv:(\d+):s(\d+):e(\d+)$""")
    /**
     * Upper bound on how many season numbers collectReleaseDays returns for one show.
     */
    const val MAX_SEASONS_PER_SHOW = 3

    fun parseReleaseDate(dateStr: String?): LocalDate? {
        // Anything shorter than ten characters can't hold yyyy-MM-dd, so it returns null early;
        // longer input such as "2024-05-03T00:00:00Z" is cut to "2024-05-03".
        if (dateStr == null || dateStr.length < 10) return null
        val datePart = dateStr.take(10)
        // A malformed date such as "2024-13-01" gives null instead of throwing.
        return try {
            LocalDate.parse(datePart)
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * Gives each release kind a fixed number; the when is exhaustive, so a new ReleaseEventType
     * value won't compile until it gets a code.
     */
    @JvmStatic
    fun kindCode(kind: ReleaseEventType): Int = when (kind) {
        ReleaseEventType.CINEMA -> 0
        ReleaseEventType.STREAMING -> 1
        ReleaseEventType.SERIES_PREMIERE -> 2
        ReleaseEventType.SEASON_PREMIERE -> 3
        ReleaseEventType.NEW_EPISODE -> 4
        ReleaseEventType.MOVIE -> 5
        ReleaseEventType.MOVIE_ON_TV -> 6
        ReleaseEventType.PHYSICAL -> 7
    }

    fun buildMovieEntries(
        movie: CalendarMovieInfo,
        firstDay: LocalDate,
        lastDay: LocalDate,
        isInList: Boolean
    ): List<CalendarEntry> {
        // Prefer BR release dates, fall back to US; without any, use the general release date.
        val entries = movie.dates
            .filter { it.type in 2..6 }
            .let { all -> all.filter { it.region == "BR" }.ifEmpty { all.filter { it.region == "US" } } }
            .mapNotNull { rd ->
                val kind = when (rd.type) {
                    // Types 2 and 3 both become CINEMA, so the distinctBy below merges them when
                    // they fall on the same day.
                    3 -> ReleaseEventType.CINEMA
                    2 -> ReleaseEventType.CINEMA
                    4 -> ReleaseEventType.STREAMING
                    5 -> ReleaseEventType.PHYSICAL
                    6 -> ReleaseEventType.MOVIE_ON_TV
                    else -> return@mapNotNull null
                }
                // A date that won't parse drops only that entry, not the whole movie.
                val date = parseReleaseDate(rd.date) ?: return@mapNotNull null
                Triple(kind, date, rd.region)
            }
            .ifEmpty {
                // The fallback is chosen before the window filter, so a movie whose typed dates
                // all lie outside the window gets no entries at all, not a MOVIE entry.
                listOfNotNull(
                    parseReleaseDate(movie.releaseDate)?.let {
                        Triple(ReleaseEventType.MOVIE, it, null)
                    }
                )
            }
            .filter { it.second >= firstDay && it.second <= lastDay }
            .distinctBy { Pair(it.first, it.second) }

        // The key is built from the movie id, the kind name and the ISO date. For example, movie
        // 550 streaming on 2024-05-03 gives "movie:550:STREAMING:2024-05-03", which is unique
        // thanks to the distinctBy above.
        return entries.map { entry ->
            val kindId = entry.first.name
            CalendarEntry(
                key = "movie:${movie.id}:$kindId:${entry.second}",
                date = entry.second.toString(),
                kind = entry.first,
                mediaType = MediaType.MOVIE,
                tmdbId = movie.id,
                title = movie.title,
                posterPath = movie.posterPath,
                backdropPath = movie.backdropPath,
                region = entry.third,
                inMyList = isInList,
                isUserRegion = true
            )
        }
    }

    fun isOutdatedRelease(releaseDate: String?, year: String?, today: LocalDate): Boolean {
        val date = parseReleaseDate(releaseDate)
        if (date != null) {
            // A strict comparison: with today 2024-05-03, a release on 2023-05-02 is outdated but
            // one on 2023-05-03 is not.
            return date < today.minusYears(1)
        }
        // Without a usable date, the first four characters of year are read as a number; in 2024,
        // years up to 2022 count as outdated, and a blank or non-numeric year gives false.
        val releaseYear = year?.trim()?.take(4)?.toIntOrNull()
        return releaseYear != null && releaseYear < today.year - 1
    }

    /**
     * Returns season numbers, not days. Seasons of the last and next episode inside the window
     * come first, then seasons that premiered inside the window, newest first, then the newest
     * season that premiered before the window.
     */
    fun collectReleaseDays(show: CalendarShowInfo, firstDay: LocalDate, lastDay: LocalDate): List<Int> {
        val lastAirDate = parseReleaseDate(show.lastEpisode?.airDate)
        val nextAirDate = parseReleaseDate(show.nextEpisode?.airDate)
        val hasRecentAir = lastAirDate != null && lastAirDate >= firstDay
        val hasUpcomingAir = nextAirDate != null && nextAirDate <= lastDay

        // A show with nothing aired since firstDay and nothing due by lastDay contributes no
        // seasons.
        if (!hasRecentAir && !hasUpcomingAir) return emptyList()

        // Aired seasons up to the last day, newest first.
        val seasons: List<Pair<CalendarSeasonInfo, LocalDate>> = show.seasons
            .mapNotNull { parseReleaseDate(it.airDate)?.let { date -> Pair(it, date) } }
            .filter { it.first.number >= 1 && it.second <= lastDay }
            .sortedByDescending { it.second }

        // Seasons are sorted newest first, so takeWhile keeps exactly those that premiered on or
        // after firstDay.
        val selectedSeasons = seasons
            .takeWhile { it.second >= firstDay }
            .map { it.first.number }

        // The first season dated before firstDay is the newest one that premiered before the
        // window.
        val nextCutoffNumber = seasons
            .firstOrNull { it.second < firstDay }
            ?.first
            ?.number

        // Unlike hasRecentAir, this also requires the air date to be no later than lastDay.
        val lastEpisodeSeason = show.lastEpisode
            ?.takeIf { lastAirDate != null && lastAirDate >= firstDay && lastAirDate <= lastDay }
            ?.season

        val nextEpisodeSeason = show.nextEpisode
            ?.takeIf { nextAirDate != null && nextAirDate >= firstDay && nextAirDate <= lastDay }
            ?.season

        // Example: last and next episodes both in season 4, season 4 premiering in the window, and
        // season 3 before it give [4, 4, 4, 3]; distinct leaves [4, 3]. Numbers below 1 are
        // dropped, and at most three remain.
        return (listOfNotNull(lastEpisodeSeason, nextEpisodeSeason) + selectedSeasons + listOfNotNull(nextCutoffNumber))
            .filter { it >= 1 }
            .distinct()
            .take(MAX_SEASONS_PER_SHOW)
    }

    /**
     * Hands out the same compiled Regex instance to every caller.
     */
    fun getWatchedEpisodeKey() = CALENDAR_WATCHED_EPISODE_KEY
}
