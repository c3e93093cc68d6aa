package com.zenvaria.tv.data.repository

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import app.core.dataStore
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.first

/**
 * The active profile's favourite channels (TvViewModel.toggleFavorite, ToggleFavoriteContinuation):
 * channel ids, the last added first, stored as a JSON list under the profile's
 * "iptv_channel_favorites" (the name of its sync domain; the profile's keys as [ProfileManager.stringKey] scopes
 * them). The dirty / updated marks are the cloud sync's; a toggle on the device clears them.
 */
val IptvRepository.favoritesKey: Preferences.Key<String>
    get() = profileManager.stringKey("iptv_channel_favorites")

val IptvRepository.favoritesDirtyAtKey: Preferences.Key<Long>
    get() = longPreferencesKey(profileManager.stringKey("iptv_channel_favorites_dirty_at").name)

val IptvRepository.favoritesUpdatedAtKey: Preferences.Key<Long>
    get() = longPreferencesKey(profileManager.stringKey("iptv_channel_favorites_updated_at").name)

/** Writes a favourites list as JSON with the repository's Gson. */
class FavoritesSerializer(private val repository: IptvRepository) {
    fun serialize(ids: List<String>): String = repository.gson.toJson(ids)

    fun deserialize(raw: String?): List<String> = if (raw.isNullOrBlank()) emptyList() else
        runCatching { repository.gson.fromJson<List<String>>(raw, object : TypeToken<List<String>>() {}.type) }
            .getOrNull().orEmpty().map { it.trim() }.filter { it.isNotEmpty() }.distinct()
}

val IptvRepository.favoritesSerializer: FavoritesSerializer
    get() = FavoritesSerializer(this)

/** The favourites stored in [prefs], in their order (a list that cannot be read counts as none). */
fun IptvRepository.readFavorites(prefs: Preferences): List<String> = favoritesSerializer.deserialize(prefs[favoritesKey])

/** The active profile's favourite channel ids. */
suspend fun IptvRepository.favoriteChannels(): List<String> = readFavorites(context.dataStore.data.first())

/** Adds [channelId] to the favourites (at the front) or takes it out when it is one. */
suspend fun IptvRepository.toggleFavoriteChannel(channelId: String) {
    val trimmed = channelId.trim()
    if (trimmed.isEmpty()) return
    context.dataStore.edit { prefs ->
        ToggleFavoriteContinuation(this, trimmed, trimmed in readFavorites(prefs))(prefs)
    }
}
