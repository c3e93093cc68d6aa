package com.zenvaria.tv.data.repository

class RefreshSessionTask(
    private val repository: AuthRepository
) {
    /**
     * Refreshes the session when a stored secret is present; failures are ignored.
     */
    suspend fun run() {
        // Without a stored secret there is no session to recover.
        if (repository.loadSessionSecret().isNullOrBlank()) return
        // Forces recovery and discards any exception.
        runCatching { repository.recoverSession(force = true) }
    }
}
