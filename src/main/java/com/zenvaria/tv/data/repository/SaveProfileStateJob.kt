/*
 * Runs as a preferences edit block that writes one profile's IPTV state under keys derived from
 * the profile id. Channels and categories are always written as JSON lists. VOD, series and
 * playlists are written only when non-empty and otherwise keep their stored value. Favorites and
 * the TV session are removed when empty or null, and the profile's reset key is cleared last.
 */
package com.zenvaria.tv.data.repository

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Stores a profile's IPTV state (sources, channels, categories, favorites,
 * VOD, series, playlists and TV session) in the preferences store.
 */
internal class SaveProfileStateJob(
    private val repository: IptvRepository,
    private val safeProfileId: String,
    private val normalizedM3u: String,
    private val normalizedEpg: String,
    private val state: IptvSnapshot,
    private val normalizedLogicalFavorites: List<String>,
    private val normalizedPlaylists: List<IptvPlaylistEntry>,
    private val normalizedTvSession: ChannelStore?,
) : suspend (MutablePreferences) -> Unit {
    override suspend operator fun invoke(p1: MutablePreferences) {
        val prefs = p1
        prefs[repository.m3uUrlKey(safeProfileId)] = repository.normalizeUrl(normalizedM3u)
        prefs[repository.epgKey(safeProfileId)] = repository.normalizeUrl(normalizedEpg)
        prefs[repository.channelsKey(safeProfileId)] =
            repository.serializer.toJson(state.channels().toList())
        prefs[repository.categoriesKey(safeProfileId)] =
            repository.serializer.toJson(state.categories().toList())
        // Favorites are removed instead of stored as an empty list, so a missing key means no
        // favorites.
        if (normalizedLogicalFavorites.isEmpty()) {
            prefs.remove(repository.favoritesKey(safeProfileId))
        } else {
            prefs[repository.favoritesKey(safeProfileId)] =
                repository.serializer.toJson(normalizedLogicalFavorites)
        }
        // An empty VOD list leaves the stored VOD value in place, so earlier items survive this
        // save.
        if (state.vodItems().isNotEmpty()) {
            prefs[repository.vodKey(safeProfileId)] =
                repository.serializer.toJson(state.vodItems().toList())
        }
        if (state.seriesItems().isNotEmpty()) {
            prefs[repository.seriesKey(safeProfileId)] =
                repository.serializer.toJson(state.seriesItems().toList())
        }
        if (normalizedPlaylists.isNotEmpty()) {
            prefs[repository.playlistsKey(safeProfileId)] =
                repository.serializer.toJson(normalizedPlaylists)
        }
        if (normalizedTvSession != null) {
            prefs[repository.tvSessionKey(safeProfileId)] =
                repository.serializer.toJson(normalizedTvSession)
        } else {
            prefs.remove(repository.tvSessionKey(safeProfileId))
        }
        prefs.remove(repository.resetProfileKey(safeProfileId))
    }
}
