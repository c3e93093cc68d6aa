/*
 * Creates a profile from the editor draft and reports the result through the view model. The name
 * is trimmed and the avatar color is looked up by index. The editor is closed only on success.
 */
package app.profile

import com.zenvaria.tv.data.model.AvatarCatalog
import app.playback3.ActionStatus

internal class CreateProfileAction(
     private val viewModel: ProfileSelectionViewModel,
     private val draft: ProfilesUiState,
) {
    suspend fun invoke(): Unit {
        runCatching {
                    val name = draft.name.trim()
                    val color = AvatarCatalog.colorAt(draft.avatarIndex)
                    // Kids mode is stored only when both kidsOnly and kidsEnabled are set. For
                    // example, kidsOnly true with kidsEnabled false creates an adult profile.
                    val isKidsProfile = draft.kidsOnly && draft.kidsEnabled
                    viewModel.profileRepository.createProfile(
                            name = name,
                            avatarColor = color,
                            avatarId = draft.avatarId,
                            isKidsProfile = isKidsProfile,
                            kidsAge = draft.kidsAge
                    )
                }
                .onSuccess {
                    // The editor is hidden only after createProfile returns without throwing.
                    viewModel.uiStateFlow.value = viewModel.uiStateFlow.value.copy(showEditor = false)
                    viewModel.showError("Perfil criado com sucesso", status = ActionStatus.SUCCESS)
                }
                .onFailure { error ->
                    viewModel.showError(
                            error.message ?: "Não foi possível criar o perfil",
                            status = ActionStatus.ERROR
                    )
                }
    }
}
