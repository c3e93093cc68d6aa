package com.zenvaria.tv.data.repository

import java.time.LocalDate

/**
 * Why a title or episode is not (yet) watchable here, and the dates that go with it: the notice
 * the details screen, the player and the source picker show ("Estreia prevista para ...", "Nos
 * cinemas · digital no Brasil ...", "Lançado em streaming no exterior (EUA, 5 de jun.)").
 *
 * Built by DateHelper (getReleaseStatus, getSeriesReleaseStatus, getEpisodeReleaseStatus and the
 * all-cam verdict) with a [ReleaseWindow] first and the rest by position or name; read by
 * ReleaseNoticeKt (window, releaseDate, digitalReleaseDate, country, level) and the player's
 * next-episode notice.
 *
 * - [releaseDate]: the date the window is about (premiere, theatrical, festival or foreign
 *   streaming date, or the episode's air date).
 * - [digitalReleaseDate]: the next Brazilian digital release, when one is announced.
 * - [country]: ISO-3166 code of the country a foreign-only title streams in.
 * - [season] / [episode]: set for episode verdicts.
 */
data class ReleaseVerdict(
    val window: ReleaseWindow,
    val releaseDate: LocalDate? = null,
    val digitalReleaseDate: LocalDate? = null,
    val country: String? = null,
    val season: Int? = null,
    val episode: Int? = null,
) {
    /** Severity 1-3 of the notice, the window's level (ReleaseNoticeKt picks its accent by it). */
    val level: Int
        get() = window.level
}
