/*
 * Hides or shows one playlist group and treats every group name that maps to the same stable key
 * as that group. A group already present in the playlist store's hidden map is first routed
 * through setGroupVisible. Otherwise, the scoped keys are added to or removed from the
 * IPTV_HIDDEN_GROUPS preference set. Only an actual change to that set triggers
 * onHiddenGroupChanged and marks the IPTV settings section dirty for sync.
 */
package com.zenvaria.tv.data.repository

import androidx.datastore.preferences.core.edit
import com.zenvaria.tv.data.model.PlaylistGroupKey
import storage.dataStore

private suspend fun IptvRepository.updateHiddenGroup(
    groupName: String,
    playlistId: String,
    hidden: Boolean
) {
    val normalizedGroup = groupName.trim()
    val normalizedPlaylistId = playlistId.trim()
    // Names and ids that are blank after trimming are ignored entirely.
    if (normalizedPlaylistId.isEmpty() || normalizedGroup.isEmpty()) return
    val currentHidden = playlistStore.hiddenGroups.value[normalizedPlaylistId]
        .orEmpty()
    if (currentHidden.isNotEmpty()) {
        val stableGroupKey = ChannelKeys.buildStableKey(
            normalizedPlaylistId,
            normalizedGroup
        )
        // A match by stable key also counts, so a differently spelled stored name that normalizes
        // to the same key is treated as hidden.
        val isCurrentlyHidden = currentHidden.contains(normalizedGroup) ||
            (stableGroupKey != null &&
                currentHidden.any {
                    ChannelKeys.buildStableKey(normalizedPlaylistId, it) == stableGroupKey
                })
        if (isCurrentlyHidden) {
            setGroupVisible(normalizedPlaylistId, normalizedGroup, !hidden)
            // Hiding an already-hidden group stops here. Unhiding continues so that the preference
            // entries are also removed.
            if (hidden) return
        }
    }

    // The group plus every known group sharing its stable key.
    val storageKeys = run {
        // Without a stable key, only the exact trimmed name is stored.
        val stableGroupKey = ChannelKeys.buildStableKey(
            normalizedPlaylistId,
            normalizedGroup
        ) ?: return@run listOf(normalizedGroup)
        (listOf(normalizedGroup) + groupNames(normalizedPlaylistId)
            .filter {
                ChannelKeys.buildStableKey(normalizedPlaylistId, it) == stableGroupKey
            })
            .distinct()
    }
    val scopedKeys = storageKeys.map {
        PlaylistGroupKey.keyOf(normalizedPlaylistId, it)
    }
    var changed = false
    context.dataStore.edit { preferences ->
        val current = preferences[PreferencesKeys.IPTV_HIDDEN_GROUPS] ?: emptySet()
        val next = if (hidden) {
            current + scopedKeys
        } else {
            current - scopedKeys.toSet()
        }
        // An early return leaves changed false, so an unchanged set triggers neither the callback
        // nor the sync mark.
        if (next == current) {
            return@edit
        }
        changed = true
        preferences[PreferencesKeys.IPTV_HIDDEN_GROUPS] = next
    }
    if (changed) {
        onHiddenGroupChanged(normalizedPlaylistId, normalizedGroup, hidden, null)
        syncManager.markDirty(SettingsSection.IPTV, profileManager.activeProfileId(), "set hidden group")
    }
}
