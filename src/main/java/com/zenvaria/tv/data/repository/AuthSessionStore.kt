package com.zenvaria.tv.data.repository

import android.content.Context
import app.sync3.PrimeHubApi
import com.zenvaria.tv.data.api.TraktApi

/**
 * The Trakt sync store: it runs the account's Trakt history/playback calls (the extension pieces
 * addMovieToHistory, submitProgress, fetchPage ...), keeps the Trakt sync state on the app's
 * backend (uploadRecord, DetailsResponse) and is what TraktSyncWorker's full and incremental syncs
 * run on. Built by the Dagger component (SwitchingProvider id 8) from the context, TraktApi,
 * PrimeHubApi, AuthRepository, TraktOutboxQueue and ProfileManager (in that order).
 *
 * Members callers use but not written: the session frames' members (loadSession, persistSession,
 * storeSession, restoreSession, saveSession: only their continuation slots are shown), userFilter
 * (which id it filters on is not shown), ensureLoaded/resolveProfileKey/actionTaskFor/
 * createActionTask (their bodies are shown nowhere).
 */
class AuthSessionStore(
    val context: Context,
    val traktApi: TraktApi,
    val primeHubApi: PrimeHubApi,
    val authRepository: AuthRepository,
    val outboxQueue: TraktOutboxQueue,
    val profileManager: ProfileManager,
) {
    /**
     * The trakt-api-key header value. Guess: empty, as TraktRepository.clientId (its value is shown
     * nowhere; the app's Trakt proxy supplies the key).
     */
    val clientId: String = ""

    /** [traktApi], as the pieces call it (traktApi().getWatchedShows ...). */
    fun traktApi(): TraktApi = traktApi

    /** [clientId], as the pieces call it. */
    fun clientId(): String = clientId

    /** [primeHubApi], as the pieces call it. */
    fun primeHubApi(): PrimeHubApi = primeHubApi

    /** [outboxQueue], as the pieces call it (outboxQueue().enqueue ...). */
    fun outboxQueue(): TraktOutboxQueue = outboxQueue
}
