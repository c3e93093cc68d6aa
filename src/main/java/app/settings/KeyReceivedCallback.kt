package app.settings

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * What ViewModelCallback's kind 8 does, the callback ServerQrCodeAction hands the key server:
 * runs [SettingsViewModel.handleSelection] with the key a phone sent (null accepted) in the view
 * model's scope. ViewModelCallback itself stays out of the build (its other kinds call some eight
 * view-model members and an IPTV progress state that stand nowhere); when it comes in,
 * ServerQrCodeAction goes back to `ViewModelCallback(viewModel, 8)` and this file goes.
 */
class KeyReceivedCallback(private val viewModel: SettingsViewModel) : (String?) -> Unit {
    override fun invoke(value: String?) {
        viewModel.viewModelScope.launch { viewModel.handleSelection(value) }
    }
}
