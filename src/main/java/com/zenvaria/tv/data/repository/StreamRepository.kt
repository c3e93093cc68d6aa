package com.zenvaria.tv.data.repository

import android.app.ActivityManager
import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import app.sync3.PrimeHubApi
import com.zenvaria.tv.data.api.YouTubePageApi
import com.zenvaria.tv.data.model.Addon
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.lang.ref.Reference
import java.lang.ref.WeakReference
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import okhttp3.OkHttpClient

/**
 * Playback sources (addon streams, IPTV matches, trailers) for a title. Constructor as
 * SwitchingProvider id 18 builds it (the parameters whose classes are in the build); its members
 * are written from their callers and in-tree pieces.
 *
 * Not yet parameters (their classes are not in the build): AnimeIdResolver, SyncRepository2 (the
 * Dagger class, id 22).
 *
 * [availabilityReporter] is the CatalogAvailabilityRepository id 18 passes: MediaLookupRecorder
 * reports a played title's availability through it.
 */
@Singleton
class StreamRepository @Inject constructor(
    @ApplicationContext val context: Context,
    val youTubePageApi: YouTubePageApi,
    val httpClient: OkHttpClient,
    val profileManager: ProfileManager,
    val iptvRepository: IptvRepository,
    val eventStream: GuardedEventStream,
    val availabilityReporter: CatalogAvailabilityRepository,
    val primeHubApi: PrimeHubApi,
) {
    /**
     * Per-profile stream-result files (ClearProfileCache clears all of it or one profile's
     * directory; the only in-tree cache with directoryFor(profileId)). Guess: its folder
     * (filesDir/profile_cache_store), no age limit and no entry limit are shown nowhere.
     */
    val profileCacheStore: StreamResultCache =
        StreamResultCache(File(context.filesDir, "profile_cache_store"), Long.MAX_VALUE, { Int.MAX_VALUE })

    /** Preference key the owner (profile) of stored entries is written under. Guess: key name. */
    val ownerKey: Preferences.Key<String> = stringPreferencesKey("owner")

    /** Preference key of the resolved JSON (PlaybackUrlWriteContinuation). Guess: key name. */
    val resolvedJsonKey: Preferences.Key<String> = stringPreferencesKey("resolved_json")

    /** Preference entry removed when the resolved JSON is written. Guess: key name and type. */
    val invalidatedKey: Preferences.Key<String> = stringPreferencesKey("invalidated")

    /** The addon API service ([youTubePageApi]) under the name FetchUrlCoroutine's meta fetch reads. */
    val metadataApi: YouTubePageApi get() = youTubePageApi

    /** Whether the device is a low-RAM one (ActivityManager.isLowRamDevice). */
    fun isLowRamDevice(): Boolean =
        (context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)?.isLowRamDevice == true

    /** Same as [isLowRamDevice]; PlaybackViewModel names it so. */
    fun isLowMemoryDevice(): Boolean = isLowRamDevice()

    /**
     * Splits an addon URL at its first '?' into the base (trailing '/' dropped, as callers append
     * "/meta/...") and the query without '?' (null when there is none).
     */
    fun splitBaseUrlAndQuery(url: String): Pair<String, String?> {
        val at = url.indexOf('?')
        val base = if (at < 0) url else url.substring(0, at)
        return base.trimEnd('/') to (if (at < 0) null else url.substring(at + 1))
    }

    /** Bumped to drop what earlier loads would store in [cacheManager] (MovieStreamFlow reads it). */
    val cacheGeneration = java.util.concurrent.atomic.AtomicLong()

    /**
     * The stream results kept in memory (MovieStreamFlow's resultCache, EpisodeStreamsFlow's
     * streamCache(): one cache); MemoryPressureTrimmer clears it under heap pressure. Guess: no TTL,
     * age or grace is shown, so entries stay fresh until replaced or cleared (half of Long.MAX_VALUE,
     * so that a caller's grace adds without overflow); low-RAM devices keep 12 entries
     * (StreamCacheKeys.LOW_RAM_MEMORY_MAX_ENTRIES), others no cap.
     */
    @get:JvmName("getCacheManager")
    internal val cacheManager: StreamCache = StreamCache(
        { Long.MAX_VALUE / 2 }, { cacheGeneration.get() }, Long.MAX_VALUE, 0L,
        { if (isLowRamDevice()) 12 else Int.MAX_VALUE },
    )

    /** Addon source fetches that failed in this process (the parallel movie-source phase counts each one). */
    val addonFailureCount = java.util.concurrent.atomic.AtomicInteger()

    /** Counts one failed addon fetch; its error is logged by the caller. */
    fun recordAddonFailure() {
        addonFailureCount.incrementAndGet()
    }

    /**
     * The active profile's sources (its installed addons) in their stored order, re-read on every
     * change of the store ([addonsFlow]); the settings' sources section reloads its state from it
     * after a move (app/settings/SourceRefreshCoroutine.kt).
     */
    fun sourcesFlow(): Flow<List<Addon>> = addonsFlow()

    /**
     * Moves the source [sourceId] by [step] places in the active profile's stored list (-1 one up,
     * +1 one down; the settings' up/down entries), the others keeping their order; that order is
     * the one the source search asks the addons in ([loadInstalledAddons]). False, nothing stored,
     * when the id is not in the list or the move would leave it.
     */
    suspend fun moveSource(step: Int, sourceId: String): Boolean {
        val addons = addonsFlow().first().toMutableList()
        val from = addons.indexOfFirst { it.id == sourceId }
        val to = from + step
        if (from < 0 || to !in addons.indices) return false
        addons.add(to, addons.removeAt(from))
        saveAddons(addons)
        return true
    }

    /**
     * Updates the source [sourceId] from its manifest, asked again at its url (as [fetchCustomAddon]
     * asks it): version, description, logo and what it declares are the manifest's now; its id,
     * name, url, type, on/off and place in the list stay. Throws when the id is not installed or
     * the manifest can't be had (the caller then skips the cloud push).
     */
    suspend fun updateSource(sourceId: String) {
        val addons = addonsFlow().first().toMutableList()
        val index = addons.indexOfFirst { it.id == sourceId }
        require(index >= 0) { "Fonte não encontrada" }
        val addon = addons[index]
        val manifest = youTubePageApi.fetchManifest(manifestUrlFor(addon.baseUrl.orEmpty()))
        addons[index] = addon.copy(
            version = manifest.version,
            description = manifest.description ?: addon.description,
            logo = manifest.logo ?: addon.logo,
            metadata = buildAddonMetadata(manifest),
        )
        saveAddons(addons)
    }

    init {
        instanceRef = WeakReference(this)
    }

    companion object {
        @Volatile
        private var instanceRef: WeakReference<StreamRepository>? = null

        /** The app's instance once Dagger has built it, weakly held; null before (MemoryPressureTrimmer). */
        @JvmStatic
        fun currentInstance(): Reference<StreamRepository>? = instanceRef

        /** Static form of [ownerKey] that OwnerSaveCoroutine calls. */
        @JvmStatic
        fun ownerKey(repository: StreamRepository): Preferences.Key<String> = repository.ownerKey
    }
}
