/*
 * Applies a payload through the repository, then syncs it, passing the same string as both
 * arguments.
 */
package com.zenvaria.tv.data.repository

private class PayloadSuspendLambda(
    private val repository: CloudSyncRepository,
    private val payload: String
) {
    suspend fun run() {
        repository.applyPayload(payload)
        repository.syncPayload(payload, payload)
    }
}
