/*
 * Callback for the adult PIN dialog. Block 0 takes an entered PIN string, and block 1 takes a
 * verification Boolean. In SET_NEW, block 0 checks the PIN against pinRegex and saves it. In the
 * verify modes it calls verifyAdultPin with a block-1 copy as the callback, and that copy reports
 * an error, switches to SET_NEW or disables the PIN. Each call resolves the profile id the same
 * way.
 */
package app.settings

import app.core.AdultPinUtils
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

private class PinFlowHandler(
    private val block: Int,
    private val mode: PinMode,
    private val viewModel: SettingsViewModel,
    private val pinMode: MutableState<PinMode>,
    private val dialogError: MutableState<String?>,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        if (block == 0) {
            val pin = value as String
            when (mode) {
                PinMode.SET_NEW -> {
                    val onSaved = pinSaveResultHandler(pinMode, dialogError)
                    // A malformed PIN goes straight to the save-result handler as a failure, so no
                    // save is launched.
                    if (!AdultPinUtils.pinRegex.matches(pin)) {
                        onSaved(false)
                        return
                    }
                    // A null or blank active profile id, such as "", falls back to "default".
                    val profileId = viewModel.uiState.value.activeProfileId?.takeIf { !it.isBlank() } ?: "default"
                    viewModel.viewModelScope.launch {
                        viewModel.saveAdultPin(onSaved, profileId, pin)
                    }
                }

                PinMode.VERIFY_FOR_CHANGE, PinMode.VERIFY_FOR_DISABLE -> {
                    // The verification result is handled by the block 1 variant
                    val onVerified = PinFlowHandler(1, mode, viewModel, pinMode, dialogError)
                    val profileId = viewModel.uiState.value.activeProfileId?.takeIf { !it.isBlank() } ?: "default"
                    viewModel.viewModelScope.launch {
                        viewModel.verifyAdultPin(pin, profileId, onVerified)
                    }
                }
            }
        } else {
            val verified = value as Boolean
            if (!verified) {
                dialogError.value = "PIN atual ou senha master incorretos."
            } else if (mode == PinMode.VERIFY_FOR_CHANGE) {
                // Clearing the error and switching to SET_NEW makes the next submission save a new
                // PIN.
                dialogError.value = ""
                pinMode.value = PinMode.SET_NEW
            } else {
                val onDisabled = pinDisableResultHandler(pinMode, dialogError)
                val profileId = viewModel.uiState.value.activeProfileId?.takeIf { !it.isBlank() } ?: "default"
                viewModel.viewModelScope.launch {
                    viewModel.disableAdultPin(profileId, onDisabled)
                }
            }
        }
    }
}
