package app.settings

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import app.core.dataStore
import kotlinx.coroutines.flow.update

/**
 * The DNS picker's save (SettingChangeHandler kind 3 runs it through updateSetting "dnsProvider"
 * with the normalized name): DnsProviderSettingJob writes [provider] under the profile key
 * "dns_provider" and the global "dns_provider_global", which the start-up's network setup hands to
 * the shared resolver; the row then shows its label.
 */
internal suspend fun dnsProviderCoroutine(viewModel: SettingsViewModel, provider: String) {
    @Suppress("UNCHECKED_CAST")
    viewModel.context.dataStore.edit(DnsProviderSettingJob(null, provider, viewModel) as suspend (MutablePreferences) -> Unit)
    viewModel._uiState.update { it.copy(dnsProvider = dnsProviderLabel(provider)) }
}
