package com.zenvaria.tv.data.repository

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import app.core.DeviceModeUtils
import com.zenvaria.tv.data.model.PrimeHubSettingsPolicy
import kotlin.jvm.internal.Ref
import org.json.JSONObject

/*
 * What the settings apply (PrimeHubSettingsApplyContinuation.kt, applyPrimeHubSettings) reads on
 * its repository and writes through; not in the tree, written from that caller. The three writers
 * take the arguments of SyncRepository's writers in the same order (applyStringSetting,
 * applyCardLayoutSetting, applyBooleanSetting) and are those. The global keys are the ones the app
 * reads: NetworkSetupJob ("dns_provider_global", "custom_user_agent_global"), the player and the
 * settings screen (the subtitle AI keys), DeviceModeUtils ("quality_filters",
 * "primehub_device_overrides_v2"). Guess: the key names of the panel baseline, the incoming policy
 * and the account overrides (read nowhere in the tree), in the device overrides' form.
 */

internal fun applySetting(
    policy: PrimeHubSettingsPolicy, nextDeviceOverrides: JSONObject, root: JSONObject, nextAccountOverrides: JSONObject,
    isPrimeHubPanelPayload: Boolean, nextPanelBaseline: JSONObject, repository: SyncRepository,
    preserveLocalOverNonPanelPayload: Boolean, panelBaseline: JSONObject, preservedPrimeHubManualSettings: Ref.BooleanRef,
    prefs: MutablePreferences, key: Preferences.Key<String>, path: String, value: String, localOverride: Boolean,
): Boolean = SyncRepository.applyStringSetting(
    policy, nextDeviceOverrides, root, nextAccountOverrides, isPrimeHubPanelPayload, nextPanelBaseline, repository,
    preserveLocalOverNonPanelPayload, panelBaseline, preservedPrimeHubManualSettings, prefs, key, path, value, localOverride,
)

internal fun applyValue(
    policy: PrimeHubSettingsPolicy, repository: SyncRepository, path: String, value: String,
    preservedPrimeHubManualSettings: Ref.BooleanRef, nextDeviceOverrides: JSONObject, root: JSONObject,
    nextAccountOverrides: JSONObject, nextPanelBaseline: JSONObject, panelBaseline: JSONObject, prefs: MutablePreferences,
    key: Preferences.Key<String>, isPrimeHubPanelPayload: Boolean, preserveLocalOverNonPanelPayload: Boolean,
): Boolean = SyncRepository.applyCardLayoutSetting(
    policy, repository, path, value, preservedPrimeHubManualSettings, nextDeviceOverrides, root, nextAccountOverrides,
    nextPanelBaseline, panelBaseline, prefs, key, isPrimeHubPanelPayload, preserveLocalOverNonPanelPayload,
)

internal fun applyToggle(
    policy: PrimeHubSettingsPolicy, isPrimeHubPanelPayload: Boolean, panelBaseline: JSONObject, nextDeviceOverrides: JSONObject,
    root: JSONObject, nextAccountOverrides: JSONObject, nextPanelBaseline: JSONObject, repository: SyncRepository,
    preserveLocalOverNonPanelPayload: Boolean, preservedPrimeHubManualSettings: Ref.BooleanRef, prefs: MutablePreferences,
    key: Preferences.Key<Boolean>, path: String, value: Boolean, localOverride: Boolean,
): Boolean = SyncRepository.applyBooleanSetting(
    policy, isPrimeHubPanelPayload, panelBaseline, nextDeviceOverrides, root, nextAccountOverrides, nextPanelBaseline,
    repository, preserveLocalOverNonPanelPayload, preservedPrimeHubManualSettings, prefs, key, path, value, localOverride,
)

/** The policy path of a global setting, "global:<field>" (ProfileSettingsFilter.stripScopePrefix's form). */
internal fun settingPath(repository: SyncRepository, field: String): String = "global:$field"

internal fun dnsProviderKey(repository: SyncRepository): Preferences.Key<String> = stringPreferencesKey("dns_provider_global")

internal fun userAgentKey(repository: SyncRepository): Preferences.Key<String> = stringPreferencesKey("custom_user_agent_global")

internal fun qualityFiltersKey(repository: SyncRepository): Preferences.Key<String> = stringPreferencesKey("quality_filters")

internal fun subtitleAiEnabledKey(repository: SyncRepository): Preferences.Key<Boolean> = booleanPreferencesKey("subtitle_ai_enabled")

internal fun subtitleAiAutoSelectKey(repository: SyncRepository): Preferences.Key<Boolean> = booleanPreferencesKey("subtitle_ai_auto_select")

internal fun subtitleAiModelKey(repository: SyncRepository): Preferences.Key<String> = stringPreferencesKey("subtitle_ai_model")

internal fun subtitleRemoveHearingImpairedKey(repository: SyncRepository): Preferences.Key<Boolean> =
    booleanPreferencesKey("subtitle_remove_hearing_impaired")

internal fun primeHubBaselineKey(repository: SyncRepository): Preferences.Key<String> = stringPreferencesKey("primehub_panel_baseline_v2")

internal fun primeHubIncomingPolicyKey(repository: SyncRepository): Preferences.Key<String> = stringPreferencesKey("primehub_settings_policy_v2")

internal fun primeHubAccountOverridesKey(repository: SyncRepository): Preferences.Key<String> = stringPreferencesKey("primehub_account_overrides_v2")

internal fun primeHubDeviceOverridesKey(repository: SyncRepository): Preferences.Key<String> = DeviceModeUtils.KEY_PROFILE_DEVICE_OVERRIDES

/** A pulled adult master password could not be read: marked on the repository for the apply's caller. */
internal fun resetAdultPin(repository: SyncRepository) {
    repository.adultPinUnreadable = true
}
