package com.zenvaria.tv.data.repository

/**
 * A stretch of an episode the player offers to skip (an intro, a recap, credits), in playback
 * milliseconds from the start of the media.
 *
 * The player view model keeps the current episode's list of them (skipIntervals) and shows the
 * skip button while the position is inside one (start minus a lead, end minus a trail); a skip
 * seeks to [endMs] + 500 ms (CallbackTask). SkipStartComparator(2) order them by [startMs].
 * [SkipIntroRepository] builds them from the skip-segment sources (IntroDB, AniSkip); [type] and
 * [provider] are the two other fields the view model's interval key reads
 * (type:start:end:provider).
 */
data class SkipInterval(
    val startMs: Long,
    val endMs: Long,
    val type: String = SkipIntroRepository.TYPE_INTRO,
    val provider: String = SkipIntroRepository.PROVIDER_INTRO_DB,
)
