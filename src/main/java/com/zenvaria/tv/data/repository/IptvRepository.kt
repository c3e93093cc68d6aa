package com.zenvaria.tv.data.repository

import android.app.ActivityManager
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import app.core.dataStore
import app.epg.ChannelHiding
import app.epg.HiddenResolutionPrefs
import app.livetv.hideResolutions
import app.epg.M3uParser
import app.epg.Epg
import app.epg.EpgChannelKeys
import app.epg.EpgProgramme
import app.epg.LoadException
import app.epg.NameCleaner
import app.epg.PlaceholderDescriptions
import app.epg.XmltvParser
import app.holder.MediaCache
import com.zenvaria.tv.data.model.ChannelNowNext
import com.zenvaria.tv.data.model.EpgProgram
import java.io.InputStream
import java.util.zip.GZIPInputStream
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.sync.withLock
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import androidx.datastore.preferences.core.stringPreferencesKey
import app.sync2.UserSyncManager
import app.sync3.PrimeHubApi
import com.zenvaria.tv.data.model.CatalogSnapshot
import com.zenvaria.tv.data.model.Channel
import com.zenvaria.tv.data.model.IptvSnapshot
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.IOException
import java.lang.reflect.Type
import java.time.Instant
import java.net.URLEncoder
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.sync.Mutex
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * IPTV playlists, their channels, guide (EPG) and VOD entries. Constructor as SwitchingProvider
 * id 21 builds it; its members are written from their callers and in-tree pieces.
 *
 * SwitchingProvider then hands it the user sync manager and, unresolved, the session
 * (AuthRepository) and MediaDetailsRepository providers through the three setters (building them
 * here would recurse, as its comment says). The one instance registers itself in the companion,
 * where code without injection (ReliefCheckCoroutine, CacheCleanupJob, ZenvariaApplication)
 * finds it through getInstance / getInstanceOrNull / currentInstance (three names, one lookup).
 * VodLiteEntry is the package's class of that name, which callers name as a member of this class.
 */
@Singleton
class IptvRepository @Inject constructor(
    @ApplicationContext val context: Context,
    val httpClient: OkHttpClient,
    val profileManager: ProfileManager,
    val eventStream: GuardedEventStream,
    val primeHubApi: PrimeHubApi,
) {
    typealias VodLiteEntry = com.zenvaria.tv.data.repository.VodLiteEntry

    /** The Gson the pieces read and write provider JSON and cache files with (plain Gson: guess). */
    val gson: Gson = Gson()

    private var userSync: UserSyncManager? = null
    private var sessionRepositoryProvider: Provider<AuthRepository>? = null
    private var mediaDetailsRepositoryProvider: Provider<MediaDetailsRepository>? = null

    /** Set by SwitchingProvider right after construction (setUserSyncManager). */
    val userSyncManager: UserSyncManager
        get() = checkNotNull(userSync) { "IptvRepository: setUserSyncManager not called" }

    fun setUserSyncManager(manager: UserSyncManager) {
        userSync = manager
    }

    fun setSessionProvider(provider: Provider<AuthRepository>) {
        sessionRepositoryProvider = provider
    }

    fun setTraktProvider(provider: Provider<MediaDetailsRepository>) {
        mediaDetailsRepositoryProvider = provider
    }

    /** The system's low-RAM flag (ActivityManager.isLowRamDevice); callers then load less. */
    fun isLowMemoryDevice(): Boolean =
        (context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)?.isLowRamDevice == true

    /**
     * Online when the active network has INTERNET and VALIDATED, as app.dns.NetworkMonitor judges
     * it; no active network counts as offline.
     */
    fun isOnline(): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
            capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    }

    // The per-profile DataStore keys of the IPTV settings ProfileSettingsCoroutine reads: the
    // playlists, the credential (primary playlist) value, the EPG URLs, the stream format and the
    // live codec output format. Texts follow the app's profile_<id>_<name> scheme (AdultPinUtils)
    // with names after the members: guess.
    fun playlistKey(profileId: String): Preferences.Key<String> = stringPreferencesKey("profile_${profileId}_iptv_playlists")

    fun credentialKey(profileId: String): Preferences.Key<String> = stringPreferencesKey("profile_${profileId}_iptv_credentials")

    fun epgKey(profileId: String): Preferences.Key<String> = stringPreferencesKey("profile_${profileId}_iptv_epg_urls")

    fun streamKey(profileId: String): Preferences.Key<String> = stringPreferencesKey("profile_${profileId}_iptv_stream_format")

    fun liveOutputKey(profileId: String): Preferences.Key<String> = stringPreferencesKey("profile_${profileId}_iptv_live_output_format")

    /**
     * Whether the active profile has an IPTV playlist stored (CatalogPreloadJob preloads only
     * then): a playlist entry with a URL under playlistKey, or a primary playlist value under
     * credentialKey, as ProfileSettingsCoroutine falls back to it. Only the value's presence is
     * read; nothing is decrypted. A blank profile id reads as "default", as there.
     */
    suspend fun hasPlaylistConfigured(): Boolean {
        val profileId = profileManager.activeProfileId().trim().ifBlank { "default" }
        val prefs = context.dataStore.data.first()
        if (extractEntries(prefs[playlistKey(profileId)].orEmpty()).any { it.m3uUrl.isNotBlank() }) return true
        return !prefs[credentialKey(profileId)].isNullOrBlank()
    }

    @Volatile
    private var settingsCache: Pair<IptvConfigInputs, PlaylistConfig>? = null

    /** The last config ProfileSettingsCoroutine built, with the raw inputs it came from. */
    fun cachedSettings(): Pair<IptvConfigInputs, PlaylistConfig>? = settingsCache

    fun cacheSettings(entry: Pair<IptvConfigInputs, PlaylistConfig>) {
        settingsCache = entry
    }

    /**
     * Drops the in-memory caches under memory pressure (ZenvariaApplication's trim policy and
     * onLowMemory): the cached live TV settings, rebuilt from the stores on the next read.
     */
    fun clearCaches() {
        settingsCache = null
    }

    /** [clearCaches] under the name HomeStateCollector calls after the active profile was deleted. */
    fun reset() = clearCaches()

    /** One lock per VOD catalog cache key, so that one load runs per provider account at a time. */
    val vodLocks = ConcurrentHashMap<String, Mutex>()

    /** One lock per series catalog cache key (SeriesListLoader), as vodLocks for the VOD catalog. */
    val seriesLocks = ConcurrentHashMap<String, Mutex>()

    /**
     * Stores a live TV setting (TvViewModel.saveSetting / persistSetting) in the app DataStore under
     * the active profile's key of that name (per-profile scope: guess, as the IPTV keys above).
     */
    suspend fun saveSetting(key: String, value: Boolean) {
        context.dataStore.edit { it[profileManager.booleanKey(key)] = value }
    }

    suspend fun saveSetting(key: String, value: String) {
        context.dataStore.edit { it[profileManager.stringKey(key)] = value }
    }

    /**
     * Keeps [session] as the active profile's live TV session on the device (the channel confirmed
     * playing last, as LiveTvConfirmPlaybackFunction stores its channel store after a confirmed
     * play), as JSON under the profile's key named after the sync domain "iptv_session" (guess).
     */
    suspend fun saveLiveTvSession(session: TvSessionState) = withContext(Dispatchers.IO) {
        context.dataStore.edit { it[profileManager.stringKey("iptv_session")] = gson.toJson(session) }
    }

    /** The active profile's kept live TV session ([saveLiveTvSession]), null when none was kept. */
    suspend fun liveTvSession(): TvSessionState? {
        val raw = context.dataStore.data.first()[profileManager.stringKey("iptv_session")] ?: return null
        return runCatching { gson.fromJson(raw, TvSessionState::class.java) }.getOrNull()
    }

    /**
     * A query-string value URL-encoded as UTF-8, so that characters like & or = cannot break the
     * query string (PlayerApiFetch's comment on the Xtream player_api.php login).
     */
    fun encode(value: String): String = URLEncoder.encode(value, "UTF-8")

    /** The injected OkHttpClient, under the names the Xtream loaders call (PlayerApiFetch, StreamListFetcher). */
    @JvmName("httpClientFn")
    fun getHttpClient(): OkHttpClient = httpClient

    fun httpClient(): OkHttpClient = httpClient

    /**
     * GETs [url] with [client] and reads the body as JSON of [type] (a Class or a TypeToken type)
     * with [gson]. A response that is not 2xx gives null, which the callers turn into their empty
     * result (StreamListFetcher `?: emptyList()`); network and JSON errors reach the caller.
     */
    fun fetchJson(url: String, type: Type, client: OkHttpClient): Any? =
        client.newCall(Request.Builder().url(url).get().build()).execute().use { response ->
            val body = response.body
            if (!response.isSuccessful || body == null) null else gson.fromJson<Any?>(body.charStream(), type)
        }

    /**
     * Waits for the guide loads still running (the Deferred jobs PendingGuidesContinuation holds)
     * and gives their results in the order of [pendingGuides]. The first failure ends the wait and
     * reaches the caller, as awaitAll does.
     */
    suspend fun awaitGuides(pendingGuides: List<Deferred<*>>): List<Any?> = pendingGuides.awaitAll()

    /**
     * The channel hiding (hidden and shown channel maps) the repository applies; SyncStateCollector
     * replaces it when a different value arrives. Starts as ChannelHiding.EMPTY (nothing hidden:
     * guess).
     */
    @Volatile
    var channelHiding: ChannelHiding = ChannelHiding.EMPTY

    /**
     * Fired (tryEmit(Unit)) after channelHiding changes, so that whatever collects it refreshes
     * with the new value. One extra buffer slot, so a fire with no collector ready is kept rather
     * than refused (capacity: guess).
     */
    val refreshTrigger = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /**
     * The repository's own scope for background loads (StreamListFetcher writes the VOD caches
     * here); it outlives the callers' scopes, so the memory cleanup's refresh (CacheCleanupJob,
     * through [scopeOf]) is not cancelled with them. IO, one failing job not cancelling the others
     * (as AuthRepository's scope).
     */
    val ioScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** The enabled playlists with a URL stored under the active profile's playlistKey (as hasPlaylistConfigured reads them). */
    private suspend fun configuredPlaylists(): List<IptvPlaylistEntry> {
        val profileId = profileManager.activeProfileId().trim().ifBlank { "default" }
        val raw = context.dataStore.data.first()[playlistKey(profileId)].orEmpty()
        return extractEntries(raw).filter { it.enabled && it.m3uUrl.isNotBlank() }
    }

    /**
     * The id of the active (first configured) playlist, or null without one: the backend's
     * football guide is asked for it (`playlist_id`, the home's football row: FootballHomeRefresher).
     */
    suspend fun activePlaylistId(): String? = configuredPlaylists().firstOrNull()?.id?.trim()

    // A playlist's files in filesDir/iptv_cache, the folder and names LiveTvCacheClearer and
    // LiveTvCacheReset clear: the downloaded list (m3u_*) and the built channel payload
    // (*_iptv_cache.json, an IptvChannelCachePayload). The hash of the trimmed id names both.
    private fun cacheKey(playlist: IptvPlaylistEntry): String = Integer.toUnsignedString(playlist.id.trim().hashCode())

    private fun listFile(playlist: IptvPlaylistEntry) = File(File(context.filesDir, "iptv_cache"), "m3u_${cacheKey(playlist)}.m3u")

    private fun payloadFile(playlist: IptvPlaylistEntry) = File(File(context.filesDir, "iptv_cache"), "${cacheKey(playlist)}_iptv_cache.json")

    /** The saved channel payload of [playlist], or null when none was built or it can't be read. */
    private fun savedPayload(playlist: IptvPlaylistEntry): IptvChannelCachePayload? {
        val file = payloadFile(playlist)
        if (!file.isFile) return null
        return runCatching { file.reader().use { gson.fromJson(it, IptvChannelCachePayload::class.java) } }.getOrNull()
    }

    /**
     * GETs [playlist]'s list with [httpClient] into its m3u_ file (through a temp file, so a failed
     * download keeps the previous one), reporting the share read as [onProgress] percent when the
     * size is known. A non-2xx answer throws. Gives the number of #EXTINF entries read.
     */
    private suspend fun downloadPlaylist(playlist: IptvPlaylistEntry, onProgress: (IptvLoadProgress) -> Any?): Int = withContext(Dispatchers.IO) {
        val target = listFile(playlist)
        target.parentFile?.mkdirs()
        val temp = File(target.path + ".tmp")
        val label = playlist.name.ifBlank { playlist.id }
        onProgress(IptvLoadProgress("Baixando a lista $label\u2026", 0))
        var entries = 0
        httpClient.newCall(Request.Builder().url(playlist.m3uUrl.trim()).get().build()).execute().use { response ->
            val body = response.body
            if (!response.isSuccessful || body == null) throw IOException("HTTP ${response.code} ao baixar a lista $label")
            val total = body.contentLength()
            var read = 0L
            var lines = 0
            temp.bufferedWriter().use { out ->
                body.charStream().buffered().forEachLine { line ->
                    ensureActive()
                    if (line.startsWith("#EXTINF")) entries++
                    out.write(line)
                    out.newLine()
                    read += line.length + 1
                    if (total > 0 && ++lines % 2000 == 0) onProgress(IptvLoadProgress("Baixando a lista $label\u2026", (read * 100 / total).toInt().coerceIn(0, 99)))
                }
            }
        }
        if (!temp.renameTo(target)) { temp.copyTo(target, overwrite = true); temp.delete() }
        onProgress(IptvLoadProgress("$entries canais em $label", 100))
        entries
    }

    /**
     * Builds [playlist]'s channels from its downloaded list and saves them as its payload file
     * (through a temp file, as the download): M3uParser reads the list (a first line other than
     * #EXTM3U, a byte-order mark aside, is no M3U list: the download is deleted, as
     * CachedPlaylistLoader does), one Channel per distinct stream URL in playlist order, ids scoped
     * to the playlist id. The header's url-tvg / x-tvg-url guides (CacheRepository.tvgUrlPattern)
     * are kept as its discovered EPG URLs. A list without live channels fails ("não tem canais ao
     * vivo", as CacheRepository) and keeps the previous payload.
     */
    private suspend fun buildPayload(playlist: IptvPlaylistEntry): IptvChannelCachePayload = withContext(Dispatchers.Default) {
        val file = listFile(playlist)
        val label = playlist.name.ifBlank { playlist.id }
        val (parsed, epgUrls) = file.bufferedReader(Charsets.UTF_8).use { reader ->
            val lines = reader.lineSequence().iterator()
            val firstLine = if (lines.hasNext()) lines.next() else ""
            if (!firstLine.trimStart('\uFEFF').startsWith("#EXTM3U")) {
                file.delete()
                throw IllegalStateException("a lista baixada não é uma lista M3U")
            }
            val guides = tvgUrlPattern.findAll(firstLine).flatMap { splitList(it.groupValues[1]) }.distinct().toList()
            M3uParser.parse(sequenceOf(firstLine).plus(lines.asSequence()), playlist.id) to guides
        }
        val channels = parsed.channelsByUrl.values.toList()
        if (channels.isEmpty()) throw IllegalStateException("a lista $label não tem canais ao vivo")
        val payload = IptvChannelCachePayload(
            channels = channels,
            loadedAtEpochMs = System.currentTimeMillis(),
            sourceSignature = playlist.m3uUrl.trim(),
            discoveredEpgUrls = epgUrls,
            totalChannelCount = channels.size,
        )
        val target = payloadFile(playlist)
        val temp = File(target.path + ".tmp")
        temp.writer().use { gson.toJson(payload, it) }
        if (!temp.renameTo(target)) { temp.copyTo(target, overwrite = true); temp.delete() }
        payload
    }

    /**
     * A stream URL of the active playlist's saved catalog, or null while none is saved yet
     * (CatalogPreloadJob warms the playlist only then): the first channel of the first configured
     * playlist's payload.
     */
    suspend fun resolvePlaybackUrl(): String? = configuredPlaylists().firstOrNull()
        ?.let { savedPayload(it) }?.channels?.firstOrNull { it.streamUrl.isNotBlank() }?.streamUrl

    /**
     * Warms the active (first configured) playlist for [modes] (CatalogPreloadJob: RAW and
     * UNIFIED): downloads its list into the cache and builds its channels (buildPayload). The
     * per-mode build is CacheRepository.loadPlaylist's (app/epg, not in the build): here one
     * payload serves every mode. When the build fails, the payload saved before is kept.
     * Null without a configured playlist.
     */
    suspend fun warmPlaylist(modes: Set<StorageMode>, onProgress: (IptvLoadProgress) -> Any?): IptvActivePlaylistWarmResult? {
        val playlist = configuredPlaylists().firstOrNull() ?: return null
        val entries = downloadPlaylist(playlist, onProgress)
        var buildError: String? = null
        val built = try {
            buildPayload(playlist)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            buildError = e.message ?: e.javaClass.simpleName
            null
        }
        val payload = built ?: savedPayload(playlist)
        return IptvActivePlaylistWarmResult(
            playlistId = playlist.id,
            channelCount = payload?.channels?.size ?: entries,
            fromCache = built == null && payload != null,
            snapshot = catalogOf(payload),
            preparationComplete = payload != null && modes.isNotEmpty(),
            preparationPath = if (built != null) "device_built" else if (payload != null) "device_saved" else "device_downloaded",
            keptPreviousReason = if (built == null && payload != null) buildError else null,
        )
    }

    private fun catalogOf(payload: IptvChannelCachePayload?): CatalogSnapshot {
        val channels = payload?.channels.orEmpty()
        val fetchedAt = payload?.loadedAtEpochMs?.takeIf { it > 0L }?.let { Instant.ofEpochMilli(it) } ?: Instant.now()
        return CatalogSnapshot(channels, channels.associateBy { it.id }, fetchedAt = fetchedAt)
    }

    /**
     * Downloads every configured playlist again; without [force] a list downloaded in the last
     * 6 hours (guess) is kept. One playlist failing does not stop the others (background refresh:
     * ConditionalRefresh); cancellation still ends it.
     */
    suspend fun refreshPlaylists(force: Boolean) {
        for (playlist in configuredPlaylists()) {
            val file = listFile(playlist)
            if (!force && file.isFile && System.currentTimeMillis() - file.lastModified() < 6 * 60 * 60 * 1000L) continue
            try {
                downloadPlaylist(playlist) {}
                buildPayload(playlist)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
            }
        }
    }

    /**
     * The configured playlists as settings lists its sources (IptvPlaylistSourceSummary): on/off,
     * where they show, and the channels of the list built last (null while none was built). The
     * on-demand counts and the panel's counts are not known here (null).
     */
    suspend fun playlistSummaries(): List<IptvPlaylistSourceSummary> = configuredPlaylists().map { playlist ->
        IptvPlaylistSourceSummary(
            playlist.id, playlist.name.ifBlank { playlist.id }, playlist.enabled, playlist.showInLiveTv,
            playlist.showInOnDemand, savedPayload(playlist)?.channels?.size, null, null, true, false,
            false, playlist.descriptorRequired, null,
        )
    }

    /**
     * Refreshes the catalog (settings' "atualizar IPTV", CatalogPreloadJob's fallback): downloads
     * every configured playlist again and builds its channels (a failure reaches the caller), then gives the saved channels
     * of all of them in one snapshot, handing the channels to [onChannelsReady] first (its failures
     * are ignored, as loadChannels does).
     */
    suspend fun refreshCatalog(
        onProgress: (IptvLoadProgress) -> Any? = {},
        onChannelsReady: (suspend (List<Channel>) -> Unit)? = null,
    ): CatalogSnapshot {
        val playlists = configuredPlaylists()
        playlists.forEach { downloadPlaylist(it, onProgress); buildPayload(it) }
        val payloads = playlists.mapNotNull { savedPayload(it) }
        val merged = IptvChannelCachePayload(
            channels = payloads.flatMap { it.channels },
            loadedAtEpochMs = payloads.minOfOrNull { it.loadedAtEpochMs } ?: 0L,
        )
        onChannelsReady?.let { ready -> runCatching { ready(merged.channels) } }
        return catalogOf(merged)
    }

    /**
     * The configured playlists' channels as the live TV screen shows them (TvViewModel.loadPlaylist
     * calls it as loadSnapshot(force)): the channels built last (their saved payloads) when there
     * are some and [force] is off; otherwise, or when none was built yet, every configured
     * playlist is downloaded and built again first (as [refreshCatalog]). The channels keep the
     * playlists' order and are grouped by their group title in order of first appearance. Null
     * without a configured playlist; a failed download reaches the caller. No guide (now/next)
     * comes with it: the caller asks for it next ([fetchNowNext]). The resolutions the backend
     * (and, where it lists them editable, the profile) hides are left out
     * (HiddenResolutionPrefs.loadHiddenSet, [hideResolutions]).
     */
    suspend fun loadSnapshot(force: Boolean): IptvSnapshot? {
        val playlists = configuredPlaylists()
        if (playlists.isEmpty()) return null
        var payloads = if (force) emptyList() else playlists.mapNotNull { savedPayload(it) }
        if (payloads.isEmpty()) {
            playlists.forEach { downloadPlaylist(it) {}; buildPayload(it) }
            payloads = playlists.mapNotNull { savedPayload(it) }
        }
        val hidden = HiddenResolutionPrefs.loadHiddenSet(context.dataStore.data.first())
        val channels = hideResolutions(payloads.flatMap { it.channels }, hidden)
        return IptvSnapshot(channels = channels, groupedChannels = channels.groupBy { it.group })
    }

    /**
     * The guide read last ([loadGuide]): the sources and channels it was read for, the guide
     * channels the playlists name (the base source's first, then the ones later sources filled in)
     * and the time it stops serving.
     */
    private class LoadedGuide(val key: String, val epgs: List<Epg>, val expiresAt: Long)

    @Volatile
    private var loadedGuide: LoadedGuide? = null

    /** One guide load at a time; a caller arriving meanwhile then finds its result. */
    private val guideLock = Mutex()

    /**
     * The guide (XMLTV) sources of the configured playlists, in order and without repeats
     * (EpgLoader keeps the first source of a repeated url): each playlist's own EPG URLs
     * ([extractSourceList], normalized as the settings store them, XtreamUrlNormalizer
     * .normalizeEpgSource: an Xtream panel URL becomes its xmltv.php), then the url-tvg / x-tvg-url
     * guides its list's header names (the payload's discoveredEpgUrls). A playlist with neither
     * that is an Xtream panel (get.php / player_api.php with username and password) has its
     * panel's xmltv.php.
     */
    suspend fun guideSources(): List<String> {
        val urls = ArrayList<String>()
        for (playlist in configuredPlaylists()) {
            val own = extractSourceList(playlist).map { XtreamUrlNormalizer.normalizeEpgSource(it).ifBlank { it } }
            val discovered = savedPayload(playlist)?.discoveredEpgUrls.orEmpty()
            urls += own
            urls += discovered
            if (own.isEmpty() && discovered.isEmpty()) {
                XtreamUrlNormalizer.normalizeEpgSource(playlist.m3uUrl)
                    .takeIf { it.contains("/xmltv.php", ignoreCase = true) }
                    ?.let { urls += it }
            }
        }
        return urls.map { it.trim() }.filter { it.isNotEmpty() }.distinct()
    }

    /**
     * The guide slices of [channelIds] (TvViewModel.loadEpgForIds applies them to its now-next
     * map): for each channel of the configured playlists' saved channels that the guide has, its
     * programmes around now split into now / next / later / upcoming / recent ([nowNextOf]).
     * Null without guide sources; channels the guide lacks are left out. The guide is read once
     * and kept until it expires ([loadGuide]); when no source gives one, the failure (with each
     * source's reason) reaches the caller.
     */
    suspend fun fetchNowNext(channelIds: Set<String>): Map<String, ChannelNowNext>? {
        val sources = guideSources()
        if (sources.isEmpty()) return null
        val channels = configuredPlaylists().mapNotNull { savedPayload(it) }.flatMap { it.channels }
        val epgs = loadGuide(sources, channels)
        val now = System.currentTimeMillis()
        val result = LinkedHashMap<String, ChannelNowNext>()
        for (channel in channels) {
            if (channel.id !in channelIds) continue
            val epg = matchGuide(channel, epgs) ?: continue
            result[channel.id] = nowNextOf(epg.programmeList.programmes, now)
        }
        return result
    }

    /**
     * The guide for [channels] from [sources], as GuideLoader merges it: the sources are read in
     * order (fetchGuide + XmltvParser, programmes within three days of now); the first one with
     * channels of these playlists is the base, a later one only fills the channels the base has
     * no guide for. A source failing or without these channels is passed over with its reason;
     * when none gives channels the load fails, naming each reason ("Nenhuma fonte de guia de
     * programação disponível (...)"). The result serves until 24 h after the read or 3 h before
     * the guide's last programme ends, whichever comes first (GuideLoader's expiry), for the same
     * sources and channels. GuideLoader's clock-offset correction of the fillers (votes over
     * same-title programmes) is not done here: fillers keep their times.
     */
    private suspend fun loadGuide(sources: List<String>, channels: List<Channel>): List<Epg> = guideLock.withLock {
        val key = sources.joinToString("\n") + "|" + channels.size + "|" + channels.hashCode()
        val now = System.currentTimeMillis()
        loadedGuide?.takeIf { it.key == key && now < it.expiresAt }?.let { return@withLock it.epgs }
        val keys = MediaCache(
            EpgChannelKeys(
                channels.mapNotNull { it.tvgName?.takeIf { name -> name.isNotBlank() } },
                channels.map { it.name },
                channels.mapNotNull { it.tvgId?.trim()?.takeIf { id -> id.isNotEmpty() } }.toSet(),
            )
        )
        val reasons = LinkedHashMap<String, String>()
        var base: List<Epg>? = null
        var expiresAt = now + 86_400_000L
        for (url in sources) {
            val epgs = try {
                fetchGuide(url, keys, now)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                reasons[url] = e.message ?: e.javaClass.simpleName
                continue
            }
            if (epgs.isEmpty()) {
                reasons[url] = "Nenhum canal desta lista no guia"
                continue
            }
            val latestEnd = epgs.maxOf { epg -> epg.programmeList.programmes.lastOrNull()?.endAt ?: 0L }
            expiresAt = minOf(expiresAt, latestEnd - 10_800_000L)
            val current = base
            base = if (current == null) {
                epgs
            } else {
                val fillers = channels.filter { matchGuide(it, current) == null }.mapNotNull { matchGuide(it, epgs) }.distinct()
                current + fillers
            }
        }
        val merged = base ?: throw IOException(buildString {
            append("Nenhuma fonte de guia de programação disponível")
            if (reasons.isNotEmpty()) append(" (").append(reasons.entries.joinToString("; ") { "${it.key}: ${it.value}" }).append(")")
        })
        loadedGuide = LoadedGuide(key, merged, expiresAt)
        merged
    }

    /**
     * GETs one guide and reads it, as EpgLoader.fetchGuide checks it: an invalid URL, an HTTP
     * error (4xx for good), an empty answer or one that is not an XMLTV guide (after an optional
     * gzip layer, the body must start with <?xml, <tv or <!DOCTYPE tv) fail with LoadException;
     * a guide the parser can't read too ("o guia veio com erro de formato"). The guide channels
     * and programmes kept are XmltvParser's for [keys] around [now].
     */
    private suspend fun fetchGuide(url: String, keys: MediaCache, now: Long): List<Epg> {
        val job = currentCoroutineContext()[Job]
        return withContext(Dispatchers.IO) {
            val request = try {
                Request.Builder().url(url).build()
            } catch (_: IllegalArgumentException) {
                throw LoadException("o endereço do guia é inválido", false)
            }
            httpClient.newCall(request).execute().use { received ->
                if (!received.isSuccessful) {
                    throw LoadException("o servidor respondeu HTTP ${received.code}", received.code >= 500)
                }
                val body = received.body ?: throw LoadException("a resposta veio vazia", false)
                val source = body.byteStream().buffered(65_536)
                source.mark(2)
                val first = source.read()
                val second = source.read()
                source.reset()
                if (first == -1) throw LoadException("a resposta veio vazia", false)
                // Responses may be gzip-compressed without a matching header.
                val stream: InputStream = if (first == 0x1F && second == 0x8B) {
                    GZIPInputStream(source, 65_536).buffered(65_536)
                } else {
                    source
                }
                stream.mark(512)
                val preview = ByteArray(512)
                var previewSize = 0
                while (previewSize < preview.size) {
                    val count = stream.read(preview, previewSize, preview.size - previewSize)
                    if (count < 0) break
                    previewSize += count
                }
                stream.reset()
                val prefix = String(preview, 0, previewSize, Charsets.UTF_8).removePrefix("\uFEFF").trim()
                if (prefix.isEmpty()) throw LoadException("a resposta veio vazia", false)
                if (!prefix.startsWith("<?xml") && !prefix.startsWith("<tv") && !prefix.startsWith("<!DOCTYPE tv")) {
                    throw LoadException("a resposta não é um guia de programação", false)
                }
                try {
                    val parser = PlaceholderDescriptions().cache.invoke() as XmlPullParser
                    XmltvParser.parse(stream, parser, keys, now, job).first
                } catch (_: XmlPullParserException) {
                    throw LoadException("o guia veio com erro de formato", false)
                }
            }
        }
    }

    /**
     * The guide channel of [channel] among [epgs], as ChannelMatcher looks it up: by the
     * channel's EPG id (tvg-id), else by its compacted EPG name (tvg-name), else by its compacted
     * name, against the guide channels' compacted names (NameCleaner.compactName). The first guide
     * channel of an id or name wins. ChannelMatcher's plausibility checks of a playlist's EPG id
     * against the names are left out (its token rules are in StreamNameParser, not in).
     */
    private fun matchGuide(channel: Channel, epgs: List<Epg>): Epg? {
        channel.tvgId?.trim()?.takeIf { it.isNotEmpty() }?.let { id ->
            epgs.firstOrNull { it.id == id }?.let { return it }
        }
        val names = listOfNotNull(channel.tvgName, channel.name).map { NameCleaner.compactName(it) }.filter { it.isNotEmpty() }
        for (name in names) {
            epgs.firstOrNull { NameCleaner.compactName(it.channel) == name }?.let { return it }
        }
        return null
    }

    /**
     * At most this many catch-up URLs are probed for one programme (catchupStream): catchupUrls
     * builds at most four (a catch-up-source template, a shift or Flussonic URL, the Xtream
     * panel's timeshift path and timeshift.php).
     */
    val catchupProbeLimit: Int = 4

    /**
     * The last catch-up URL the provider answered for (catchupStream remembers each URL that
     * answered, the one that plays last); null before any.
     */
    @Volatile
    var lastCatchupUrl: String? = null
        private set

    /** Remembers [url] as the last catch-up URL the provider answered for ([lastCatchupUrl]). */
    fun rememberCatchupUrl(url: String) {
        lastCatchupUrl = url
    }

    init {
        instance = this
    }

    companion object {
        @Volatile
        private var instance: IptvRepository? = null

        /** The guide URLs an M3U header names (#EXTM3U url-tvg="..." or x-tvg-url="..."), as CacheRepository reads them. */
        private val tvgUrlPattern = Regex("(?:url-tvg|x-tvg-url)=\"([^\"]+)\"", RegexOption.IGNORE_CASE)

        /**
         * One channel's guide slice at [now] from its programmes in start order (ChannelNowNext's
         * parts): the programme on now, the next two after it, the rest of the coming ones
         * (upcoming) and the ones already aired (recent, kept for catch-up). A programme's blank
         * description becomes null; whether it is archived is not told by XMLTV (hasArchive null).
         */
        @JvmStatic
        fun nowNextOf(programmes: List<EpgProgramme>, now: Long): ChannelNowNext {
            val all = programmes.sortedBy { it.startAt }.map {
                EpgProgram(it.title, it.description.ifBlank { null }, it.startAt, it.endAt)
            }
            val current = all.firstOrNull { now >= it.startTime && now < it.endTime }
            val coming = all.filter { it.startTime >= now && it !== current }
            return ChannelNowNext(
                now = current,
                next = coming.getOrNull(0),
                later = coming.getOrNull(1),
                upcoming = coming.drop(2),
                recent = all.filter { it.endTime <= now },
            )
        }

        /** The app's instance once Dagger has built it, else null. */
        @JvmStatic
        fun getInstance(): IptvRepository? = instance

        @JvmStatic
        fun getInstanceOrNull(): IptvRepository? = instance

        @JvmStatic
        fun currentInstance(): IptvRepository? = instance

        /** [repository]'s [ioScope] (CacheCleanupJob launches the repository's refresh there). */
        @JvmStatic
        fun scopeOf(repository: IptvRepository): CoroutineScope = repository.ioScope

        /**
         * The playlists stored under playlistKey, a JSON array of IptvPlaylistEntry (format: guess);
         * blank or unreadable text gives no playlists.
         */
        @JvmStatic
        fun extractEntries(raw: String): List<IptvPlaylistEntry> {
            if (raw.isBlank()) return emptyList()
            val type = TypeToken.getParameterized(List::class.java, IptvPlaylistEntry::class.java).type
            return runCatching { Gson().fromJson<List<IptvPlaylistEntry>?>(raw, type) }.getOrNull().orEmpty()
        }

        /**
         * A playlist's EPG sources: its epgUrls, then its epgUrl, trimmed, without blanks or
         * repeats. An entry read by Gson (extractEntries) without these fields has them null
         * (Gson skips the Kotlin defaults): none.
         */
        @JvmStatic
        fun extractSourceList(entry: IptvPlaylistEntry): List<String> =
            ((entry.epgUrls as List<String?>?).orEmpty() + (entry.epgUrl as String?))
                .mapNotNull { it?.trim() }.filter { it.isNotEmpty() }.distinct()

        /**
         * An IMDb id in its plain form: trimmed and lower-cased, kept only when it reads tt and
         * 5-12 digits (the rule ContentAdvisoryRepository applies to the same ids); else null.
         */
        @JvmStatic
        fun normalizeImdbId(value: String?): String? =
            value?.trim()?.lowercase()?.takeIf { it.matches(Regex("^tt\\d{5,12}$")) }

        /**
         * A value made safe inside a double-quoted #EXTINF attribute of an exported M3U (M3uParser
         * reads attributes as "[^"]*" on one line): null becomes empty, double quotes become single
         * quotes and line breaks spaces (the replacements: guess).
         */
        @JvmStatic
        fun escapeAttribute(value: String?): String =
            value.orEmpty().replace('"', '\'').replace('\r', ' ').replace('\n', ' ')

        /** A stored list of URLs split at line breaks and commas (separators: guess), trimmed, without blanks. */
        @JvmStatic
        fun splitList(raw: String): List<String> =
            raw.split('\n', '\r', ',').map { it.trim() }.filter { it.isNotEmpty() }
    }

    /**
     * A background refresh of the playlists (settings' RepositoryCallCoroutine, the profile
     * picker's RefreshLambda after a switch): [refreshPlaylists] without force, so a list
     * downloaded in the last hours is kept.
     */
    suspend fun refresh() = refreshPlaylists(force = false)

    /** The same refresh, run by the profile picker's TimeoutLambda once its 45 s wait is over. */
    suspend fun deferredRefresh() = refresh()

    /** The player's catalog relief (ReliefCheckCoroutine, "player_catalog_relief"): drops the in-memory caches as [clearCaches]. */
    fun trimMemory() = clearCaches()

    /** [clearCaches] under the name the profile switch's sweep (app/profile RefreshSuspend) calls. */
    fun reload() = clearCaches()
}
