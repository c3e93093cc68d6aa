/*
 * Waits 45 seconds, then asks the IPTV repository for a deferred refresh if the given profile is
 * still active; refresh errors are ignored.
 */
package app.profile

import com.zenvaria.tv.data.model.Profile

class TimeoutLambda(
    val session: ProfileSelectionViewModel,
    val item: Profile,
) {
    suspend operator fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        // The active id is read after the wait, so a profile switched away during those 45 seconds
        // gets no refresh.
        kotlinx.coroutines.delay(45_000)
        val active = session.profileRepository.getActiveProfileId()
        if (active != item.id) return
        try {
            session.iptvRepository.deferredRefresh()
        } catch (e: Throwable) {
        }
    }
}
