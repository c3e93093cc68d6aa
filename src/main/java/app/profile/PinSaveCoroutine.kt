/*
 * Coroutine body that asks the view model's traktRepository to preload the profile with
 * profileSession's id.
 */
package app.profile

import com.zenvaria.tv.data.model.Profile
import kotlinx.coroutines.CoroutineScope

class PinSaveCoroutine(
    val onConfirmPin: ProfileSelectionViewModel,
    val profileSession: Profile,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        onConfirmPin.traktRepository.preloadProfile(profileSession.id)
    }
}
