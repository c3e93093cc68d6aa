/*
 * Pushes the payload and then merges remote state with it, pushing pending local changes first
 * only when pushPendingLocalFirst is false.
 */
package com.zenvaria.tv.data.repository

private class PayloadSyncLambda(
    private val pushPendingLocalFirst: Boolean,
    private val repository: CloudSyncRepository,
    private val payload: String,
    private val cachedTextOfPull: String?
) {
    suspend fun run() {
        if (!pushPendingLocalFirst) repository.pushPendingLocal()
        repository.pushPayload(payload)
        repository.mergeRemote(payload, cachedTextOfPull)
    }
}
