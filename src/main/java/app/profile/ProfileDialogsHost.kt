package app.profile

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.viewModelScope
import com.zenvaria.tv.data.model.PageSizeOptions
import com.zenvaria.tv.data.repository.UpdateMode
import kotlinx.coroutines.launch

/**
 * The profile picker's dialogs, each shown while the view model's state asks for it:
 * - the add editor (AddProfileDialog) while [ProfilesUiState.showEditor] is set for a new profile
 *   (addProfile); "Criar" runs CreateProfileAction on the draft;
 * - the edit editor (EditProfileDialog) for [ProfilesUiState.pendingEditProfile] (filled by
 *   ProfileSelectHandler in manage mode, or by ProfileActionCallback once its PIN is verified);
 *   "Salvar" runs ProfileSaveAction, "Excluir" asks requestDeleteProfile, "Definir/Alterar PIN"
 *   opens the PIN setup whose PIN ProfileActionCallback stores, "Remover PIN" clears it;
 * - the delete confirmation for [ProfilesUiState.pendingDeleteProfile];
 * - a profile's own PIN ([ProfilesUiState.pinRequired] for pinProfile), checked by
 *   ProfileActionCallback;
 * - the parental PIN ([ProfilesUiState.showPinDialog] for pendingProfile / pendingAction), checked
 *   by ProfileActionHandler.
 * A wrong PIN's message comes back in pinInput (appendPinDigit), which also bumps
 * pinErrorAttempts: the dialog then shows the message and clears its entry.
 */
@Composable
internal fun ProfileDialogsHost(viewModel: ProfileSelectionViewModel, state: ProfilesUiState) {
    val update: (ProfilesUiState.() -> ProfilesUiState) -> Unit = remember(viewModel) {
        { change -> viewModel.uiStateFlow.value = viewModel.uiStateFlow.value.change() }
    }
    val settingPin = remember { mutableStateOf(false) }

    val editing = state.pendingEditProfile
    if (state.showEditor && editing == null) {
        AddProfileDialog(
            name = state.nameInput,
            onNameChange = viewModel::setNameInput,
            colorIndex = state.selectedAvatarIndex,
            onColorSelected = viewModel::setPinIndex,
            avatarId = state.selectedAvatarId,
            onAvatarSelected = { id -> update { copy(selectedAvatarId = id) } },
            isKids = state.kidsOnly,
            kidsEditable = state.kidsAvailable,
            onKidsChange = viewModel::setKidsOnly,
            kidsAge = state.pageSize,
            onKidsAgeChange = viewModel::setAvatarIndex,
            onConfirm = {
                // The draft's colour is the one addProfile picked (selectedAvatarIndex).
                val draft = viewModel.uiStateFlow.value.let { it.copy(avatarIndex = it.selectedAvatarIndex) }
                viewModel.viewModelScope.launch { CreateProfileAction(viewModel, draft).invoke() }
            },
            onDismiss = { update { copy(showEditor = false, selectedAvatarId = 0) } },
        )
    }

    if (editing != null && !state.pinRequired && !state.showPinDialog) {
        EditProfileDialog(
            profile = editing,
            name = state.nameInput,
            onNameChange = viewModel::setNameInput,
            colorIndex = state.avatarIndex,
            onColorSelected = { index -> update { copy(avatarIndex = index) } },
            avatarId = state.selectedAvatarId,
            onAvatarSelected = { id -> update { copy(selectedAvatarId = id) } },
            isKids = state.isKidsProfile,
            kidsEditable = state.kidsAvailable || editing.isKidsProfile,
            onKidsChange = { kids -> update { copy(isKidsProfile = kids) } },
            kidsAge = state.ageRating,
            onKidsAgeChange = { age -> update { copy(ageRating = age) } },
            onConfirm = {
                val current = viewModel.uiStateFlow.value
                // ProfileSaveAction reads the draft in the add editor's naming.
                val draft = current.copy(
                    kidsOnly = current.isKidsProfile,
                    pageSize = current.ageRating,
                    pageSizeEdited = current.ageRating != PageSizeOptions.floorOption(editing.kidsAge),
                )
                update { copy(pendingEditProfile = null) }
                viewModel.viewModelScope.launch { ProfileSaveAction(editing, draft, viewModel).invoke(this) }
            },
            onDelete = {
                update { copy(pendingEditProfile = null) }
                viewModel.requestDeleteProfile(editing)
            },
            onDismiss = { update { copy(pendingEditProfile = null) } },
            onSetPin = { settingPin.value = true },
            onRemovePin = {
                viewModel.viewModelScope.launch {
                    viewModel.profileRepository.updateProfile(editing, UpdateMode.REMOVE)
                    update { copy(pendingEditProfile = editing.copy(pin = null, isLocked = false)) }
                }
            },
        )
    }

    if (settingPin.value && editing != null) {
        PinSetupDialog(
            pinHint = null,
            onPinConfirmed = { pin ->
                settingPin.value = false
                ProfileActionCallback(viewModel, 6)(pin)
            },
            onDismiss = { settingPin.value = false },
            enabled = true,
        )
    }

    state.pendingDeleteProfile?.let { target ->
        DeleteProfileDialog(
            profileName = target.name,
            onConfirm = { viewModel.deleteProfile(target) },
            onDismiss = { update { copy(pendingDeleteProfile = null) } },
        )
    }

    val pinProfile = state.pinProfile
    if (state.pinRequired && pinProfile != null) {
        PinSetupDialog(
            pinHint = "PIN de ${pinProfile.name}",
            onPinConfirmed = { pin -> ProfileActionCallback(viewModel, 5)(pin) },
            onDismiss = { viewModel.clearPinInput() },
            enabled = false,
            initialPin = state.pinInput,
            resetKey = state.pinErrorAttempts,
        )
    }

    val parentalFor = state.pendingProfile
    if (state.showPinDialog && parentalFor != null) {
        PinSetupDialog(
            pinHint = "PIN parental",
            onPinConfirmed = { pin ->
                val action = viewModel.uiStateFlow.value.pendingAction
                viewModel.viewModelScope.launch { handleProfileAction(viewModel, action, parentalFor, pin) }
            },
            onDismiss = { viewModel.clearPinInput() },
            enabled = false,
            confirmHint = "Informe o PIN de um perfil adulto",
            initialPin = state.pinInput,
            resetKey = state.pinErrorAttempts,
        )
    }
}
