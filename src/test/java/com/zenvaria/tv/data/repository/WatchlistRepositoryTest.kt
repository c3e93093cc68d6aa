package com.zenvaria.tv.data.repository

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.core.dataStore
import app.sync2.UserSyncManager
import app.sync2.UserSyncStore
import app.sync3.CatalogResponseMapper
import app.sync3.PrimeHubApi
import com.zenvaria.tv.data.api.TmdbService
import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.model.MediaType
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit

/** "Minha lista": a title added is stored for the profile and read back by a new repository. */
@RunWith(RobolectricTestRunner::class)
class WatchlistRepositoryTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val client = OkHttpClient()
    private val store = UserSyncStore(context)

    @After
    fun stop() = store.close()

    private fun repository(): WatchlistRepository {
        val auth = AuthRepository(context, client) { error("not used") }
        val profiles = ProfileManager(context)
        // Nothing here reaches a server: the base URLs only complete the clients.
        val sync = UserSyncManager(context, store, CatalogResponseMapper(PrimeHubApi(client, "http://127.0.0.1:9/")), auth, profiles)
        val tmdb = Retrofit.Builder().baseUrl("http://127.0.0.1:9/").build().create(TmdbService::class.java)
        return WatchlistRepository(context, profiles, tmdb, GuardedEventStream(), sync)
    }

    @Test
    fun addedTitleIsReadBackAndRemoved() = runBlocking {
        context.dataStore.edit { it.clear() }
        repository().addItem(MediaType.TV, 1399, MediaItem(id = 1399, title = "Game of Thrones"))

        val fresh = repository()
        val items = loadOrFetchWatchlist(fresh)
        assertEquals(listOf(1399), items.map { it.id })
        assertEquals(MediaType.TV, items.single().mediaType)
        assertTrue(fresh.isInWatchlist(1399, MediaType.TV))
        assertFalse(fresh.isInWatchlist(1399, MediaType.MOVIE))

        fresh.removeItem(1399, MediaType.TV)
        assertFalse(repository().isInWatchlist(1399, MediaType.TV))
    }

    /** A signed-in profile whose stored list is gone gets its titles back from the synced entries. */
    @Test
    fun syncedEntriesRebuildTheList() = runBlocking {
        signIn()
        repository().addItem(MediaType.TV, 1399, MediaItem(id = 1399, title = "Game of Thrones"))
        // The stored list is lost (a cleared cache); the synced entry stays.
        context.dataStore.edit { it.remove(ProfileManager(context).stringKey("watchlist")) }

        val items = loadOrFetchWatchlist(repository())
        assertEquals(listOf(1399 to MediaType.TV), items.map { it.id to it.mediaType })
        assertEquals("Game of Thrones", items.single().title)
    }

    /** Another profile of the account does not see this profile's synced titles. */
    @Test
    fun syncedEntriesStayWithTheirProfile() = runBlocking {
        signIn()
        repository().addItem(MediaType.MOVIE, 603, MediaItem(id = 603, title = "Matrix"))

        ProfileManager(context).setActiveProfileId("kids")
        assertEquals(emptyList<Int>(), loadOrFetchWatchlist(repository()).map { it.id })
    }

    private suspend fun signIn() {
        ProfileManager(context).setActiveProfileId("default")
        context.dataStore.edit {
            it.clear()
            it[AccountKeys.userId()] = "primehub:7"
        }
    }
}
