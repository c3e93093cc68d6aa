/*
 * Starts an immediate user sync and discards any exception it throws.
 */
package com.zenvaria.tv.data.repository

class ResolveStreamsLambda2(private val profileRepository: ProfileRepository) {
    suspend fun invokeSuspend() { runCatching { profileRepository.userSyncRepository.syncNow() } }
}
