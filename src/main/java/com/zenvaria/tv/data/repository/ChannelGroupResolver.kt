/*
 * Builds the home screen's favorite TV cache from the stored favorite channel ids. Each favorite's
 * playlist is named by its id prefix. Each known playlist is loaded once, and the cached channel
 * list serves as a fallback for favorites whose playlist was not loaded. The result keeps the
 * favorites' order, drops excluded channels, and carries looked-up metadata and one group label
 * per channel. Null means there is nothing to show: no favorites, a disabled or unusable cache, or
 * no visible match.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.Channel
import content.ChannelFilters
import iptv.GroupLabels
import iptv.GroupNameOverrides
import kotlinx.coroutines.flow.first

/**
 * Resolves the user's favorite TV channels from the loaded playlists.
 */
internal class ChannelGroupResolver(private val repository: IptvRepository) {

    suspend fun resolve(): IptvHomeFavoriteTvCache? {
        // Trimming before distinct makes " a:1" and "a:1" one favorite; blank ids are dropped.
        val favoriteGroups = repository.favoriteChannelIdsFlow().first()
            .map { it.trim() }
            .filter { it.isNotBlank() }
            .distinct()
        if (favoriteGroups.isEmpty()) return null

        val channels = repository.playlistCacheFlow().first()
        val playlistIndex = repository.profileStore.activeProfileId()
        // Binding happens before the cache check, so it still runs when the method then returns
        // null.
        repository.bindCacheToProfile(playlistIndex, channels)

        if (!repository.isPlaylistCacheEnabled() || !repository.isCacheUsable(channels)) return null

        val playlistsById = repository.playlistsOf(channels).associateBy { it.id.trim() }
        val resolved = LinkedHashMap<String, Channel>(favoriteGroups.size)
        val groupLabels = HashMap<String, String>()
        val loadedPrefixes = HashSet<String>()
        // Favorite ids are "<playlist>:<channel>"; load each playlist once.
        for ((prefix, ids) in favoriteGroups.groupBy { it.substringBefore(':') }) {
            val playlist = playlistsById[prefix] ?: continue
            val loaded = repository.loadPlaylist(playlist, true) ?: continue
            loadedPrefixes.add(prefix)
            for (id in ids) {
                val channel = loaded.findChannel(id) ?: continue
                resolved[id] = channel
                val channelId = channel.id
                val key = channel.id.substringBefore(':').trim()
                // The labeler is picked by the channel's own id prefix; with no labeler, the
                // default label for its group is used.
                groupLabels[channelId] = loaded.groupLabelers[key]?.labelFor(channel.group)
                    ?: GroupLabels.defaultLabel(channel.group)
            }
        }

        // Fill in favorites whose playlist was not loaded from the cached channel list.
        if (resolved.size < favoriteGroups.size && repository.cachedChannels.isNotEmpty()) {
            // Only ids with an unknown or unloaded prefix are looked up here. With "a" loaded, a
            // missing "a:9" stays missing, while "b:2" is searched in the cached channels.
            val missing = favoriteGroups.filterTo(HashSet()) {
                !resolved.containsKey(it) && !loadedPrefixes.contains(it.substringBefore(':'))
            }
            for (channel in repository.cachedChannels) {
                if (missing.contains(channel.id)) {
                    resolved[channel.id] = channel
                }
            }
        }

        if (resolved.isEmpty()) return null
        // The result follows the favorite list's order, which the cache fallback above would
        // otherwise disturb.
        val ordered = favoriteGroups.mapNotNull { resolved[it] }
        val visible = ordered.filter { !ChannelFilters.isExcluded(it) }
        if (visible.isEmpty()) return null

        val ids = visible.map { it.id }
        val metadata = repository.lookupChannelMetadata(ids.toCollection(LinkedHashSet()), visible) ?: emptyMap()
        // Labels come first from those recorded while loading, then from a prefix-based override,
        // then from the group default.
        val labels = visible.associate { channel ->
            channel.id to (
                groupLabels[channel.id]
                    ?: GroupNameOverrides.labelFor(channel.id.substringBefore(':'), channel.group)
                    ?: GroupLabels.defaultLabel(channel.group)
                )
        }
        return IptvHomeFavoriteTvCache(ids, visible, metadata, labels)
    }
}
