package com.zenvaria.tv.data.repository

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.core.dataStore
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The recent searches of each user (the search screen's recents), kept in the app's settings
 * DataStore as the JSON list [RecentSearches] reads (query and time, newest first, at most 8, a
 * week long). Constructor as SwitchingProvider id 62 builds it.
 */
@Singleton
class SearchRepository @Inject constructor(
    @ApplicationContext private val context: Context,
    private val profileManager: ProfileManager,
) {
    /** Guess: one list per user under "recent_searches_<user>" (no key name is shown). */
    private fun key(userId: String) = stringPreferencesKey("recent_searches_$userId")

    /** Records [query] as [userId]'s newest search (searchCacheUpdateContinuation's rules). */
    suspend fun add(userId: String, query: String) {
        context.dataStore.edit { it.searchCacheUpdateContinuation(key(userId), query, System.currentTimeMillis()) }
    }

    /**
     * [userId]'s recent searches as the store holds them, newest first, read by [RecentSearches]'s
     * rules (at most 8, a week long, one per case-insensitive query); a new one comes with each edit.
     */
    fun recentSearches(userId: String): Flow<List<RecentSearch>> =
        context.dataStore.data
            .map { RecentSearches.parseRecentSearches(System.currentTimeMillis(), it[key(userId)]) }
            .distinctUntilChanged()
}
