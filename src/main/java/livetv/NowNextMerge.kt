package livetv

import com.zenvaria.tv.data.model.ChannelNowNext
import com.zenvaria.tv.data.model.EpgProgram

/**
 * Merges a channel's cached guide slice with the freshly loaded one (TvViewModel.mergeCachedEpg
 * keeps the guide already in memory when a playlist reloads): each part of [loaded] wins where it is
 * set, the [cached] part fills the gaps, and the upcoming and recent programmes of both are joined,
 * one per start time, in start order. Guess: loaded wins (it is the newer read).
 */
fun mergeNowNext(cached: ChannelNowNext, loaded: ChannelNowNext): ChannelNowNext =
    ChannelNowNext(
        now = loaded.now ?: cached.now,
        next = loaded.next ?: cached.next,
        later = loaded.later ?: cached.later,
        upcoming = joinPrograms(loaded.upcoming, cached.upcoming),
        recent = joinPrograms(loaded.recent, cached.recent)
    )

private fun joinPrograms(first: List<EpgProgram>, second: List<EpgProgram>): List<EpgProgram> =
    (first + second).distinctBy { it.startTime }.sortedBy { it.startTime }
