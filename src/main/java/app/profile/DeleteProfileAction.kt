/*
 * Deletes a profile through the repository, reports failure or success through showError with an
 * ActionStatus, and removes its id from ProfileRegistry. When the deleted profile was the active
 * one, it runs collectHomeState on the IO dispatcher and then switches to the "default" profile.
 */
package app.profile

import app.core.ProfileRegistry
import app.playback3.ActionStatus
import com.zenvaria.tv.data.model.Profile
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun deleteProfileAction(viewModel: ProfileSelectionViewModel, profile: Profile) {
    // The active id is read before the repository call, so the check further down compares against
    // the state from before the deletion.
    val currentProfileId = viewModel.uiStateFlow.value.activeProfile?.id
    val success = try {
        viewModel.profileRepository.deleteProfile(profile.id)
    } catch (cancellationError: CancellationException) {
        // Cancellation is rethrown so the coroutine stops normally instead of showing the failure
        // as a delete error.
        throw cancellationError
    } catch (error: Exception) {
        val message = error.message?.takeUnless { it.isBlank() } ?: "Não foi possível excluir o perfil."
        viewModel.showError(message, ActionStatus.ERROR)
        return
    }
    if (!success) {
        viewModel.showError("Não foi possível excluir o perfil. Tente novamente.", ActionStatus.ERROR)
        return
    }
    // A blank id is removed from the registry as "default". The active-profile check below still
    // compares the raw, possibly blank, id.
    val deletedId = profile.id.ifBlank { "default" }
    ProfileRegistry.profileIds.remove(deletedId)
    viewModel.showError("Perfil excluído", ActionStatus.SUCCESS)
    if (currentProfileId == profile.id) {
        withContext(Dispatchers.IO) {
            collectHomeState(viewModel)
        }
        viewModel.profileManager.setActiveProfile("default")
        viewModel.profileManager.resetProfile("default")
    }
}
