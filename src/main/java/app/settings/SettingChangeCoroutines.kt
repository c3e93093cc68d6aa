package app.settings

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import app.core.dataStore
import app.dns.HttpClients
import kotlinx.coroutines.flow.update

/*
 * The saves SettingChangeHandler's pickers run through updateSetting (kinds 1, 3 and 4: the secondary
 * subtitle, the DNS provider, the app language), declared nowhere in the tree: each runs its save job in
 * dataStore.edit, then the row shows the new value.
 */

/**
 * The DNS picker's save (kind 3, "dnsProvider", the normalized name): DnsProviderSettingJob writes
 * [provider] under the profile key "dns_provider" and the global "dns_provider_global", which the
 * start-up's network setup hands to the shared resolver; the row then shows its label.
 */
internal suspend fun dnsProviderCoroutine(viewModel: SettingsViewModel, provider: String) {
    @Suppress("UNCHECKED_CAST")
    viewModel.context.dataStore.edit(DnsProviderSettingJob(null, provider, viewModel) as suspend (MutablePreferences) -> Unit)
    viewModel._uiState.update { it.copy(dnsProvider = dnsProviderLabel(provider)) }
}

/**
 * The secondary subtitle picker's save (kind 1, "secondarySubtitle"): SecondarySubtitleSaver writes
 * [value] as it is under the profile key "secondary_subtitle".
 */
internal suspend fun secondarySubtitleCoroutine(viewModel: SettingsViewModel, value: String) {
    @Suppress("UNCHECKED_CAST")
    viewModel.context.dataStore.edit(SecondarySubtitleSaver(null, value, viewModel) as suspend (MutablePreferences) -> Unit)
    viewModel._uiState.update { it.copy(secondarySubtitle = value) }
}

/**
 * The app language picker's save (kind 4, "contentLanguage"): ContentLanguageSaver writes [language]
 * under the profile key "content_language", which the TMDB requests read (MediaDetailsRepository's
 * contentLanguage), and under LanguageKeys.WITH_REGION_KEY.
 */
internal suspend fun contentLanguageCoroutine(viewModel: SettingsViewModel, language: String) {
    @Suppress("UNCHECKED_CAST")
    viewModel.context.dataStore.edit(ContentLanguageSaver(null, language, viewModel) as suspend (MutablePreferences) -> Unit)
    viewModel._uiState.update { it.copy(contentLanguage = language) }
}

/**
 * The user agent panel's Save and Reset (kinds 10 and 7, "customUserAgent", the trimmed value):
 * UserAgentSaver writes [value] under the profile key "custom_user_agent" (a blank one removes it);
 * then HttpClients takes it, as the settings load hands the stored value on, so the app clients'
 * next requests carry it as their User-Agent (ApiInterceptor kind 1).
 */
internal suspend fun customUserAgentCoroutine(viewModel: SettingsViewModel, value: String) {
    @Suppress("UNCHECKED_CAST")
    viewModel.context.dataStore.edit(UserAgentSaver(null, value, viewModel) as suspend (MutablePreferences) -> Unit)
    HttpClients.setUserAgent(value)
    viewModel._uiState.update { it.copy(customUserAgent = value) }
}
