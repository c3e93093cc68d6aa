package app.settings

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import app.core.dataStore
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
