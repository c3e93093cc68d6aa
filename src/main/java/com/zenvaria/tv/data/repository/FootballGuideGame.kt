/*
 * Models one football match in a guide and works out, for a given current time, whether it counts
 * as live, whether a score may be shown and which minute label to display. isLiveAt gates the
 * other two checks, which both call it first, so a stale status or a disabled clock hides the
 * score and the minute together. The minute is projected forward from the last clock reading by
 * whole elapsed minutes, then clamped to the cap for the current period.
 */
package com.zenvaria.tv.data.repository

data class FootballGuideGame(
    val id: String,
    val kickoffAtMs: Long,
    val liveUntilMs: Long,
    val state: MatchStatus,
    val statusCheckedAtMs: Long,
    val stateValidUntilMs: Long,
    val homeScore: Int?,
    val awayScore: Int?,
    val scoreCheckedAtMs: Long,
    val elapsedMinute: Int?,
    val clockPhase: MatchPeriod,
    val clockRunning: Boolean,
    val clockEstimated: Boolean,
    val clockCheckedAtMs: Long,
    val league: FootballGuideEntity,
    val home: FootballGuideEntity,
    val away: FootballGuideEntity,
    val broadcasters: List<FootballGuideBroadcaster>
) {
    /**
     * Counts only selectable broadcasters, so it can be lower than broadcasters.size.
     */
    val broadcasterCount: Int get() = broadcasters.count { it.isSelectable }
    fun withBroadcasters(items: List<FootballGuideBroadcaster>): FootballGuideGame = copy(broadcasters = items)
    fun isLiveAt(nowMs: Long, clockEnabled: Boolean): Boolean {
        // The status may have been checked at most one minute ahead of nowMs.
        val feedFresh = statusCheckedAtMs > 0L && statusCheckedAtMs <= nowMs + 60_000L
        // The validity window must reach both now and the check time, so a status checked slightly
        // in the future must stay valid past that moment.
        val stateFresh = stateValidUntilMs >= maxOf(nowMs, statusCheckedAtMs)
        return clockEnabled && state == MatchStatus.LIVE && nowMs <= liveUntilMs && kickoffAtMs <= nowMs && feedFresh && stateFresh
    }
    fun hasScoreAt(nowMs: Long, clockEnabled: Boolean): Boolean =
        isLiveAt(nowMs, clockEnabled) && homeScore != null && awayScore != null && scoreCheckedAtMs > 0L
    fun getMinuteLabel(nowMs: Long, clockEnabled: Boolean): String? {
        if (!isLiveAt(nowMs, clockEnabled)) return null
        when (clockPhase) {
            MatchPeriod.HALF_TIME -> return "INTERVALO"
            MatchPeriod.PENALTIES -> return "PÊNALTIS"
            else -> Unit
        }
        // A live match with no reported minute gets no label.
        val base = elapsedMinute ?: return null
        val advanced = if (clockRunning && clockCheckedAtMs > 0L && nowMs > clockCheckedAtMs) {
            ((nowMs - clockCheckedAtMs) / 60_000L).coerceAtLeast(0L).toInt()
        } else 0
        // Example: elapsedMinute 40 and a running clock read 7.5 minutes ago give 40 + 7 = 47,
        // which FIRST_HALF clamps to 45 and shows as "45'".
        val estimated = base + advanced
        // Upper bound of the displayed minute for the current period.
        val cap = when (clockPhase) {
            MatchPeriod.FIRST_HALF -> 45
            MatchPeriod.SECOND_HALF -> 90
            MatchPeriod.EXTRA_TIME -> 120
            MatchPeriod.UNKNOWN -> 150
            MatchPeriod.HALF_TIME -> 45
            MatchPeriod.PENALTIES -> base
        }
        return "${estimated.coerceIn(0, cap)}'"
    }
}
