package com.zenvaria.tv.data.repository

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import app.core.dataStore
import app.sync2.UserSyncManager
import app.sync2.UserSyncMirrorItem
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zenvaria.tv.data.api.TmdbService
import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.model.MediaType
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * The active profile's "Minha lista" (watchlist). Built by the Dagger component (SwitchingProvider
 * id 38) from the context, ProfileManager, TmdbService, GuardedEventStream and UserSyncManager.
 *
 * The list is kept in memory ([cachedItems], [itemKeys], published through [observeWatchlist]) and
 * stored in the app DataStore as Gson JSON under the profile-scoped key "watchlist" (key name: guess,
 * in ProfileManager's "profile_<id>_<name>" form; the piece SaveJsonAction writes it). Changes are
 * queued for the account's cloud sync with UserSyncManager.saveWatchlistItem, and [fetchWatchlist]
 * reads the synced "watchlist" domain back (entries as saveWatchlistItem writes them: media_type,
 * tmdb_id, title, poster_path, backdrop_path). ChannelRefreshJob (this package) is the loader: the
 * stored list, else the synced entries.
 *
 * Members callers use but not written: refreshWatchlist/userSession (WatchlistChangeCollector: no session object among the
 * constructor's parameters), profileKey(profileId)/encoder (SaveProfileItems: WatchlistItem missing),
 * loadStoredVariants/toNavigationVariant (LiveTvVariantsLoader: live TV variants, not a watchlist),
 * the continuations' fetchWatchlistPage/parseEntries/updateWatchlist/syncAddons/loadPage/refreshAll
 * (what they do is not shown).
 */
class WatchlistRepository(
    val context: Context,
    private val profileManager: ProfileManager,
    val tmdbService: TmdbService,
    val guardedEventStream: GuardedEventStream,
    val userSyncManager: UserSyncManager,
) {
    private val gson = Gson()
    private val listType = object : TypeToken<List<MediaItem>>() {}.type

    /** Guards [cachedItems], [itemKeys] and [_items]. */
    val mutex = Mutex()

    /** The list in memory (empty until loaded). */
    val cachedItems: MutableList<MediaItem> = mutableListOf()

    /** [keyOf] of every item in [cachedItems]. */
    val itemKeys: MutableSet<String> = mutableSetOf()

    val _items = MutableStateFlow<List<MediaItem>>(emptyList())

    /** The profile key name whose list is in memory (null: nothing loaded yet). */
    @Volatile
    private var loadedKey: String? = null

    /** The active profile's stored list key. */
    val profileKey: Preferences.Key<String> get() = profileManager.stringKey(KEY_WATCHLIST)

    fun observeWatchlist(): StateFlow<List<MediaItem>> = _items.asStateFlow()

    /** The active profile's list, read from the store first if not yet in memory (the start preloads it). */
    suspend fun getWatchlist(): List<MediaItem> {
        ensureLoaded()
        return mutex.withLock { cachedItems.toList() }
    }

    /** Reads the active profile's stored list into memory, once per profile. */
    suspend fun ensureLoaded() {
        val key = profileKey
        if (loadedKey == key.name) return
        val json = context.dataStore.data.first()[key]
        val items: List<MediaItem> = if (json.isNullOrBlank()) emptyList() else gson.fromJson(json, listType)
        mutex.withLock {
            if (loadedKey != key.name) {
                replaceItems(items)
                loadedKey = key.name
            }
        }
    }

    /** The synced "watchlist" entries of the active account and profile (the cloud sync mirror). */
    suspend fun fetchWatchlist(): List<UserSyncMirrorItem> = userSyncManager.pullProfileSnapshot(DOMAIN)

    /**
     * A synced watchlist entry as a list item: type and id from the entry's "entity" (the shape
     * UserSyncStore mirrors a queued mutation in, as ResponseParser.parseWatchItem reads it), else
     * from its data.
     */
    fun toMediaItem(entry: UserSyncMirrorItem): MediaItem {
        val data = entry.payload.optJSONObject("data") ?: entry.payload
        val entity = entry.payload.optJSONObject("entity") ?: data
        val type = if (entity.optString("media_type") == "tv") MediaType.TV else MediaType.MOVIE
        return MediaItem(
            id = entity.optInt("tmdb_id"),
            title = data.optString("title"),
            mediaType = type,
            posterUrl = data.optString("poster_path"),
            backdropUrl = data.optString("backdrop_path").takeIf { it.isNotEmpty() },
        )
    }

    /** Stores the list in memory under the active profile's key (called under [mutex]). */
    suspend fun onItemsUpdated() {
        val json = gson.toJson(cachedItems.toList(), listType)
        context.dataStore.edit { saveJson(json, it) }
        loadedKey = profileKey.name
    }

    /** Replaces the list with the synced entries. */
    suspend fun refreshFromRemote() {
        val items = fetchWatchlist().map { toMediaItem(it) }
        mutex.withLock {
            replaceItems(items)
            onItemsUpdated()
        }
    }

    suspend fun isInWatchlist(id: Int, mediaType: MediaType): Boolean {
        ensureLoaded()
        return keyOf(mediaType, id) in itemKeys
    }

    /** Puts [media] at the front of the list and queues it for sync. */
    suspend fun addItem(mediaType: MediaType, id: Int, media: MediaItem) {
        ensureLoaded()
        val item = media.copy(id = id, mediaType = mediaType)
        mutex.withLock {
            replaceItems(listOf(item) + cachedItems.filterNot { keyOf(it.mediaType, it.id) == keyOf(mediaType, id) })
            onItemsUpdated()
        }
        userSyncManager.saveWatchlistItem(typeName(mediaType), id, true, item.title, item.posterUrl, item.backdropUrl)
    }

    /** Removes a title from the list and queues the removal for sync. */
    suspend fun removeItem(id: Int, mediaType: MediaType) {
        ensureLoaded()
        mutex.withLock {
            replaceItems(cachedItems.filterNot { keyOf(it.mediaType, it.id) == keyOf(mediaType, id) })
            onItemsUpdated()
        }
        userSyncManager.saveWatchlistItem(typeName(mediaType), id, false, null, null, null)
    }

    suspend fun remove(mediaId: Int, mediaType: MediaType) = removeItem(mediaId, mediaType)

    /** Empties the active profile's list (memory and store). */
    suspend fun clear() {
        mutex.withLock {
            replaceItems(emptyList())
            context.dataStore.edit { it.remove(profileKey) }
            loadedKey = profileKey.name
        }
    }

    /** [invalidateProfileCache] under the name HomeStateCollector calls after the active profile was deleted. */
    fun reset() = invalidateProfileCache()

    /** Forgets the list in memory, so the next read comes from the store (e.g. after a profile switch). */
    fun invalidateProfileCache() {
        loadedKey = null
    }

    private fun replaceItems(items: List<MediaItem>) {
        cachedItems.clear()
        cachedItems.addAll(items)
        itemKeys.clear()
        items.forEach { itemKeys.add(keyOf(it.mediaType, it.id)) }
        _items.value = items
    }

    /**
     * [invalidateProfileCache] under the name the profile switch's sweep (app/profile
     * RefreshSuspend) calls: the next read comes from the new profile's store.
     */
    fun refresh() = invalidateProfileCache()

    companion object {
        private const val KEY_WATCHLIST = "watchlist"
        private const val DOMAIN = "watchlist"

        private fun typeName(type: MediaType): String = type.name.lowercase(Locale.ROOT)

        /** "movie:<id>" / "tv:<id>", the entity key UserSyncManager.saveWatchlistItem queues. */
        @JvmStatic
        fun keyOf(mediaType: MediaType, id: Int): String = typeName(mediaType) + ":" + id
    }
}
