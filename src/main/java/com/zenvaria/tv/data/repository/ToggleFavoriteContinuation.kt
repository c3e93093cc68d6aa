package com.zenvaria.tv.data.repository

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Toggles [trimmed] in the stored favorites list (adding it to the front when it was not
 * a favorite) and removes two related preference keys.
 */
internal class ToggleFavoriteContinuation(
    private val repository: IptvRepository,
    private val trimmed: String,
    private val isFavorite: Boolean,
) {
    suspend operator fun invoke(prefs: MutablePreferences) {
        val next = repository.readFavorites(prefs).toMutableList()
        // Removing first keeps the list free of duplicates. isFavorite is the state before the
        // toggle: true removes the entry, false puts it at the front.
        next.remove(trimmed)
        if (!isFavorite) next.add(0, trimmed)
        prefs[repository.favoritesKey] = repository.favoritesSerializer.serialize(next)
        prefs.remove(repository.favoritesDirtyAtKey)
        prefs.remove(repository.favoritesUpdatedAtKey)
    }
}
