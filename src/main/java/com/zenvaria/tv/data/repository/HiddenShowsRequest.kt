package com.zenvaria.tv.data.repository

import kotlin.coroutines.Continuation

/**
 * The request HiddenShowsLoader hands the continue-watching fetch (its decompiled lambda's name; the
 * first-commit TokenLookupContinuation2.kt holds another piece): the shows the account hid from its
 * progress on Trakt ([TraktRepository.fetchHiddenProgressShows]) with the given Authorization header.
 */
class TokenLookupContinuation2(
    private val traktRepository: TraktRepository,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?,
) : suspend (String) -> Any? {
    override suspend fun invoke(auth: String): Any? = traktRepository.fetchHiddenProgressShows(auth)
}
