/*
 * Writes one profile's Live TV state under liveTvStateKey(profileId), or removes that key for a
 * default state. Caller-normalized channel ids and logical ids replace the matching fields of the
 * stored copy. The logical overlay key is removed afterwards only when resetLogicalOverlay is set.
 */
package com.zenvaria.tv.data.repository

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Stores the normalized Live TV state of a profile, or removes it when the state is the default
 * one. Optionally clears the logical overlay as well.
 */
internal fun IptvRepository.writeLiveTvState(
    preferences: MutablePreferences,
    state: ChannelStore,
    profileId: String,
    normalizedLast: String?,
    normalizedRecent: List<String>,
    lastLogical: String?,
    recentLogical: List<String>,
    normalizedConfirmed: List<String>,
    confirmedLogical: List<String>,
    resetLogicalOverlay: Boolean,
) {
    // The check runs before trimming, so a state that differs from the default only by whitespace
    // is still stored.
    if (state == ChannelStore()) {
        preferences.remove(liveTvStateKey(profileId))
    } else {
        val key = liveTvStateKey(profileId)
        val serializer = liveTvStateSerializer
        val selectedGroup = state.selectedGroup.trim()
        val selectedCategory = state.selectedCategory.trim()
        val selectedView = state.selectedView.trim()
        // Group, category and view are stored trimmed, and a blank view is stored as "GUIDE".
        preferences[key] = serializer.encode(
            state.copy(
                lastChannelId = normalizedLast,
                selectedGroup = selectedGroup,
                selectedCategory = selectedCategory,
                selectedView = if (selectedView.isBlank()) "GUIDE" else selectedView,
                recentChannelIds = normalizedRecent,
                lastLogicalChannelId = lastLogical,
                recentLogicalChannelIds = recentLogical,
                confirmedChannelIds = normalizedConfirmed,
                confirmedLogicalChannelIds = confirmedLogical,
            )
        )
    }
    // This runs after either branch, so the overlay can be cleared even when the state key was
    // removed.
    if (resetLogicalOverlay) {
        preferences.remove(liveTvLogicalOverlayKey)
    }
}
