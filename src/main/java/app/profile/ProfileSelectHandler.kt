/*
 * Handles a click on a profile card. It does nothing while the screen is busy, when isLocked is
 * set, or when neither PIN flag holds. In manage mode it opens the edit form, first asking for PIN
 * verification when hasNonEmptyText(profile) holds. Otherwise it checks kids availability and the
 * parental rule before verifying the PIN or switching profiles.
 */
package app.profile

import androidx.compose.runtime.MutableState
import app.pin.hasNonEmptyText
import app.playback3.ActionStatus
import com.zenvaria.tv.data.model.AvatarCatalog
import com.zenvaria.tv.data.model.PageSizeOptions
import com.zenvaria.tv.data.model.Profile

class ProfileSelectHandler(
    val isLocked: Boolean,
    val isPinRequiredForKids: Boolean,
    val viewModel: ProfileSelectionViewModel,
    val uiState: MutableState<ProfilesUiState>,
    val pinRequired: MutableState<Boolean>,
) : (Any?) -> Unit {
    override fun invoke(param: Any?) {
        val profile = param as Profile
        if (uiState.value.isBusy || isLocked) return
        val requirePin = isPinRequiredForKids || pinRequired.value
        // When isPinRequiredForKids and pinRequired are both false, the click has no effect at
        // all.
        if (!requirePin) return

        if (uiState.value.isManaging) {
            if (hasNonEmptyText(profile)) {
                // With pinAction "edit", ProfileActionCallback fills this same edit form after a
                // correct PIN.
                viewModel.uiStateFlow.value = viewModel.uiStateFlow.value.copy(
                    pinRequired = true,
                    pinMode = "verify",
                    pinProfile = profile,
                    pinAction = "edit",
                    pinInput = ""
                )
                return
            }
            val currentState = viewModel.uiStateFlow.value
            // indexOf gives -1 for an unknown colour, so the first avatar is used instead.
            val avatarIndex = AvatarCatalog.avatarColors().indexOf(profile.avatarColor).coerceAtLeast(0)
            viewModel.uiStateFlow.value = currentState.copy(
                nameInput = profile.name,
                avatarIndex = avatarIndex,
                selectedAvatarId = profile.avatarId,
                isKidsProfile = profile.isKidsProfile,
                ageRating = PageSizeOptions.floorOption(profile.kidsAge),
                isAgePickerOpen = false,
                pendingEditProfile = profile
            )
            return
        }

        if (profile.isKidsProfile && !viewModel.uiStateFlow.value.kidsAvailable) {
            viewModel.showError("O perfil KIDS está temporariamente indisponível.", ActionStatus.ERROR)
            return
        }

        val activeProfile = viewModel.uiStateFlow.value.activeProfile
        // Moving from a kids profile to a normal one goes through requestParentalPin with
        // "select_normal", before any check of the profile's own PIN.
        if (activeProfile != null && activeProfile.isKidsProfile && !profile.isKidsProfile) {
            viewModel.requestParentalPin(profile, "select_normal")
            return
        }
        if (hasNonEmptyText(profile)) {
            // With pinAction "select", the PIN callback switches to this profile once the PIN is
            // verified.
            viewModel.uiStateFlow.value = viewModel.uiStateFlow.value.copy(
                pinRequired = true,
                pinMode = "verify",
                pinProfile = profile,
                pinAction = "select",
                pinInput = ""
            )
            return
        }
        viewModel.switchProfile(profile)
    }
}
