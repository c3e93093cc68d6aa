/*
 * Decides whether an episode is withheld as not yet available, from a release mode, a known air
 * date and the series' next-episode facts. airingWindowFor returns a block saying why and until
 * when the episode is withheld, or null to allow it. shouldHideAiring answers yes or no from the
 * facts alone. ReleaseMode.ALWAYS never withholds in either method. getToday derives its date from
 * getNowMillis, which prefers ClockCheck's estimate to the device clock.
 */
package com.zenvaria.tv.data.repository

import android.os.SystemClock
import app.dns.ClockCheck
import com.zenvaria.tv.data.model.ReleaseFacts
import java.time.LocalDate
import java.util.Locale

internal object AiringWindowPolicy {

    const val PANEL_TIME_MAX_AGE_MS = 7 * 24 * 60 * 60 * 1_000L

    private val NOT_AIRING_STATUSES = setOf("ended", "canceled", "cancelled")

    fun airingWindowFor(
        season: Int,
        episode: Int,
        airDateText: String?,
        facts: ReleaseFacts?,
        today: LocalDate,
        mode: ReleaseMode,
    ): UnreleasedSeriesBlock? {
        if (mode == ReleaseMode.ALWAYS) return null

        val airDate: LocalDate?

        val latestAirDate = airDateText?.let { DateHelper.parseReleaseDate(it) }
        // An explicit air date wins; the facts' date counts only when they name exactly this
        // season and episode.
        if (latestAirDate != null) {
            airDate = latestAirDate
        } else {
            val exact = facts?.takeIf { it.nextEpisodeSeason == season && it.nextEpisodeNumber == episode }
            airDate = exact?.let { DateHelper.parseReleaseDate(it.nextEpisodeAirDate) }
        }
        if (airDate != null) {
            // With one day of delay, an air date of the 10th gives the 11th; null days means no
            // block. A known air date always returns from this branch, skipping the undated check
            // below.
            val firstAvailableDate = mode.days?.let { airDate.plusDays(it.toLong()) }
            return if (firstAvailableDate?.let { today.isBefore(it) } == true) {
                UnreleasedSeriesBlock(season, episode, airDate, firstAvailableDate, mode, DateStatus.DATED)
            } else {
                null
            }
        }

        if (facts == null) return null
        val tmdbNextSeason = facts.nextEpisodeSeason ?: return null
        val tmdbNextEpisode = facts.nextEpisodeNumber ?: return null
        val seriesStatus = facts.status
            ?.trim()
            ?.lowercase(Locale.US)

        // Specials (season 0) are compared only with a special next episode. With next S2E5, S2E6
        // and S3E1 are beyond, while S2E5 itself is not.
        val beyondReleaseEdge = when {
            tmdbNextSeason == 0 && season == 0 -> episode > tmdbNextEpisode
            tmdbNextSeason == 0 || season == 0 -> false
            else -> season > tmdbNextSeason ||
                (season == tmdbNextSeason && episode > tmdbNextEpisode)
        }

        return if (seriesStatus !in NOT_AIRING_STATUSES && beyondReleaseEdge) {
            UnreleasedSeriesBlock(
                season = season,
                episode = episode,
                airDate = null,
                availableFrom = null,
                mode = mode,
                reason = DateStatus.UNDATED_AFTER_NEXT,
            )
        } else {
            null
        }
    }

    fun shouldHideAiring(
        season: Int,
        episode: Int,
        facts: ReleaseFacts?,
        today: LocalDate,
        mode: ReleaseMode,
    ): Boolean {
        if (mode == ReleaseMode.ALWAYS) return false
        // With no facts the episode is hidden.
        val facts = facts ?: return true
        val status = facts.status?.trim()?.lowercase(Locale.US)
        val nextSeason = facts.nextEpisodeSeason
        val nextEpisode = facts.nextEpisodeNumber
        // Released means strictly before the next episode; without next-episode data, only an
        // ended or cancelled status counts.
        val released = if (nextSeason != null && nextEpisode != null) {
            val specialFromRegular = nextSeason == 0 && season != 0
            val regularFromSpecial = nextSeason != 0 && season == 0
            if (specialFromRegular || regularFromSpecial) {
                false
            } else {
                season < nextSeason || season == nextSeason && episode < nextEpisode
            }
        } else {
            status in NOT_AIRING_STATUSES
        }
        if (released) {
            // DAY_AFTER hides released episodes through the last air date itself; with no parsable
            // last air date they stay hidden.
            if (mode != ReleaseMode.DAY_AFTER) return false
            val lastAirDate = facts.lastEpisodeAirDate?.let { DateHelper.parseReleaseDate(it) }
            if (lastAirDate != null) return !today.isAfter(lastAirDate)
        }
        return true
    }

    /**
     * For example, " Day-After " becomes "day_after" before matching entry keys; null or unknown
     * text gives ON_RELEASE.
     */
    fun parseReleaseMode(value: String?): ReleaseMode = value
        ?.trim()
        ?.lowercase(Locale.US)
        ?.replace('-', '_')
        ?.replace(' ', '_')
        ?.let { raw -> ReleaseMode.entries.firstOrNull { it.key == raw } }
        ?: ReleaseMode.ON_RELEASE

    /**
     * Current time: the clock check's estimate, else the last clock warning advanced
     * by the elapsed time since it, else the system clock.
     */
    fun getNowMillis(): Long {
        val systemNowMs = System.currentTimeMillis()
        // runCatching lets a failing ClockCheck call fall through to the next source;
        // elapsedRealtime is monotonic, so the advanced warning time ignores later wall-clock
        // changes.
        val assessedMs = runCatching { ClockCheck.estimateNowMs(PANEL_TIME_MAX_AGE_MS) }.getOrNull()
        val lastSuspectedEpochMs = runCatching {
            ClockCheck.currentWarning?.let { warning ->
                warning.realMs + (SystemClock.elapsedRealtime() - warning.elapsedMs)
            }
        }.getOrNull()
        return assessedMs ?: lastSuspectedEpochMs ?: systemNowMs
    }

    fun getToday(): LocalDate = DateHelper.epochMillisToDate(getNowMillis())
}
