/*
 * Checks the pure rules of AiringWindowPolicy and the release-mode lookup in DeviceModeUtils, with
 * no storage or network. A mode is resolved from preferences, passed to airingWindowFor, and
 * decides whether a dated or undated episode gets a block and from which day. shouldHideAiring is
 * checked the same way with a fixed "today" of June 5. A null result from airingWindowFor means
 * the episode is open.
 */
package com.zenvaria.tv.data.repository

import androidx.datastore.preferences.core.mutablePreferencesOf
import app.core.DeviceModeUtils
import com.zenvaria.tv.data.model.ReleaseFacts
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class AiringWindowPolicyTest {
    /**
     * The fixed "today" passed to every call, so results do not depend on the clock.
     */
    private val june5 = LocalDate.of(2026, 6, 5)
    private val policy = AiringWindowPolicy
    /**
     * The show's next announced episode is 2x3, airing June 10; episodes are judged against this
     * position and date.
     */
    private val airing = ReleaseFacts(status = "Returning Series", nextEpisodeSeason = 2, nextEpisodeNumber = 3, nextEpisodeAirDate = "2026-06-10")

    @Test
    fun theProfileSettingDecidesWhenADatedEpisodeOpens() {
        // The device value is "week_before" and profile p1 stores " Day-After", which still
        // resolves to DAY_AFTER despite the leading space, capital letters and dash.
        val prefs = mutablePreferencesOf(DeviceModeUtils.unreleasedSeriesPlayback to "week_before",
            DeviceModeUtils.getUnreleasedSeriesPlaybackForProfile("p1") to " Day-After")
        val dayAfter = DeviceModeUtils.resolveUnreleasedMode(prefs, "p1", false)
        assertEquals(ReleaseMode.DAY_AFTER, dayAfter)
        // Profile p2 has no value of its own, and with true as the third argument the result is
        // ON_RELEASE rather than the device's week_before.
        assertEquals(ReleaseMode.ON_RELEASE, DeviceModeUtils.resolveUnreleasedMode(prefs, "p2", true))
        // A blank profile id falls back to the device's "week_before"; the next assertions show it
        // opens an episode seven days early.
        val weekBefore = DeviceModeUtils.resolveUnreleasedMode(prefs, " ", false)
        assertEquals(ReleaseMode.ON_RELEASE, policy.parseReleaseMode("soon"))
        // The time of day is dropped: an episode airing June 5 at 20:00 under DAY_AFTER opens on
        // June 6 with status DATED.
        assertEquals(UnreleasedSeriesBlock(1, 5, june5, june5.plusDays(1), dayAfter, DateStatus.DATED),
            policy.airingWindowFor(1, 5, "2026-06-05T20:00", null, june5, dayAfter))
        // By June 6 the same episode is open, so there is no block.
        assertNull(policy.airingWindowFor(1, 5, "2026-06-05", null, june5.plusDays(1), dayAfter))
        // Week before: June 12 minus 7 days is June 5, which is today, so the episode is already
        // open.
        assertNull(policy.airingWindowFor(1, 5, "2026-06-12", null, june5, weekBefore))
        // June 13 minus 7 days gives June 6, one day after today.
        assertEquals(june5.plusDays(1), policy.airingWindowFor(1, 5, "2026-06-13", null, june5, weekBefore)?.availableFrom)
        // ALWAYS never blocks, whatever the date.
        assertNull(policy.airingWindowFor(1, 5, "2026-06-13", null, june5, ReleaseMode.ALWAYS))
    }

    @Test
    fun undatedEpisodesPastTheNextAnnouncedOneStayBlockedWhileTheSeriesAirs() {
        // Passes no air date, so each case relies on the series facts alone, and the helper
        // returns only the block's reason.
        fun block(s: Int, e: Int, facts: ReleaseFacts = airing) = policy.airingWindowFor(s, e, null, facts, june5, ReleaseMode.ON_RELEASE)?.reason
        // A blank air date for the announced episode 2x3 takes the facts' next air date, June 10.
        assertEquals(LocalDate.of(2026, 6, 10), policy.airingWindowFor(2, 3, " ", airing, june5, ReleaseMode.ON_RELEASE)?.airDate)
        // 2x4 and 3x1 come after 2x3 and are blocked; 2x2 comes before it and season 0 is not
        // compared with season 2, so neither gets a block.
        assertEquals(listOf(DateStatus.UNDATED_AFTER_NEXT, DateStatus.UNDATED_AFTER_NEXT, null, null), listOf(block(2, 4), block(3, 1), block(2, 2), block(0, 9)))
        // Once the status reads "Ended", even padded with spaces, episodes past the next one are
        // no longer blocked.
        assertNull(block(3, 1, airing.copy(status = " Ended ")))
        // When the next episode is in season 0, season 0 episodes after it are blocked like any
        // other season.
        assertEquals(DateStatus.UNDATED_AFTER_NEXT, block(0, 4, airing.copy(nextEpisodeSeason = 0)))
    }

    @Test
    fun airingEpisodesAreHiddenUntilReleasedAndDayAfterWaitsOutTheLastAirDate() {
        fun hide(s: Int, e: Int, facts: ReleaseFacts?, mode: ReleaseMode = ReleaseMode.ON_RELEASE) = policy.shouldHideAiring(s, e, facts, june5, mode)
        // 2x2 comes before the next episode and shows; 2x3 airs June 10 and is hidden; with no
        // facts an episode is hidden under ON_RELEASE but shown under ALWAYS.
        assertEquals(listOf(false, true, true, false), listOf(hide(2, 2, airing), hide(2, 3, airing), hide(1, 1, null), hide(1, 1, null, ReleaseMode.ALWAYS)))
        // Under DAY_AFTER, a last air date equal to today still hides the episode; a date one day
        // earlier does not.
        assertEquals(listOf(true, false), listOf("2026-06-05", "2026-06-04").map { hide(2, 2, airing.copy(lastEpisodeAirDate = it), ReleaseMode.DAY_AFTER) })
        // With no next-episode facts, a canceled show's episode is shown and a returning show's
        // episode is hidden.
        assertEquals(listOf(false, true), listOf("canceled", "returning").map { hide(9, 9, ReleaseFacts(status = it)) })
    }
}
