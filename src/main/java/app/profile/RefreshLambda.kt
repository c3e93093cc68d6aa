/*
 * Refreshes the IPTV repository only if the given profile is still the active one, ignoring any
 * error from the refresh. Errors from reading the active id are not caught.
 */
package app.profile

import com.zenvaria.tv.data.model.Profile

class RefreshLambda(
    val session: ProfileSelectionViewModel,
    val item: Profile,
) {
    suspend operator fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        val active = session.profileRepository.getActiveProfileId()
        if (active != item.id) return
        try {
            session.iptvRepository.refresh()
        } catch (e: Throwable) {
        }
    }
}
