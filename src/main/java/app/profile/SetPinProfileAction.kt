package app.profile

import app.playback3.ActionStatus
import com.zenvaria.tv.data.model.Profile
import com.zenvaria.tv.data.repository.UpdateMode

/**
 * Stores the PIN chosen for the profile being edited (ProfileActionCallback's "PIN chosen for the
 * profile being edited"): [updated] is [original] with the new PIN's hash. The profile store sets
 * it (UpdateMode.SET, which also locks the profile); the edit form then holds the updated profile,
 * so its PIN section offers "Alterar PIN" / "Remover PIN". A failure leaves the form as it was and
 * shows why.
 */
internal suspend fun setPinProfileAction(viewModel: ProfileSelectionViewModel, updated: Profile, original: Profile) {
    try {
        viewModel.profileRepository.updateProfile(updated, UpdateMode.SET)
    } catch (e: kotlinx.coroutines.CancellationException) {
        throw e
    } catch (e: Exception) {
        viewModel.showError(e.message?.takeUnless { it.isBlank() } ?: "Não foi possível definir o PIN.", ActionStatus.ERROR)
        return
    }
    val state = viewModel.uiStateFlow.value
    if (state.pendingEditProfile?.id == original.id) {
        viewModel.uiStateFlow.value = state.copy(pendingEditProfile = updated)
    }
    viewModel.showError("PIN do perfil definido", ActionStatus.SUCCESS)
}
