/*
 * Collects profile states with collectLatest and hands each state, with the calling scope, to
 * onProfileState; a newer state cancels handling of the previous one.
 */
package com.zenvaria.tv.data.repository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

private class ProfileSyncLambda(
    private val coordinator: CloudSyncCoordinator
) {
    suspend fun CoroutineScope.run() {
        val syncScope = this
        coordinator.profileStore.profileState.collectLatest { state ->
            coordinator.onProfileState(syncScope, state)
        }
    }
}
