/*
 * Sends one untyped UI callback to a ProfileSelectionViewModel action chosen by caseIndex, casting
 * the argument to the type that action expects. Field setters take a String, Int or Boolean. The
 * PIN cases read pinProfile, pinAction or pendingEditProfile from uiStateFlow, then either update
 * that state directly or launch work in viewModelScope. An argument of the wrong type throws
 * ClassCastException at the cast.
 */
package app.profile

import androidx.lifecycle.viewModelScope
import app.core.PinAttemptLimiter
import app.core.ProfileRegistry
import app.holder.PinHashing
import com.zenvaria.tv.data.model.AvatarCatalog
import com.zenvaria.tv.data.model.PageSizeOptions
import kotlinx.coroutines.launch

class ProfileActionCallback(
    val viewModel: ProfileSelectionViewModel,
    val caseIndex: Int,
) : (Any?) -> Unit {
    override fun invoke(param: Any?) {
        // Indices 8 to 11 repeat 0 to 3. Index 4, every index from 12 up, and negative indices all
        // reach setPinIndex through the else branch.
        when (caseIndex) {
            0 -> viewModel.setNameInput(param as String)
            1 -> viewModel.setAvatarIndex(param as Int)
            2 -> viewModel.setFocusIndex(param as Int)
            3 -> viewModel.setKidsOnly(param as Boolean)
            4 -> viewModel.setPinIndex(param as Int)
            5 -> { // PIN entered for a locked profile
                val enteredPin = param as String
                // If no profile is waiting for verification, the entered PIN is ignored.
                val pinProfile = viewModel.uiStateFlow.value.pinProfile ?: return
                val pinAction = viewModel.uiStateFlow.value.pinAction
                // Attempts are counted per profile under "profile:" plus its id, so failures on
                // one profile do not lock out another.
                val key = "profile:" + pinProfile.id
                val limiter = PinAttemptLimiter.instance
                val lockoutRemaining = limiter.lockoutRemaining(key)
                // During a lockout the PIN is not checked at all, and only the retry message is
                // shown.
                if (lockoutRemaining > 0) {
                    viewModel.appendPinDigit(ProfileSelectionViewModel.formatRetryMessage(lockoutRemaining))
                    return
                }
                if (PinHashing.verifyPin(enteredPin, pinProfile.pin)) {
                    // failedAttempts is cleared while holding the limiter's monitor, so the
                    // removal cannot interleave with other code that synchronizes on the same
                    // instance.
                    synchronized(limiter) {
                        limiter.failedAttempts.remove(key)
                    }
                    ProfileRegistry.addProfileId(pinProfile.id)
                    viewModel.clearPinInput()
                    // State is read again after clearPinInput, so the copy below keeps whatever
                    // that call changed.
                    val ui = viewModel.uiStateFlow.value
                    if (pinAction == "edit") {
                        // Fills the edit form the same way ProfileSelectHandler does for profiles
                        // that need no PIN. An avatar colour missing from the catalog gives an
                        // indexOf of -1, which is coerced to index 0.
                        viewModel.uiStateFlow.value = ui.copy(
                            nameInput = pinProfile.name,
                            avatarIndex = AvatarCatalog.avatarColors().indexOf(pinProfile.avatarColor).coerceAtLeast(0),
                            selectedAvatarId = pinProfile.avatarId,
                            isKidsProfile = pinProfile.isKidsProfile,
                            ageRating = PageSizeOptions.floorOption(pinProfile.kidsAge),
                            isAgePickerOpen = false,
                            pendingEditProfile = pinProfile
                        )
                    } else if (pinAction == "delete") {
                        viewModel.deleteProfile(pinProfile)
                    } else {
                        // Any other pinAction, including null, switches to the profile.
                        viewModel.switchProfile(pinProfile)
                    }
                } else {
                    // A positive value from registerFailure selects the retry message. Zero or
                    // less shows the plain wrong-PIN text.
                    val remaining = limiter.registerFailure(key)
                    viewModel.appendPinDigit(
                        if (remaining > 0) ProfileSelectionViewModel.formatRetryMessage(remaining)
                        else "PIN incorreto. Tente novamente."
                    )
                }
            }
            6 -> { // PIN chosen for the profile being edited
                val newPin = param as String
                val setupProfile = viewModel.uiStateFlow.value.pendingEditProfile ?: return
                val hashedPin = PinHashing.hashPin(newPin)
                // The pin stored on the copy is the hash of the entered digits, and the profile is
                // marked locked. The unchanged setupProfile is passed along with it.
                val updatedProfile = setupProfile.copy(pin = hashedPin, isLocked = true)
                viewModel.viewModelScope.launch {
                    setPinProfileAction(viewModel, updatedProfile, setupProfile)
                }
            }
            7 -> { // PIN confirmed for the pending profile action
                val pin = param as String
                // Profile and action are read before the launch, so the coroutine uses the values
                // present when the PIN was confirmed.
                val ui = viewModel.uiStateFlow.value
                val profile = ui.pinProfile ?: return
                val action = ui.pinAction
                viewModel.viewModelScope.launch {
                    handleProfileAction(viewModel, action, profile, pin)
                }
            }
            8 -> viewModel.setNameInput(param as String)
            9 -> viewModel.setAvatarIndex(param as Int)
            10 -> viewModel.setFocusIndex(param as Int)
            11 -> viewModel.setKidsOnly(param as Boolean)
            else -> viewModel.setPinIndex(param as Int)
        }
    }
}
