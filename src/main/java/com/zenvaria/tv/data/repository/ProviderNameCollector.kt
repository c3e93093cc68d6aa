/*
 * Turns each emitted profile into a normalized name, stores it as the current profile name and
 * then forwards it downstream.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.Profile
import kotlinx.coroutines.flow.FlowCollector
import java.util.Locale

class ProviderNameCollector(private val unsafeFlow: FlowCollector<String>, private val profileManager: ProfileManager) : FlowCollector<Profile?> {
    override suspend fun emit(value: Profile?) {
        // The name is lowercased and then trimmed; a null profile, a null name or a blank result
        // falls back to defaultProfileName, so "  Kids " becomes "kids".
        val profileName = value?.name?.lowercase(Locale.ROOT)?.trim()?.takeIf { !it.isBlank() } ?: profileManager.defaultProfileName
        profileManager.currentProfileName.value = profileName
        unsafeFlow.emit(profileName)
    }
}
