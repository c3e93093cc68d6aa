/*
 * Collects the cloud sync repository's change events and hands each one to a
 * RestoredStateCollector built on the manager.
 */
package com.zenvaria.tv.data.repository

class ProfileCollectSuspend(private val manager: RealtimeSyncManager) {
  suspend fun collect() {
        val profileFlow = manager.cloudSyncRepository.get().changeEvents
        profileFlow.collect(RestoredStateCollector(manager))
    }
}
