/*
 * Builds the list of playlist group keys from the saved keys, adding each extra group of each
 * playlist that the active profile's group preferences do not hide.
 */
package com.zenvaria.tv.data.repository

import androidx.datastore.preferences.core.Preferences
import com.zenvaria.tv.data.model.PlaylistGroupKey

class FilterPreferencesCoroutine(
    private val repository: IptvRepository,
) : suspend (String, Preferences, Map<String, Set<String>>) -> List<PlaylistGroupKey> {

    override suspend fun invoke(
        source: String,
        prefs: Preferences,
        extraGroups: Map<String, Set<String>>,
    ): List<PlaylistGroupKey> {
        val saved = repository.savedGroupKeys(prefs)
        // With no extra groups, the saved keys come back as they are and the group preferences are
        // never read.
        if (extraGroups.isEmpty()) {
            return saved
        }
        val preferences = parseGroupPreferences(
            prefs[groupPreferencesKey(repository.profileManager.activeProfileId)]
        )
        // Extra groups are added unless the preferences hide them.
        val added = ArrayList<PlaylistGroupKey>()
        for ((playlistId, groups) in extraGroups) {
            // The hidden check uses the untrimmed group name; only the key built from it is
            // trimmed.
            added += groups.filter { !preferences.isHidden(playlistId, it) }
                .map { PlaylistGroupKey.of(playlistId, it.trim()) }
        }
        // distinct keeps first occurrences, so saved keys stay first and an extra key equal to a
        // saved one appears once.
        return (saved + added).distinct()
    }
}
