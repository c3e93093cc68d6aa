package app.livetv

import androidx.datastore.preferences.core.stringSetPreferencesKey
import com.zenvaria.tv.data.model.Channel
import com.zenvaria.tv.data.model.PlaylistGroupKey

/*
 * The category lock of live TV (CatalogMenu's CategoryOptionsMenu "Bloquear categoria": "Passa a
 * pedir a senha adulto em todos os canais desta categoria"). The key and the lock's rule are
 * ChannelLockKt.kt's (out: it names the catalog's EnrichedChannel / CategoryItem the build lacks),
 * here over the built live TV's [Channel].
 */

fun profileLockedCategoriesKey(profileId: String) =
    stringSetPreferencesKey("profile_${profileId}_quick_zap_locked_categories_v1")

fun categoryLockKey(categoryId: String?, categoryName: String?): String? {
    val playlistId = categoryId?.trim().orEmpty().let {
        // "__all__" and "all" in any case map to the "*" playlist, so a lock set there matches in
        // every playlist.
        if (it == "__all__" || it.equals("all", ignoreCase = true)) "*" else it
    }
    val groupName = categoryName?.trim().orEmpty()
    if (playlistId.isEmpty() || groupName.isEmpty()) return null
    return PlaylistGroupKey.keyOf(playlistId, groupName)
}

/** The lock key of [channel]'s category: its playlist and group ("Sem grupo" for a blank one). */
internal fun channelLockKey(channel: Channel): String? =
    categoryLockKey(channel.playlistId, channel.group.trim().ifBlank { "Sem grupo" })

/**
 * A channel locks when its playlist and group key, or the "*" key for that group, is in the set
 * (ChannelLockKt.isChannelLocked); an id without a playlist part never locks.
 */
internal fun isChannelLocked(channel: Channel, lockedCategoryKeys: Set<String>): Boolean {
    if (lockedCategoryKeys.isEmpty()) return false
    val key = channelLockKey(channel) ?: return false
    return key in lockedCategoryKeys ||
        PlaylistGroupKey.keyOf("*", key.substringAfter('|', key)) in lockedCategoryKeys
}
