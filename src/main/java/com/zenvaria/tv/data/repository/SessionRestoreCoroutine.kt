/*
 * Restores a cached login: it pings cloud sync, verifies the access token, and maps the verdict
 * onto the repository's entry state. Every outcome except NoResponse is applied under the
 * repository's session-recovery mutex, and only while the session generation still equals the one
 * captured at construction, so a newer login or logout turns this run into a no-op. On success it
 * reconciles the account, requests a refreshed token and then schedules a bootstrap refresh with
 * the known etag.
 */
package com.zenvaria.tv.data.repository

import app.core.AppLogger
import app.envelope.ConnectionEpisodes
import app.envelope.PanelType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock

class SessionRestoreCoroutine(
    private val authRepository: AuthRepository,
    private val generation: Long,
    private val accessToken: String,
    private val userId: String,
    private val knownBootstrapEtag: String?
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        authRepository.pingCloudSync("primehub_cached_restore_failed")
        // The verdict is logged before the user check, so even a discarded result leaves a log
        // entry.
        val result = authRepository.verifySession(accessToken, 10_000L)
        logEntryResult(result)
        // The verify result is dropped once another user became current.
        if (authRepository.getAuthToken() != userId) return
        when (result) {
            // NoResponse keeps the session and only logs and switches the pending screen to
            // NO_PANEL; this branch takes no lock and checks no generation.
            NoResponse -> {
                AppLogger.log(
                    "Auth",
                    "primehub_offline_session_kept " +
                        "(painel sem resposta na conferência por trás)",
                    "warning"
                )
                ConnectionEpisodes.updatePendingScreen(PanelType.NO_PANEL)
            }
            // Each outcome is only applied while its session generation is still current.
            is UnavailableResult -> {
                val mutex = authRepository.getSessionRecoveryMutex()
                mutex.withLock {
                    if (authRepository.getSessionGeneration() == generation) {
                        authRepository.getEntryState().value = result.toErrorInfo()
                    }
                }
            }
            is UpgradeInfo -> {
                val mutex = authRepository.getSessionRecoveryMutex()
                mutex.withLock {
                    if (authRepository.getSessionGeneration() == generation) {
                        authRepository.getEntryState().value =
                            LoginFailureState(result.message, result.isUnofficial)
                    }
                }
            }
            is RejectedResult -> {
                val mutex = authRepository.getSessionRecoveryMutex()
                mutex.withLock {
                    // withLock is inline, so this return leaves invoke entirely, and withLock's
                    // finally block still releases the mutex.
                    if (authRepository.getSessionGeneration() != generation) return
                    authRepository.handleLoginEvent(result, userId)
                }
            }
            is AccountOkResult -> {
                // Reconcile and announce under the recovery mutex, only for the current generation.
                val stillCurrent = authRepository.getSessionRecoveryMutex().withLock {
                    if (authRepository.getSessionGeneration() != generation) {
                        false
                    } else {
                        authRepository.reconcileSessionState(result.account)
                        authRepository.getEntryState().value = UpdateAvailable
                        true
                    }
                }
                // The lock is released before refreshSession, so that suspending call runs without
                // holding the mutex.
                if (!stillCurrent) return
                val cachedRefreshToken = authRepository.refreshSession(
                    accessToken,
                    result.account,
                    generation
                )
                // When refreshSession yields null, the original access token is used for the
                // bootstrap refresh.
                val panelCachedToken = cachedRefreshToken ?: accessToken
                // The generation is read again because it can change while refreshSession
                // suspends; a stale run stops before scheduling anything.
                if (authRepository.getSessionGeneration() != generation) return
                authRepository.scheduleBootstrapRefresh(
                    panelCachedToken,
                    userId,
                    knownBootstrapEtag,
                    generation
                )
            }
        }
    }
}
