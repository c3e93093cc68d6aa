package com.zenvaria.tv.data.repository

import preferences.StoredPreferences

private class SettingsSyncMerger(private val repo: IptvRepository) {
    // Reads the locally stored store for the profile (blank key means "default"),
    // merges the synced copy over it when present and clears the transient fields.
    suspend fun merge(
        playlist: PlaylistConfig,
        rawKey: String,
        prefs: StoredPreferences,
        map: Map<String, ChannelStore>
    ): ChannelStore {
        // Blank or whitespace-only keys all share the "default" store.
        val profileKey = rawKey.trim().let { candidate -> if (candidate.isBlank()) "default" else candidate }
        val presenceRawJson = prefs[repo.channelStoreKey(profileKey)] as String?
        var presence = repo.parseChannelStore(presenceRawJson ?: "")
        val synced = map[profileKey]
        if (synced != null) {
            // The synced copy is merged over the local one only when one exists for this profile.
            presence = ChannelStoreSync.merge(synced, presence)
        }
        // The returned store always has the note and pending lists cleared, even with no synced
        // copy.
        return presence.copy(syncNote = "", pendingAdds = emptyList(), pendingRemovals = emptyList())
    }
}
