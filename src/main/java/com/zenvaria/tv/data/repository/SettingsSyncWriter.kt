/*
 * Writes one settings field into a JSON blob stored in preferences, picking the device or account
 * key from the field's sync policy item. It sets the shared syncToAccount flag to false whenever
 * the field is missing, not editable or routed to the device key.
 */
package com.zenvaria.tv.data.repository

import androidx.datastore.preferences.core.MutablePreferences
import kotlin.jvm.internal.Ref
import org.json.JSONObject

internal class SettingsSyncWriter(
    private val repository: SyncRepository,
    private val field: String,
    private val syncToAccount: Ref.BooleanRef,
    private val value: Any?
) {
    suspend operator fun invoke(prefs: MutablePreferences) {
        val policy = repository.resolveSyncPolicy(prefs)
        if (!policy.isValid) return
        val item = policy.getItem(field)
        if (item == null || !item.isEditable) {
            syncToAccount.element = false
            return
        }

        val targetKey = if (item.scope == "device" || item.sync != "account") {
            syncToAccount.element = false
            repository.deviceKey()
        } else {
            repository.accountKey()
        }
        val root = repository.loadSettingsJson(prefs[targetKey])
        // Device-key writes go under __device__, account-scope fields under __account__, and
        // anything else under the active profile key, or default when there is none.
        val bucket = when {
            targetKey == repository.deviceKey() -> "__device__"
            item.scope == "account" -> "__account__"
            else -> repository.profileRepository().getActiveProfileKey() ?: "default"
        }
        // Null becomes JSONObject.NULL so the field stays present in the JSON.
        root.optJSONObject(bucket)?.put(field, value ?: JSONObject.NULL) ?: root.put(
            bucket,
            JSONObject().put(field, value ?: JSONObject.NULL)
        )
        prefs[targetKey] = root.toString()
    }
}
