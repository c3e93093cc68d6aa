package com.zenvaria.tv.data.repository

import androidx.annotation.Keep

/**
 * One Trakt write that failed and waits in the [TraktOutboxQueue] for a later replay. Built by
 * MarkMovieWatchedSync / MarkMovieUnwatchedCoroutine (action + tmdbId) and TraktEpisodeWatchedSync
 * (+ the show's Trakt id, season and episode); OutboxRemovalContinuation drops replayed items by
 * [id]. Stored as Gson JSON (TraktOutboxAction is @Keep for that), so the fields keep their names.
 *
 * Guess: [id] is a random UUID given when the item is made (items are told apart by id only; how
 * the id is made is shown nowhere).
 */
@Keep
data class TraktOutboxItem(
    val action: TraktOutboxAction,
    val tmdbId: Int,
    val traktId: Int? = null,
    val season: Int? = null,
    val episode: Int? = null,
    val id: String = java.util.UUID.randomUUID().toString(),
)
