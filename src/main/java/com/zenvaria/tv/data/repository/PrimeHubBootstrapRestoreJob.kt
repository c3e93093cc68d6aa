/*
 * Restores an account bootstrap payload in the background. It fetches the payload within 45
 * seconds and passes it, with the stored payload, through fetchSessionForCredentials. It then
 * verifies it for the given generation and user and has the cloud sync repository materialize the
 * canonical account payload. Each stage stops quietly on missing input, a changed auth token or a
 * different session.
 */
package com.zenvaria.tv.data.repository

import app.sync3.BootstrapClient
import java.util.concurrent.CancellationException
import kotlinx.coroutines.withTimeoutOrNull
import app.core.AppLogger

private class PrimeHubBootstrapRestoreJob(
    private val sessionRepository: SessionRepository,
    private val userId: String,
    private val generation: Long,
    private val accessToken: String,
    private val knownEtag: String?
) {
    suspend fun run() {
        val fetched = runCatching {
            // A timeout or a null fetch makes the inline return leave run itself. A thrown error
            // becomes null, which ends the job at the check below.
            withTimeoutOrNull(BOOTSTRAP_BACKGROUND_RESTORE_TIMEOUT_MS) {
                sessionRepository.fetchBootstrapPayload(accessToken, knownEtag)
            } ?: return
        }.getOrNull()
        if (fetched == null || fetched.isBlank() || sessionRepository.getAuthToken() != userId) {
            return
        }
        val storedPayload = sessionRepository.readStoredPayload().getOrNull()
        val materialized = sessionRepository.fetchSessionForCredentials(
            storedPayload,
            fetched
        ) ?: fetched
        // The token is checked again because it may change while the calls above are suspended.
        if (sessionRepository.getAuthToken() != userId) return
        val payload = sessionRepository.verifySession(
            materialized,
            BootstrapClient.SOURCE,
            generation,
            userId,
            true
        )
        if (!payload.sameSession) return
        // Only the final cloud restore step is guarded; its failure is logged, cancellation is rethrown.
        val failure = runCatching {
            val repository = sessionRepository.cloudSyncRepositoryProvider.get()
            repository.materializeCanonicalAccountPayload()
        }.exceptionOrNull()
        if (failure != null) {
            if (failure is CancellationException) throw failure
            AppLogger.log("Auth", "primehub_background_bootstrap_restore_failed ${failure.javaClass.simpleName}", "warning")
        }
    }

    companion object {
        private const val BOOTSTRAP_BACKGROUND_RESTORE_TIMEOUT_MS = 45_000L
    }
}
