/*
 * Suspend block that saves an edited profile with UpdateMode.KEEP, then closes the editor in the
 * view model's UI state and shows a success message via showError. If updateProfile throws,
 * neither later step runs.
 */
package app.profile

import app.playback3.ActionStatus
import com.zenvaria.tv.data.model.Profile
import com.zenvaria.tv.data.repository.UpdateMode
import kotlinx.coroutines.CoroutineScope

class SaveProfileCoroutine(
    private val viewModel: ProfileSelectionViewModel,
    private val profile: Profile,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val prev = viewModel.uiStateFlow
        viewModel.profileRepository.updateProfile(profile, UpdateMode.KEEP)
        prev.value = prev.value.copy(showEditor = false)
        viewModel.showError("Perfil atualizado", ActionStatus.SUCCESS)
    }
}
