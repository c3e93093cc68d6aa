package com.zenvaria.tv.data.repository

import kotlinx.coroutines.sync.withLock

// Tries the push once; when it yields no result, refreshes the session and tries again.
suspend fun pushWithSessionRetry(repository: CloudSyncRepository, force: Boolean): Result<Any?> {
    // Each attempt holds the mutex only for the push itself.
    val firstAttempt = CloudSyncRepository.syncMutex(repository).withLock {
        repository.attemptPush(force, false)
    }
    if (firstAttempt != null) return firstAttempt
    // The refresh runs outside the lock, so other pushes can take the mutex between attempts.
    CloudSyncRepository.sessionManager(repository).refreshSession("cloud_sync_push")
    val retried = CloudSyncRepository.syncMutex(repository).withLock {
        repository.attemptPush(force, true)
    }
    // A second null result becomes a failure.
    return retried ?: Result.failure(IllegalStateException("Sessão não autenticada"))
}
