/*
 * Classifies how available a movie, series or episode is in Brazil, using release-date rows, offer
 * countries and status text. It returns a ReleaseVerdict, or null when there is no verdict to
 * give. releaseEntries and parseReleaseDate turn raw ReleaseFacts into typed dates.
 * getReleaseStatus sends TV titles to getSeriesReleaseStatus, getEpisodeReleaseStatus falls back
 * to that same method, and getCamStatus keeps any verdict it is given before it looks at sources.
 * Dates are calendar days in one fixed zone, and the caller supplies `today`; getReleaseStatus,
 * getEpisodeReleaseStatus and getCamStatus return null until factsResolved and factsOk are both
 * true.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.model.ReleaseFacts
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import java.util.Locale
import app.core.TimeZoneSync

object DateHelper {
    /**
     * The age test is strict (`> 365`), so a title first dated exactly 365 days before today still
     * gets a verdict, while one dated 366 days before does not.
     */
    const val RECENT_WINDOW_DAYS = 365L
    /**
     * Inclusive limit: a first theatrical date 120 days ago still gives IN_THEATERS, and 121 days
     * gives THEATRICAL_NO_DIGITAL unless a future Brazilian digital date exists.
     */
    const val THEATRICAL_LIMIT_DAYS = 120L

    /**
     * All millis-to-date conversions use this zone, so a day rolls over at midnight in that zone
     * rather than in UTC.
     */
    private val ZONE: ZoneId = TimeZoneSync.zoneIdFor("America/Sao_Paulo")
    const val DIALOG_PAUSE_MS = 86_400_000L

    /**
     * Release-type codes on the rows; a row with no type becomes 0, which is in none of these
     * sets.
     */
    private const val PREMIERE = 1
    private val THEATRICAL: Set<Int> = setOf(2, 3)
    private val DIGITAL: Set<Int> = setOf(4, 5, 6)

    /**
     * Strict bound: a matching global-service row dated 2 days ago suppresses the verdict, while
     * one dated 3 days ago does not.
     */
    const val GLOBAL_SERVICE_GRACE_DAYS = 3L

    /**
     * Status text is trimmed and lowercased before it is compared with these sets.
     */
    private val UNRELEASED_MOVIE_STATUSES = setOf("rumored", "planned", "in production", "post production")
    private val UNRELEASED_SERIES_STATUSES = setOf("rumored", "planned", "in production", "post production", "pilot")
    private const val BRAZIL = "BR"

    /**
     * Case-insensitive, word-bounded match on a row's note; it is only tried on aired type-4 rows
     * in getReleaseStatus.
     */
    private val globalService = Regex(
        "\\b(?:netflix|prime\\s*video|amazon|disney\\s*(?:\\+|plus)|disney|" +
            "apple\\s*tv\\+?|hbo\\s*max|max)\\b",
        RegexOption.IGNORE_CASE,
    )

    /**
     * The list order is the priority that pickPreferredCountry uses.
     */
    private val preferredForeignCountries =
        listOf("US", "GB", "CA", "AU", "PT", "ES", "MX", "FR", "DE", "IT", "JP", "KR")

    /**
     * Rows whose date does not parse are dropped. A missing country becomes "", which never equals
     * BRAZIL.
     */
    fun releaseEntries(facts: ReleaseFacts): List<Dated> =
        (facts.releaseDates ?: emptyList()).mapNotNull { row ->
            val date = parseReleaseDate(row.date) ?: return@mapNotNull null
            Dated(
                country = row.country?.trim()?.uppercase(Locale.US) ?: "",
                type = row.type ?: 0,
                date = date,
                note = row.note,
            )
        }

    fun epochMillisToDate(epochMillis: Long): LocalDate =
        Instant.ofEpochMilli(epochMillis).atZone(ZONE).toLocalDate()

    fun getToday(nowMillis: Long = System.currentTimeMillis()): LocalDate =
        epochMillisToDate(nowMillis)

    /** [epochMillisToDate] under the name MediaKeyUtils.isReleased calls. */
    fun dateFromMillis(epochMillis: Long): LocalDate = epochMillisToDate(epochMillis)

    /**
     * The earliest date among the rows and the primary date must be within the recent window. A
     * Brazilian digital row that has aired makes the result false. Otherwise the result is true if
     * any row has aired, or, when there are no rows at all, if the primary date is today or
     * earlier.
     */
    fun isRecentlyReleased(facts: ReleaseFacts, today: LocalDate): Boolean {
        val entries = releaseEntries(facts)
        val primary = parseReleaseDate(facts.primaryDate)
        val firstDate = listOfNotNull(entries.minOfOrNull { it.date }, primary).minOrNull()
            ?: return false
        if (ChronoUnit.DAYS.between(firstDate, today) > RECENT_WINDOW_DAYS) return false

        val aired = entries.filter { !it.date.isAfter(today) }
        // an aired Brazilian digital release means the title is already available locally
        if (aired.any { it.country == BRAZIL && it.type in DIGITAL }) return false
        return aired.isNotEmpty() || (entries.isEmpty() && primary != null && !primary.isAfter(today))
    }

    // movie verdict from the release-date rows (1 premiere, 2/3 theatrical, 4-6 digital)
    // and the countries the title is offered in
    fun getReleaseStatus(
        mediaType: MediaType,
        facts: ReleaseFacts?,
        today: LocalDate,
        factsResolved: Boolean,
        factsOk: Boolean,
    ): ReleaseVerdict? {
        if (!factsResolved || !factsOk || facts == null) return null
        if (mediaType == MediaType.TV) return getSeriesReleaseStatus(facts, today)

        val entries = releaseEntries(facts)
        val primary = parseReleaseDate(facts.primaryDate)
        val firstDate = listOfNotNull(entries.minOfOrNull { it.date }, primary).minOrNull()
        // With no date anywhere, only an unreleased status can produce a verdict.
        if (firstDate == null) {
            val status = facts.status?.trim()?.lowercase(Locale.US)
            if (status != null && status in UNRELEASED_MOVIE_STATUSES) {
                return ReleaseVerdict(ReleaseWindow.MOVIE_NOT_RELEASED)
            }
            return null
        }
        if (ChronoUnit.DAYS.between(firstDate, today) > RECENT_WINDOW_DAYS) return null

        val providersKnown = facts.providersKnown == true
        val offerCountries = getReleaseCountries(facts)

        val aired = entries.filter { !it.date.isAfter(today) }
        // The title already counts as available locally through an aired Brazilian digital row or
        // a Brazilian offer, so there is no verdict.
        if (aired.any { it.country == BRAZIL && it.type in DIGITAL }) return null
        if (offerCountries.contains(BRAZIL)) return null

        // The earliest future Brazilian digital date; every movie verdict below carries it as the
        // expected local date, and it may be null.
        val brDigitalDate = entries.filter { it.country == BRAZIL && it.type in DIGITAL && it.date.isAfter(today) }
            .minOfOrNull { it.date }
        val home = aired.filter { it.type in DIGITAL }
        val foreignCountries = offerCountries - BRAZIL
        // Nothing digital has aired and there are no foreign offers, so the choice is between
        // theaters, festival only and not released.
        if (home.isEmpty() && foreignCountries.isEmpty()) {
            val theatrical = aired.filter { it.type in THEATRICAL }
            if (theatrical.isNotEmpty()) {
                // Theatrical and festival verdicts are given only when providersKnown is true.
                if (!providersKnown) return null
                val theaterDate = theatrical.minOf { it.date }
                val theaterBr = theatrical.filter { it.country == BRAZIL }.minOfOrNull { it.date }
                // Any future Brazilian digital date keeps the verdict IN_THEATERS, even after the
                // 120-day limit has passed.
                val stillInTheaterRun =
                    ChronoUnit.DAYS.between(theaterDate, today) <= THEATRICAL_LIMIT_DAYS || brDigitalDate != null
                return if (stillInTheaterRun) {
                    // The date shown is the Brazilian theatrical date when there is one, otherwise
                    // the earliest theatrical date anywhere.
                    ReleaseVerdict(ReleaseWindow.IN_THEATERS, theaterBr ?: theaterDate, brDigitalDate)
                } else {
                    ReleaseVerdict(ReleaseWindow.THEATRICAL_NO_DIGITAL, theaterBr ?: theaterDate, brDigitalDate)
                }
            }

            val festival = aired.filter { it.type == PREMIERE }
            if (festival.isNotEmpty()) {
                if (!providersKnown) return null
                return ReleaseVerdict(
                    ReleaseWindow.FESTIVAL_ONLY,
                    festival.minOf { it.date },
                    brDigitalDate,
                )
            }

            // Rows that have aired but are of an unlisted type, such as type 0, give no verdict.
            // So do empty rows whose primary date is missing or already past.
            if (aired.isNotEmpty() || (entries.isEmpty() && (primary == null || !primary.isAfter(today)))) {
                return null
            }
            // The not-released date falls back in order: the earliest Brazilian row, then the
            // earliest row of any country, then the primary date.
            val unreleased = entries.filter { it.country == BRAZIL }.minOfOrNull { it.date }
                ?: entries.minOfOrNull { it.date }
                ?: primary
            return ReleaseVerdict(ReleaseWindow.MOVIE_NOT_RELEASED, unreleased, brDigitalDate)
        }

        // Reached when a digital row has aired abroad or foreign offers exist; both cases lead to
        // FOREIGN_ONLY.
        if (!providersKnown) return null
        // a digital release on a global service reaches Brazil within a few days
        if (home.any { e ->
                val note = e.note
                e.type == 4 && !note.isNullOrBlank() && globalService.containsMatchIn(note) &&
                    ChronoUnit.DAYS.between(e.date, today) < GLOBAL_SERVICE_GRACE_DAYS
            }
        ) return null
        // Sorted by type first and then by date, so a type-4 row beats an earlier type-5 row; with
        // no digital rows, the preferred foreign offer country is used instead.
        val streamer = home.sortedWith(compareBy({ it.type }, { it.date })).firstOrNull()
        val streamerDate = streamer?.date
        val streamerCountry = streamer?.country?.takeIf { it.isNotBlank() }
            ?: pickPreferredCountry(foreignCountries)
        return ReleaseVerdict(
            ReleaseWindow.FOREIGN_ONLY,
            streamerDate,
            brDigitalDate,
            streamerCountry,
        )
    }

    /**
     * A primary date decides alone: future gives not released, and today or earlier gives null.
     * Without one, an unreleased status with no last-episode date gives not released, with the
     * next-episode date, which may be null.
     */
    fun getSeriesReleaseStatus(facts: ReleaseFacts, today: LocalDate): ReleaseVerdict? {
        val airDate = parseReleaseDate(facts.primaryDate)
        if (airDate != null) {
            if (airDate.isAfter(today)) {
                return ReleaseVerdict(ReleaseWindow.SERIES_NOT_RELEASED, airDate)
            }
            return null
        }
        val status = facts.status?.trim()?.lowercase(Locale.US)
        if (status != null && status in UNRELEASED_SERIES_STATUSES &&
            parseReleaseDate(facts.lastEpisodeAirDate) == null
        ) {
            return ReleaseVerdict(ReleaseWindow.SERIES_NOT_RELEASED, parseReleaseDate(facts.nextEpisodeAirDate))
        }
        return null
    }

    // episode verdict from its own air date, or from the show's next-episode date when
    // that entry is the requested season and episode
    fun getEpisodeReleaseStatus(
        facts: ReleaseFacts?,
        season: Int,
        episode: Int,
        episodeAirDate: String?,
        today: LocalDate,
        factsResolved: Boolean,
        factsOk: Boolean,
    ): ReleaseVerdict? {
        if (!factsResolved || !factsOk) return null
        // The episode's own air date wins. The show's next-episode date is used only when both the
        // season and the episode number match.
        val airDate = parseReleaseDate(episodeAirDate)
            ?: facts?.takeIf {
                it.nextEpisodeSeason == season && it.nextEpisodeNumber == episode
            }?.let { parseReleaseDate(it.nextEpisodeAirDate) }
        if (airDate != null) {
            if (airDate.isAfter(today)) {
                return ReleaseVerdict(
                    ReleaseWindow.EPISODE_NOT_RELEASED, airDate,
                    season = season, episode = episode,
                )
            }
            if (airDate == today) {
                return ReleaseVerdict(
                    ReleaseWindow.EPISODE_AIRS_TODAY, airDate,
                    season = season, episode = episode,
                )
            }
        }
        if (facts != null) {
            // An air date in the past, or a missing air date, still lets a series-level
            // not-released verdict win.
            getSeriesReleaseStatus(facts, today)?.let { return it }
        }
        if (airDate != null && facts != null && facts.providersKnown == true) {
            // For example, an episode that aired 30 days ago on a show offered only in US and JP
            // gives SERIES_FOREIGN_ONLY with country US.
            if (ChronoUnit.DAYS.between(airDate, today) <= RECENT_WINDOW_DAYS) {
                val countries = getReleaseCountries(facts)
                if (BRAZIL !in countries && countries.isNotEmpty()) {
                    return ReleaseVerdict(
                        ReleaseWindow.SERIES_FOREIGN_ONLY, airDate,
                        country = pickPreferredCountry(countries),
                        season = season, episode = episode,
                    )
                }
            }
        }
        return null
    }

    fun getReleaseCountries(facts: ReleaseFacts): Set<String> =
        (facts.offerCountries ?: emptyList()).map { it.trim().uppercase(Locale.US) }
            .filter { it.isNotBlank() }.toSet()

    /**
     * Only the first 10 characters are parsed, so a timestamp with a time suffix yields its date
     * part; short or invalid text yields null instead of throwing.
     */
    fun parseReleaseDate(value: String?): LocalDate? =
        value?.trim()?.take(10)?.takeIf { it.length == 10 }?.let { runCatching { LocalDate.parse(it) }.getOrNull() }

    /** [parseReleaseDate] under the name MediaKeyUtils.isReleased calls (an air date). */
    fun parseDate(value: String?): LocalDate? = parseReleaseDate(value)

    /**
     * The first country in the preferred list that is present wins, otherwise the alphabetically
     * first one; an empty set gives null.
     */
    fun pickPreferredCountry(countries: Set<String>): String? =
        preferredForeignCountries.firstOrNull { it in countries }
            ?: countries.sorted().firstOrNull()

    fun getCamStatus(
        releaseStatus: ReleaseVerdict?,
        mediaType: MediaType,
        facts: ReleaseFacts?,
        today: LocalDate,
        sourcesResolved: Boolean,
        sourcesTotal: Int,
        allSourcesCam: Boolean,
        factsResolved: Boolean,
        factsOk: Boolean,
    ): ReleaseVerdict? {
        if (!factsResolved || !factsOk) return null
        // An existing release verdict takes precedence over the CAM check.
        if (releaseStatus != null) return releaseStatus
        if (mediaType != MediaType.MOVIE || !sourcesResolved || sourcesTotal == 0 || !allSourcesCam) return null
        if (facts != null) {
            val entries = releaseEntries(facts)
            val firstDate = listOfNotNull(
                entries.minOfOrNull { it.date },
                parseReleaseDate(facts.primaryDate),
            ).minOrNull()
            // Movies older than the recent window get no CAM verdict; with null facts, the age
            // check is skipped and SOURCES_ALL_CAM is returned.
            if (firstDate != null && ChronoUnit.DAYS.between(firstDate, today) > RECENT_WINDOW_DAYS) {
                return null
            }
        }
        return ReleaseVerdict(ReleaseWindow.SOURCES_ALL_CAM)
    }
}
