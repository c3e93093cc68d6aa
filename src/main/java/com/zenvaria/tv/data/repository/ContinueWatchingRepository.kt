package com.zenvaria.tv.data.repository

import app.core.dataStore
import app.sync2.UserSyncManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zenvaria.tv.data.model.MediaType
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import androidx.datastore.preferences.core.edit
import javax.inject.Provider

/**
 * The local Continue Watching list of each profile. Built by the Dagger component
 * (SwitchingProvider id 26) from the session repository provider, ProfileManager and UserSyncManager;
 * WatchProgressUploadLambda reads userSyncRepository.
 *
 * The list is kept per profile in the app DataStore as Gson JSON under ProfileManager's profile-scoped
 * key "continue_watching" (key name: guess), with the last loaded list cached in memory until
 * invalidateCache(). Only the members whose callers show what they do are written (removeEntry,
 * addNextUp, invalidateCache); the other suspend members named by the in-tree continuations
 * (loadWatchHistory, autoMarkEpisodeWatched, findFirstPlayableItem, observeShowProgress,
 * getProgressItem, refreshContinueWatching, findProgressForMedia, parseItemFromJson) are left out.
 *
 * The first commit holds this class's real body in ResponseParser.kt, which now declares
 * ContinueWatchingRepository (one class under two names). This file is the stand-in only
 * until that body compiles; then it is deleted. Its removeEntry/addNextUp have no callers left: they
 * were pointed at the body's markWatched/markEpisodeWatchedIfNeeded.
 */
class ContinueWatchingRepository(
    private val authRepositoryProvider: Provider<AuthRepository>,
    private val profileManager: ProfileManager,
    val userSyncRepository: UserSyncManager,
) {
    private val gson = Gson()
    private val listType = object : TypeToken<List<ContinueWatchingItem>>() {}.type
    private val mutex = Mutex()

    /** Profile-scoped key name and the list last read or written under it. */
    @Volatile
    private var cache: Pair<String, List<ContinueWatchingItem>>? = null

    private val dataStore get() = authRepositoryProvider.get().context.dataStore

    private suspend fun readItems(): List<ContinueWatchingItem> {
        val key = profileManager.stringKey(KEY_ITEMS)
        cache?.let { (name, items) -> if (name == key.name) return items }
        val json = dataStore.data.first()[key]
        val items: List<ContinueWatchingItem> =
            if (json.isNullOrBlank()) emptyList() else gson.fromJson(json, listType)
        cache = key.name to items
        return items
    }

    /**
     * Forgets the list in memory, so the next read comes from the active profile's store (the
     * profile picker after deleting the active profile, HomeStateCollector).
     */
    fun reset() {
        cache = null
    }

    private suspend fun writeItems(items: List<ContinueWatchingItem>) {
        val key = profileManager.stringKey(KEY_ITEMS)
        dataStore.edit { it[key] = gson.toJson(items, listType) }
        cache = key.name to items
    }

    /** Removes the entry of this title (and season/episode, for a show) from the active profile's list. */
    suspend fun removeEntry(id: Int, season: Int?, episode: Int?) = mutex.withLock {
        val items = readItems()
        val kept = items.filterNot { it.id == id && it.season == season && it.episode == episode }
        if (kept.size != items.size) writeItems(kept)
    }

    /**
     * Puts a show's next episode at the front of the list. Returns false when that episode is already
     * listed, true when it was added.
     */
    suspend fun addNextUp(
        showId: Int,
        title: String,
        poster: String?,
        backdrop: String?,
        season: Int,
        episode: Int,
    ): Boolean = mutex.withLock {
        val items = readItems()
        if (items.any { it.id == showId && it.season == season && it.episode == episode }) return@withLock false
        val item = ContinueWatchingItem(
            id = showId,
            title = title,
            type = MediaType.TV,
            poster = poster,
            backdrop = backdrop,
            season = season,
            episode = episode,
            updatedAt = System.currentTimeMillis(),
        )
        writeItems(listOf(item) + items)
        true
    }

    /** Drops the in-memory list, so the next read comes from the DataStore. */
    fun invalidateCache() {
        cache = null
    }

    private companion object {
        const val KEY_ITEMS = "continue_watching"
    }
}
