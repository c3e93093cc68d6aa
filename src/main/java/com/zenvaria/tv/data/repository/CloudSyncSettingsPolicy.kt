package com.zenvaria.tv.data.repository

import androidx.datastore.preferences.core.stringPreferencesKey
import app.core.dataStore
import com.zenvaria.tv.data.model.PrimeHubSettingsPolicy
import kotlinx.coroutines.flow.first
import org.json.JSONObject

/*
 * The bodies of CloudSyncRepository's settings policy members that the settings view model asks
 * before a change (app/settings RequestAuthCoroutine: isEditable / updateSetting;
 * LiveTvResolutionSync: isPathEditable). They are not in the tree; they are written from those callers and the
 * policy's other readers: the policy is the account-sync payload's "primeHubSettingsPolicy"
 * (PrimeHubSettingsPolicy.parse: items keyed by setting field, each with its panel path,
 * editable/visible, scope and sync), the payload as the app keeps it under "accountSyncPayload"
 * (the key SettingsViewModel.visibilityContext and performPushSync read).
 */

private val accountPayloadKey = stringPreferencesKey("accountSyncPayload")

/** The settings policy of the stored account payload; EMPTY for a missing or unreadable payload. */
internal suspend fun CloudSyncRepository.storedSettingsPolicy(): PrimeHubSettingsPolicy {
    val payload = CloudSyncRepository.context(this).dataStore.data.first()[accountPayloadKey]
    if (payload.isNullOrBlank()) return PrimeHubSettingsPolicy.EMPTY
    val root = runCatching { JSONObject(payload) }.getOrNull() ?: return PrimeHubSettingsPolicy.EMPTY
    return PrimeHubSettingsPolicy.parse(root.optJSONObject("primeHubSettingsPolicy"))
}

/**
 * Whether the user may change the setting [field] ("homeSideBarEnabled", "contentLanguage" ...).
 * Without a valid policy every setting is the device's own; under one, only a field the policy
 * lists as editable may change, as the screen shows only the editable paths
 * (SettingsVisibilityKt.isSettingVisible) and SettingsSyncWriter writes only editable fields.
 */
internal suspend fun CloudSyncRepository.policyAllowsEdit(field: String): Boolean {
    val policy = storedSettingsPolicy()
    if (!policy.isValid) return true
    return policy.item(field)?.editable == true
}

/**
 * [isEditable] for a setting named by its field or its panel path
 * ("liveTvHideResolutionSd", "tv.ocultar_resolucao_sd").
 */
internal suspend fun CloudSyncRepository.policyAllowsPathEdit(key: String): Boolean {
    val policy = storedSettingsPolicy()
    if (!policy.isValid) return true
    val item = policy.item(key) ?: policy.items.values.firstOrNull { it.path == key }
    return item?.editable == true
}

/**
 * After the setting [field] changed to [value] on the device: true when the change belongs in the
 * account's cloud record, so that the caller pushes it (requestAuthCoroutine: "the cloud push
 * happens only when updateSetting returns true"). As SettingsSyncWriter decides it: an editable
 * field synced with the account ("sync" = "account") and not kept per device; without a valid
 * policy the settings go with the account's record.
 */
internal suspend fun CloudSyncRepository.settingSyncsWithAccount(field: String, value: Any?): Boolean {
    val policy = storedSettingsPolicy()
    if (!policy.isValid) return true
    val item = policy.item(field) ?: return false
    return item.editable && item.sync == "account" && item.scope != "device"
}
