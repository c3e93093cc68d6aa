/*
 * Runs an immediate user sync and swallows any Throwable it throws, so load never fails.
 */
package com.zenvaria.tv.data.repository

private class ProviderConfigLoader(
    private val profileRepository: ProfileRepository,
) {
    suspend fun load() {
        try {
            profileRepository.userSyncRepository.syncNow()
        } catch (e: Throwable) {
            // Sync is best-effort; proceed
        }
    }
}
