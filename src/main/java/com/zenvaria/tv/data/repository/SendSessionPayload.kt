package com.zenvaria.tv.data.repository

// Waits for the sync manager, then sends the payload within the given session.
internal suspend fun CloudSyncRepository.sendSessionPayload(session: AccountDataSnapshot, payload: String): Result<Unit> {
    syncManager.syncWhenSessionReady()
    // The upload runs inside refreshAccountData; its Result is returned unchanged.
    val result = authRepository.refreshAccountData(session) { uploadPayload(payload) }
    return result
}
