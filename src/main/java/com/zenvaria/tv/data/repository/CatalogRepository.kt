package com.zenvaria.tv.data.repository

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.core.dataStore
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zenvaria.tv.data.api.TraktApi
import com.zenvaria.tv.data.model.MediaItem2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import okhttp3.OkHttpClient

/**
 * The catalog config of each profile: the catalog rows ([MediaItem2]) its home and collections
 * screens show. Built by the Dagger component (SwitchingProvider id 25) from the context,
 * ProfileManager, ProfileRepository2, TraktApi, the default OkHttp client and GuardedEventStream.
 *
 * A profile's list is stored in the app DataStore as Gson JSON under [catalogKey] (the piece
 * ProfileCatalogSaveContinuation.saveProfileCatalog writes it; key name
 * "profile_<id>_catalogs_v1", the per-profile store that CatalogPrefsMigration cleans), and
 * [getCatalogs] reads the active profile's list back (the collections screen's CollectionLoader).
 *
 * Members callers use but not written: storeProfileSelection (ResolveProfileSelection) and the
 * static jsonKey/staleKey/mirrorKey/obsoleteKey (SaveCatalogJsonCoroutine): their key names are shown
 * nowhere and nothing reads them; profileKey/catalogConfigSerializer (SaveSanitizedPreferences:
 * CatalogConfigItem is missing); getDefaultCatalogs/retiredCatalogIds (the default and retired
 * catalogs are listed nowhere); fetchAllItems (KidsRouteGuard reads route/audience/isPublished, a
 * type not in the tree). The pieces reading tmdbApi/getApiKey/normalizeSortOrder/loadCollectionItems
 * under this name belong to MediaDetailsRepository (CatalogRepository2), whose members they are.
 */
class CatalogRepository(
    val context: Context,
    val profileManager: ProfileManager,
    val profileRepository: ProfileRepository2,
    val traktApi: TraktApi,
    val httpClient: OkHttpClient,
    val guardedEventStream: GuardedEventStream,
) {
    val gson = Gson()
    private val listType = object : TypeToken<List<MediaItem2>>() {}.type

    /** The key a profile's catalog list is stored under. */
    fun catalogKey(profileId: String): Preferences.Key<String> =
        stringPreferencesKey("profile_${profileId}_catalogs_v1")

    /** The active profile's stored catalog list (empty when none is stored). */
    suspend fun getCatalogs(): List<MediaItem2> {
        val json = context.dataStore.data.first()[catalogKey(profileManager.activeProfileId())]
        return if (json.isNullOrBlank()) emptyList() else gson.fromJson(json, listType)
    }

    /**
     * The active profile's stored catalog list now and after each change of the store (the start's
     * catalog preload waits here for the first non-empty list).
     */
    fun observe(): Flow<List<MediaItem2>> = context.dataStore.data.map { prefs ->
        val json = prefs[catalogKey(profileManager.activeProfileId())]
        if (json.isNullOrBlank()) emptyList() else gson.fromJson<List<MediaItem2>>(json, listType)
    }.distinctUntilChanged()

    /**
     * Takes the catalog [catalogId] out of the active profile's stored list, the others kept in
     * their order (the settings' catalogs section: SettingsUpdateHandler's MediaItem2 removal,
     * app/settings/RemoveSourceCoroutine.kt, which pushes the settings afterwards).
     */
    suspend fun removeSource(catalogId: String) {
        val profileId = profileManager.activeProfileId()
        context.dataStore.edit { prefs ->
            val json = prefs[catalogKey(profileId)]
            val catalogs: List<MediaItem2> = if (json.isNullOrBlank()) emptyList() else gson.fromJson(json, listType)
            saveProfileCatalog(prefs, profileId, catalogs.filterNot { it.id == catalogId })
        }
    }
}
