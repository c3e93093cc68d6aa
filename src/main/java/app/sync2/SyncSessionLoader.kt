/*
 * Holding the manager's session mutex, fetches sync state with profileId as the owner account and
 * the profile set to default. When the contract is below 2, it hands off to
 * ManifestSyncCoroutine.buildResult with profiles_contract_unavailable. Otherwise it stores the
 * profiles manifest, stamps the sync time, publishes Idle, and returns either Ready(false) or a
 * session_changed retry.
 */
package app.sync2

import kotlinx.coroutines.sync.withLock

class SyncSessionLoader(
    private val outerRepository: UserSyncManager,
    private val profileId: String,
    private val activeSession: Scope,
    private val requestedSession: Scope,
    private val forceRefresh: Boolean
) {
    suspend operator fun invoke(): Any = outerRepository.sessionMutex.withLock {
        val manifest = outerRepository.api.fetchSyncState(
            ownerAccountId = profileId,
            profileId = "default"
        )
        if (manifest.contract < 2) {
            ManifestSyncCoroutine.buildResult(
                outerRepository,
                requestedSession,
                forceRefresh,
                "profiles_contract_unavailable"
            )
        } else {
            UserSyncManager.storeProfilesManifest(
                repository = outerRepository,
                scope = activeSession,
                manifest = manifest
            )
            // The timestamp is set under stateLock and only if the requested session is still
            // current, so a session switch during the fetch leaves it unchanged.
            synchronized(outerRepository.stateLock) {
                if (outerRepository.currentScope() == requestedSession) {
                    outerRepository.lastSyncedAt = System.currentTimeMillis()
                }
            }
            outerRepository.publishState(
                session = requestedSession,
                value = Idle
            )
            // The scope is checked again after publishing, so a switch during the store step
            // yields ChangedRetry instead of Ready.
            if (outerRepository.isActiveScope(requestedSession)) {
                Ready(false)
            } else {
                ChangedRetry("session_changed")
            }
        }
    }
}
