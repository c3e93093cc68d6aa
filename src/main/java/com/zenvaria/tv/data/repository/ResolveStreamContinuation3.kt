/*
 * Runs one session re-check: it reads the stored auth token and continues only for a "primehub:"
 * token with a non-blank stored secret. It then verifies the secret with a 10,000 ms limit and
 * maps the outcome onto authRepository.entryState or a login event.
 */
package com.zenvaria.tv.data.repository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.withLock
import app.core.dataStore

/**
 * Re-checks a stored "primehub:" session and publishes the resulting entry state.
 */
class ResolveStreamContinuation3(private val authRepository: AuthRepository) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // A missing token returns without touching any state.
        val token = authRepository.context.dataStore.data.first()[GenreFetchLambda.authTokenKey()] ?: return
        if (!token.startsWith("primehub:")) {
            return
        }
        val secret = authRepository.loadSessionSecret()
        if (secret.isNullOrBlank()) {
            return
        }

        // The outcome is logged before the token re-check, so even discarded outcomes are logged.
        val result = authRepository.verifySession(secret, 10000L)
        logEntryResult(result)
        // The token may have changed while the session was being verified.
        if (authRepository.getAuthToken() != token) {
            return
        }
        when (result) {
            is AccountOkResult -> {
                authRepository.reconcileSessionState(result.account)
                authRepository.entryState.value = EntryReady
            }
            // No response leaves the current entry state as it is.
            NoResponse -> return
            is UnavailableResult -> authRepository.entryState.value = result.toErrorInfo()
            is UpgradeInfo -> authRepository.entryState.value = UpgradeRequired(result.message, result.unofficial)
            is RejectedResult -> authRepository.sessionRecoveryMutex.withLock {
                authRepository.handleLoginEvent(result, token)
            }
        }
    }
}
