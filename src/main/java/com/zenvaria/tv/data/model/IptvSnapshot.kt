package com.zenvaria.tv.data.model

/**
 * The loaded IPTV playlist as app.sync.TvViewModel keeps it in its ui state (`state.snapshot`):
 * the channels, the guide slice per channel id ([nowNext]), the channels by group, and the
 * profile's favourite channel ids, favourite groups, hidden groups and group order.
 *
 * Built by IptvRepository (loadSnapshot, loadCategory, loadCachedSnapshot, loadSnapshotFromDisk)
 * and rewritten by TvViewModel with `copy(nowNext = ..., favoriteChannels = ...)`. Fields and types
 * are taken from TvViewModel's reads: favourites are ordered (a new favourite goes to the front,
 * `favorites.add(0, id)`), so they are a list; favourite groups, hidden groups and group order are
 * read with `ifEmpty` beside them and are lists of group names too (guess). [groupedChannels] is a
 * stored field, since TvViewModel compares it by identity (`===`) to see whether the playlist
 * structure changed. Guess: every field has an empty default (an empty, not yet loaded playlist).
 */
data class IptvSnapshot(
    val channels: List<Channel> = emptyList(),
    val groupedChannels: Map<String, List<Channel>> = emptyMap(),
    val nowNext: Map<String, ChannelNowNext> = emptyMap(),
    val favoriteChannels: List<String> = emptyList(),
    val favoriteGroups: List<String> = emptyList(),
    val hiddenGroups: List<String> = emptyList(),
    val groupOrder: List<String> = emptyList()
)
