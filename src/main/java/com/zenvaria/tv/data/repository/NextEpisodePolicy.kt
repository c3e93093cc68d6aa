package com.zenvaria.tv.data.repository

/**
 * Pure decision function for the player's next-episode request, free of side
 * effects so it can be tested directly.
 */
object NextEpisodePolicy {
    /**
     * Decides how a next-episode request for [entry] is handled.
     *
     * Verdicts (evaluated in order):
     *  - [PlaybackDecision.IGNORE]: the request is a duplicate.
     *  - a safety redirect block holds automatic advance and blocks any other request.
     *  - [PlaybackDecision.PROCEED] when the gate is bypassed.
     *  - automatic advance holds on an unreleased episode and proceeds otherwise.
     *  - a manual request proceeds unless the episode is unreleased.
     *  - otherwise the availability notice decides between
     *    [PlaybackDecision.SHOW_DIALOG] and [PlaybackDecision.PROCEED]; a snoozable
     *    notice is not shown again within 24 hours of the last time it was shown.
     */
    fun decide(
        entry: PlaybackAction,
        availability: ReleaseNotice?,
        bypassCooldown: Boolean,
        lastNoticeShownAtMs: Long?,
        nowMs: Long,
        noticeAcknowledged: Boolean,
        duplicateRequest: Boolean = false,
        bypassGate: Boolean = false,
        safetyRedirectBlocked: SafetyRedirectBlock? = null,
    ): PlaybackDecision {
        // Checked before everything else, so a duplicate is ignored even while a safety redirect
        // block is active.
        if (duplicateRequest) return PlaybackDecision.IGNORE

        // Comes before the bypassGate check, so bypassing the gate never gets past a safety
        // redirect block.
        if (safetyRedirectBlocked != null) {
            return if (entry == PlaybackAction.PLAYER_NEXT_AUTO) {
                PlaybackDecision.HOLD_AUTO_ADVANCE
            } else {
                PlaybackDecision.BLOCKED
            }
        }

        if (bypassGate) return PlaybackDecision.PROCEED

        if (entry == PlaybackAction.PLAYER_NEXT_AUTO) {
            return if (availability?.kindCode == ReleaseWindow.EPISODE_NOT_RELEASED) {
                PlaybackDecision.HOLD_AUTO_ADVANCE
            } else {
                PlaybackDecision.PROCEED
            }
        }

        // A manual request for an unreleased episode, or any other entry kind, goes on to the
        // notice check below.
        if (
            entry == PlaybackAction.PLAYER_NEXT_MANUAL &&
            availability?.kindCode != ReleaseWindow.EPISODE_NOT_RELEASED
        ) {
            return PlaybackDecision.PROCEED
        }

        // A null or disabled notice, or a level other than 1 or 2, gives PROCEED. Level 1 shows
        // every time, whatever the acknowledgement or cooldown.
        val showDialog = availability != null && availability.noticeEnabled && when (availability.noticeLevel) {
            1 -> true
            // Acknowledgement suppresses the notice even when bypassCooldown is set. If the notice
            // was last shown at 0, it stays hidden at 86_399_999 and shows at 86_400_000. A
            // negative difference also counts as outside the window.
            2 -> !noticeAcknowledged && (
                bypassCooldown ||
                    !availability.snoozable ||
                    lastNoticeShownAtMs == null ||
                    // Shown again only outside the 24 hour window after the last notice.
                    (nowMs - lastNoticeShownAtMs) !in 0L until 86_400_000L
                )
            else -> false
        }

        return if (showDialog) {
            PlaybackDecision.SHOW_DIALOG
        } else {
            PlaybackDecision.PROCEED
        }
    }
}
