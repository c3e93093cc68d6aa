/*
 * Runs one of several settings actions, chosen by an integer kind, reading text from urlState and
 * resetting both states afterwards. Kinds 0 and 1 pass both state values to signIn, differing only
 * in the register flag. Kind 2 and every kind outside 0 to 3 launch an extension coroutine on the
 * view model's scope, but only when rejectIfAdminManaged returns false. Kind 3 cancels playbackJob
 * and clears the addon check fields in _uiState.
 */
package app.settings

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class InputAction(
    private val kind: Int,
    private val viewModel: SettingsViewModel,
    private val urlState: MutableState<Any?>,
    private val busyState: MutableState<Any?>
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> viewModel.signIn(urlState.value as String, busyState.value as String, register = false)
            1 -> viewModel.signIn(urlState.value as String, busyState.value as String, register = true)
            2 -> {
                // Blank or whitespace-only input does nothing here: no coroutine starts and
                // neither state is reset.
                if (!(urlState.value as String).isBlank()) {
                    val code = urlState.value as String
                    val stremioGuard = viewModel.rejectIfAdminManaged()
                    if (!stremioGuard) viewModel.viewModelScope.launch(
                        block = AddExtensionAction(
                            code,
                            viewModel
                        )
                    )
                    // The input is cleared and busyState reset even when the guard blocked the
                    // launch.
                    urlState.value = ""
                    busyState.value = false
                }
            }

            3 -> {
                urlState.value = ""
                val playbackGuard = viewModel.playbackJob
                playbackGuard?.cancel()
                // Nulling the reference after cancelling leaves no stale job behind for later code
                // that reads playbackJob.
                viewModel.playbackJob = null
                val traktGuard = viewModel._uiState
                // Both the checked URL and the per-URL status map are emptied together.
                traktGuard.value = traktGuard.value.copy(addonCheckUrl = "", addonStatusByUrl = emptyMap())
                busyState.value = false
            }

            else -> {
                if (!(urlState.value as String).isBlank()) {
                    // Unlike kind 2, the text is trimmed first, so "  abc " is submitted as "abc".
                    var buffStreaming = (urlState.value as String).trim()
                    val extensionState = buffStreaming.toString()
                    val streamingGuard = viewModel.rejectIfAdminManaged()
                    if (!streamingGuard) viewModel.viewModelScope.launch(
                        block = SubmitExtensionAction(
                            extensionState,
                            viewModel
                        )
                    )
                    urlState.value = ""
                    busyState.value = false
                }
            }
        }
    }
}
