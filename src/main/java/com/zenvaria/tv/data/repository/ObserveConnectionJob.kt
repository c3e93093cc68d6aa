package com.zenvaria.tv.data.repository

/**
 * Collects the user-sync change events into [repository].
 */
private class ObserveConnectionJob(private val repository: ProfileRepository) {
    suspend fun observe() {
        val repo = repository
        // Suspends for as long as the change-event flow keeps emitting.
        repo.userSyncRepository.syncClient.changeEvents.collect(
            ProfileFilterCollector(EmitCollector(repo))
        )
    }
}
