/*
 * Wraps one suspend call to the manager's account refresh and adds no handling of its own.
 */
package com.zenvaria.tv.data.repository

class RefreshSuspendCoroutine(private val manager: RealtimeSyncManager) {
    suspend fun run() {
        manager.performAccountRefresh()
    }
}
