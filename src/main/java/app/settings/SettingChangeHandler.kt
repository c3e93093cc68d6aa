/*
 * Handles a value chosen in a settings dialog or list, with the integer kind set at construction
 * deciding what happens. Most kinds save a setting through updateSetting with a coroutine that
 * persists it, then close the dialog through loadingState. Kind 0 launches persistSetting in
 * viewModelScope, and kinds 11 and above start loading a section.
 */
package app.settings

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.playback2.MultiTaskRunner
import app.playback2.ScreenItem
import kotlinx.coroutines.launch

/**
 * loadingState is used in different ways by different kinds: as a false flag, through the dialog
 * visibility helpers, or as the chosen section name. The kind passed in must match the type of
 * value the caller supplies, because every branch casts p1 without a check.
 */
class SettingChangeHandler(
    val viewModel: SettingsViewModel,
    val loadingState: MutableState<Any?>,
    val kind: Int,
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val value = p1 as String
                // Kind 0 differs from the other string kinds because the save goes through
                // persistSetting inside a launched coroutine. loadingState is reset right after
                // the launch, before the save finishes.
                val save: suspend (Any?) -> Unit = { b1 -> defaultSubtitleCoroutine(viewModel, value, b1) }
                viewModel.viewModelScope.launch {
                    viewModel.persistSetting("defaultSubtitle", save, value, true)
                }
                loadingState.value = false
            }
            1 -> {
                val value = p1 as String
                viewModel.updateSetting("secondarySubtitle", value) { b1 -> secondarySubtitleCoroutine(viewModel, value, b1) }
                loadingState.value = false
                return
            }
            2 -> {
                val value = p1 as String
                viewModel.updateSetting("defaultAudioLanguage", value) { b1 -> defaultAudioLanguageCoroutine(viewModel, value, b1) }
                loadingState.value = false
                return
            }
            3 -> {
                val value = p1 as String
                loadingState.value = false
                // The provider is normalized before it is saved, so the stored value and the value
                // given to dnsProviderCoroutine are the same.
                val normalized = SettingsViewModel.normalizeDnsProvider(value)
                viewModel.updateSetting("dnsProvider", normalized) { b1 -> dnsProviderCoroutine(viewModel, normalized, b1) }
            }
            4 -> {
                val title = p1 as String
                // languageOptions entries are matched by their second element, the shown title,
                // and the first element is what gets saved. A title with no match saves "pt-BR".
                val cycle = languageOptions.firstOrNull { it.second == title }
                val save = cycle?.first ?: "pt-BR"
                viewModel.updateSetting("contentLanguage", save) { b1 -> contentLanguageCoroutine(viewModel, save, b1) }
                loadingState.value = false
            }
            6 -> {
                val v = p1 as String
                // Kinds 6 and 9 behave the same way: they reset the setting named by the value and
                // hide the API key dialog.
                viewModel.resetSetting(v)
                setApiKeyDialogVisible(loadingState, false)
                return
            }
            7 -> {
                // Kinds 7 and 10 behave the same way: they trim the user agent before saving it
                // and passing it on.
                val v = (p1 as String).trim()
                viewModel.updateSetting("customUserAgent", v) { b1 -> customUserAgentCoroutine(viewModel, v, b1) }
                setUserAgentDialogVisible(loadingState, false)
                return
            }
            9 -> {
                val value = p1 as String
                viewModel.resetSetting(value)
                setApiKeyDialogVisible(loadingState, false)
                return
            }
            10 -> {
                val saved = (p1 as String).trim()
                viewModel.updateSetting("customUserAgent", saved) { b1 -> customUserAgentCoroutine(viewModel, saved, b1) }
                setUserAgentDialogVisible(loadingState, false)
                return
            }
            11 -> {
                val section = p1 as String
                // The section is stored in loadingState before the admin check, so it stays
                // recorded even when rejectIfAdminManaged stops the load.
                loadingState.value = section
                if (viewModel.rejectIfAdminManaged()) {
                    return
                }
                viewModel.viewModelScope.launch {
                    sectionLoadCoroutine(viewModel, section, true)
                }
                return
            }
            5, 8 -> {
                val model = p1 as ScreenItem
                // Kinds 5 and 8 save the model's name as the setting value but give the whole
                // ScreenItem to MultiTaskRunner.
                viewModel.updateSetting("subtitleAiModel", model.name) { b1 -> MultiTaskRunner(viewModel, model, b1) }
                setModelDialogVisible(loadingState, false)
            }
            else -> {
                // Every kind not listed above, 12 for example, loads the section like kind 11 but
                // passes false instead of true.
                val section = p1 as String
                loadingState.value = section
                if (viewModel.rejectIfAdminManaged()) {
                    return
                }
                viewModel.viewModelScope.launch {
                    sectionLoadCoroutine(viewModel, section, false)
                }
                return
            }
        }
    }
}
