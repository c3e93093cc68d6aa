package com.zenvaria.tv.data.repository

import java.time.LocalDate

/**
 * The availability notice of the episode the player would move to, in the form
 * [NextEpisodePolicy.decide] reads it: the window's kind ([kindCode]), whether the profile shows
 * such notices ([noticeEnabled]: DeviceModeUtils.isUnreleasedAlertsEnabled), its level
 * ([noticeLevel], the window's level: 1 is shown every time) and whether it may be snoozed for a
 * day ([snoozable]). The player view model's checkUnreleasedEpisode keeps only
 * [ReleaseWindow.EPISODE_NOT_RELEASED] notices, read by [kind].
 *
 * The tree's data/repository/ReleaseNotice.kt (the title's notice with its Brazilian digital and
 * foreign dates) stays out: it reads a `ReleaseWindow.code` that stands nowhere, and its kindCode
 * is a number where the policy compares a [ReleaseWindow]. Guess: a notice of level 2 (theatrical,
 * festival windows) is the snoozable one; level 1 shows every time and 3 never does, as the policy
 * has it.
 */
data class ReleaseNotice(
    val kind: ReleaseWindow,
    val season: Int? = null,
    val episode: Int? = null,
    /** The episode's air date, when it is dated. */
    val date: LocalDate? = null,
    val noticeEnabled: Boolean = true,
) {
    val kindCode: ReleaseWindow get() = kind
    val noticeLevel: Int get() = kind.level
    val snoozable: Boolean get() = kind.level == 2
}
