/*
 * Runs inside a preferences edit and restores one setting for one profile. If the setting exists
 * in the settings JSON, its parsed wire value is saved under the profile's catalog mode key,
 * recorded in restoredMode, and the pending flag is set to false. If the setting is absent, both
 * keys are removed. After that, catalogSourceAvailabilityMode is removed from the profile's entry
 * in the profiles JSON, and the profiles key is dropped once no entries remain.
 */
package com.zenvaria.tv.data.repository

import androidx.datastore.preferences.core.MutablePreferences
import com.zenvaria.tv.data.model.SourceCheckMode
import kotlin.jvm.internal.Ref

private class RestoreSettingLambda(
    private val repository: CloudSyncRepository,
    private val settingId: String,
    private val restoredMode: Ref.ObjectRef<String?>,
    private val profileId: String
) {
    suspend fun MutablePreferences.run() {
        val settingsState = CloudSyncRepository.parseJson(this[repository.settingsKey()])
        val hasSetting = settingsState.has(settingId)
        val storedValue = settingsState.optString(settingId)
        val restored = if (hasSetting) {
            SourceCheckMode.parse(storedValue).wireValue
        } else null
        if (restored != null) {
            restoredMode.element = restored
            this[repository.catalogModeKey(profileId)] = (restoredMode as Ref.ObjectRef<String>).element
            this[repository.pendingFlagKey(profileId)] = false
        } else {
            remove(repository.catalogModeKey(profileId))
            remove(repository.pendingFlagKey(profileId))
        }
        val profilesState = CloudSyncRepository.parseJson(this[repository.profilesKey()])
        profilesState.optJSONObject(profileId)?.remove("catalogSourceAvailabilityMode")
        // Drop profile entries that are left without any settings
        for (emptyProfileKey in profilesState.keys().asSequence().filter { key -> profilesState.optJSONObject(key)?.length() == 0 }.toList()) {
            profilesState.remove(emptyProfileKey)
        }
        if (profilesState.length() == 0) remove(repository.profilesKey())
        else this[repository.profilesKey()] = profilesState.toString()
    }
}
