/*
 * Runs a cloud sync for the given profile only while it is still active, swallowing any sync
 * error.
 */
package app.profile

import com.zenvaria.tv.data.model.Profile
import com.zenvaria.tv.data.repository.SyncStatus

class SyncLambda(
    val status: SyncStatus,
    val session: ProfileSelectionViewModel,
    val item: Profile,
) {
    suspend operator fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        // Only RESTORED and UNCHANGED wait one second first; every other status checks the active
        // profile at once.
        if (status == SyncStatus.RESTORED || status == SyncStatus.UNCHANGED) kotlinx.coroutines.delay(1_000)
        val active = session.profileRepository.getActiveProfileId()
        if (active != item.id) return
        try {
            session.cloudSyncRepository.sync()
        } catch (e: Throwable) {
        }
    }
}
