/*
 * Runs one pending profile action only after a parental check passes. invoke first refuses while
 * the "parental" lockout in LockoutStore.shared still has time left. It then checks access off the
 * main thread and records a failure or clears the lockout. Only after that does it dispatch on the
 * action string to switch, edit, add, manage or save profiles. Messages and mode changes go into
 * the view model's uiStateFlow and pendingProfile, which other view model code also reads.
 */
package app.profile

import androidx.lifecycle.viewModelScope
import app.core.InAppUpdateStore
import app.core.LockoutStore
import app.security.PinStore
import app.util.ProfileChecks
import com.zenvaria.tv.data.model.Profile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ProfileActionHandler(
    private val viewModel: ProfileSelectionViewModel,
    private val action: String,
    private val profile: Profile,
    private val profileId: String,
) : suspend () -> Unit {
    override suspend fun invoke() {
        // A positive remaining value means an earlier failure still blocks, so nothing is verified
        // until it reaches zero.
        val lockout = LockoutStore.shared.remainingLockout("parental")
        if (lockout > 0) {
            viewModel.appendPinDigit(ProfileSelectionViewModel.formatRetryMessage(lockout))
            return
        }
        val unlocked = withContext(Dispatchers.IO) { viewModel.verifyParentalAccess(profileId) }
        if (!unlocked) {
            // recordFailure returns the new wait. Zero gives the plain wrong-PIN text instead of a
            // retry message.
            val retry = LockoutStore.shared.recordFailure("parental")
            viewModel.appendPinDigit(
                if (retry > 0) ProfileSelectionViewModel.formatRetryMessage(retry)
                else "PIN parental ou senha master incorretos.",
            )
            return
        }
        // Locks on the same shared store object, so the removal cannot interleave with other code
        // that locks it.
        synchronized(LockoutStore.shared) {
            LockoutStore.shared.lockouts.remove("parental")
        }

        viewModel.clearPinInput()
        when (action) {
            "select_normal" -> {
                if (ProfileChecks.isPinProtected(profile)) {
                    val ok = PinStore.verifyPin(profileId, profile.pin)
                    // A failed per-profile PIN check does not switch profiles. It opens the verify
                    // step in "select" mode with an empty error, so this profile's own PIN can be
                    // entered.
                    if (!ok) {
                        viewModel.uiStateFlow.value = viewModel.uiStateFlow.value.copy(
                            isVerifyMode = true,
                            pinStep = "verify",
                            verifyPinProfile = profile,
                            pinMode = "select",
                            verifyError = "",
                        )
                        return
                    }
                    InAppUpdateStore.markPinVerified(profile.id)
                }
                viewModel.switchProfile(profile)
            }

            "delete" -> {
                viewModel.editProfile(profile)
            }
            "add_profile" -> {
                viewModel.addProfile()
            }

            "manage_profiles" -> {
                viewModel.uiStateFlow.value = viewModel.uiStateFlow.value.copy(showManage = true)
            }

            "raise_kids_age", "downgrade" -> {
                val pending = viewModel.pendingProfile
                // The field is cleared before the save is launched, so a later run finds null and
                // saves nothing a second time.
                viewModel.pendingProfile = null
                pending?.let { viewModel.viewModelScope.launch { viewModel.saveProfile(it) } }
            }
        }
    }
}

/**
 * Runs [ProfileActionHandler] for [action] on [profile] with the parental [pin] just entered
 * (ProfileActionCallback's "PIN confirmed for the pending profile action").
 */
suspend fun handleProfileAction(viewModel: ProfileSelectionViewModel, action: String, profile: Profile, pin: String) {
    // The pin fills the constructor's profileId slot, which invoke passes to both
    // verifyParentalAccess and verifyPin.
    ProfileActionHandler(viewModel, action, profile, pin).invoke()
}
