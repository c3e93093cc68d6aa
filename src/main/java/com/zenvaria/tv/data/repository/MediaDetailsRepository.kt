package com.zenvaria.tv.data.repository

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import app.core.dataStore
import app.di.ApiModule
import app.playback2.ExternalIds
import com.google.gson.Gson
import com.zenvaria.tv.data.api.ApiMediaItem
import com.zenvaria.tv.data.api.TmdbCompanyDetails
import com.zenvaria.tv.data.api.TmdbEpisode
import com.zenvaria.tv.data.api.TmdbService
import com.zenvaria.tv.data.api.TmdbWatchProviders
import com.zenvaria.tv.data.api.TmdbVideo
import com.zenvaria.tv.data.api.TraktApi
import com.zenvaria.tv.data.model.Episode
import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.model.MediaItem2
import app.discover.discoverVoteFloor
import com.zenvaria.tv.data.model.MediaType
import app.home.AddonCatalogRows
import app.home.TmdbCatalogRows
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * A title's details (TMDB metadata, seasons, episodes, credits) and what the account knows of it.
 * Constructor as SwitchingProvider id 17 builds it (the parameters whose classes are in the
 * build; the CatalogAvailabilityRepository it passes is the catalogSourceAvailabilityRepository
 * the availability pieces call resolveAvailabilityForItems on); its members are written from
 * their callers and in-tree pieces (the continuations, lambdas and extension functions of this
 * package that take a MediaDetailsRepository).
 * Joined: CatalogRepository2 (typealias in CatalogRepository2.kt) is this class under a stand-in
 * name: its pieces read the same members (getApiKey, tmdbApi, normalizeSortOrder,
 * getContentLanguage, fetchWithRetry, getExternalIds, loadCollectionItems ...) and no Dagger
 * binding of its own exists.
 */
@Singleton
class MediaDetailsRepository @Inject constructor(
    @ApplicationContext val context: Context,
    val tmdbService: TmdbService,
    val traktRepository: TraktRepository,
    val traktApi: TraktApi,
    val httpClient: OkHttpClient,
    val streamRepository: StreamRepository,
    val profileManager: ProfileManager,
    val catalogSourceAvailabilityRepository: CatalogAvailabilityRepository,
    val cloudProfileRepository: CloudProfileRepository,
) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** The latest settings DataStore snapshot (null until the first read). */
    private val settings: StateFlow<Preferences?> =
        context.dataStore.data.stateIn(scope, SharingStarted.Eagerly, null)

    /** The TMDB Retrofit service (pieces call it tmdbApi and apiTmdbService). */
    @get:JvmName("tmdbApiValue")
    val tmdbApi: TmdbService get() = tmdbService

    val apiTmdbService: TmdbService get() = tmdbService

    fun getTmdbApi(): TmdbService = tmdbService

    @get:JvmName("apiValue")
    val api: TmdbService get() = tmdbService

    fun getApi(): TmdbService = tmdbService

    /** The default OkHttp client (SwitchingProvider id 6) for plain URL fetches. */
    val okHttpClient: OkHttpClient get() = httpClient

    /**
     * The TMDB api_key query value. Guess: empty, as TraktRepository's pieces send (apiKey = ""):
     * ProxyInterceptor routes TMDB through the backend proxy and drops client api_key values.
     */
    @get:JvmName("apiKeyValue")
    val apiKey: String get() = ""

    fun getApiKey(): String = apiKey

    /**
     * The active profile's content language ("content_language", default "pt-BR", as the
     * settings screen reads it), sent as TMDB's language parameter.
     */
    @get:JvmName("contentLanguageValue")
    val contentLanguage: String
        get() = settings.value?.get(profileManager.getKey("content_language"))?.trim()?.takeIf { it.isNotEmpty() } ?: "pt-BR"

    fun getContentLanguage(): String = contentLanguage

    fun contentLanguage(): String = contentLanguage

    /** TMDB language of a request. Guess: the content language (no other source is shown). */
    fun requestLanguage(): String = contentLanguage

    /** TMDB language of a request. Guess: the content language (no other source is shown). */
    fun languageTag(): String = contentLanguage

    /** TMDB language of a request. Guess: the content language (no other source is shown). */
    fun tmdbLanguage(): String = contentLanguage

    /** The content language under the name the home logo cache reads. */
    fun currentLanguage(): String = contentLanguage

    /**
     * The JSON disk cache of fetched TMDB results (the kinds of [CacheKind]: a show's seasons, a
     * season's episodes, a movie's collection ref), bounded by JsonDiskCache's MAX_FILES and
     * MAX_BYTES. Guess: its folder is "media_details" under the app's cache dir (no name is shown).
     */
    internal val diskCache: JsonDiskCache = JsonDiskCache(
        File(context.cacheDir, "media_details"),
        Gson(),
        JsonDiskCache.MAX_FILES,
        JsonDiskCache.MAX_BYTES,
        System::currentTimeMillis,
    )

    /** [diskCache] under the name DeleteCachedEntryJob reads (the details disk cache). */
    internal val detailsDisk: JsonDiskCache get() = diskCache

    /** Stores [value] in [diskCache] under [kind] and [key] (the loaders call it after a fetch). */
    fun cacheToDisk(kind: CacheKind, key: String, value: Any) {
        diskCache.write(kind, key, value)
    }

    /** Keys whose background details revalidation runs now (refreshOnce frees its key). */
    val detailsRevalidationsInFlight: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** Episode IMDb ids by "tv_<id>_s<season>_e<episode>" ("" = none found). */
    val episodeImdbIdCache: MutableMap<String, CacheEntry4<String>> = ConcurrentHashMap()

    /** Bounds the episode IMDb id lookups running at once. Guess: 8, as SeasonEpisodesLoader. */
    private val episodeImdbIdLimiter = Semaphore(8)

    /** The value cached under [key], or null. Guess: entries do not expire (no TTL is shown). */
    fun <T> getCachedValue(cache: Map<String, CacheEntry4<T>>, key: String): T? = cache[key]?.value

    /**
     * An episode's IMDb id ("tt..."): the first commit's EpisodeImdbIdResolver (the cached value
     * under "tv_<id>_s<season>_e<episode>", blank = none found earlier, else TMDB's episode
     * external_ids while holding a limiter permit; a miss or failed fetch is cached as blank).
     */
    suspend fun resolveEpisodeImdbId(tvId: Int, seasonNumber: Int, episodeNumber: Int): String? =
        EpisodeImdbIdResolver(tvId, seasonNumber, episodeNumber, this, episodeImdbIdLimiter).resolve()?.second

    /**
     * The body of a GET of [url] with the default client. Guess at [strict]: a failed call or a
     * non-2xx answer throws when strict, and gives null otherwise.
     */
    suspend fun fetchUrlBody(url: String, strict: Boolean): String? = withContext(Dispatchers.IO) {
        try {
            httpClient.newCall(Request.Builder().url(url).build()).execute().use { response ->
                if (!response.isSuccessful) throw java.io.IOException("HTTP ${response.code} for $url")
                response.body?.string()
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            if (strict) throw e
            null
        }
    }

    fun normalizeSortOrder(configuredSortBy: String?, type: MediaType): String =
        Companion.normalizeSortOrder(configuredSortBy, type)

    fun getPageSizeFor(type: MediaType): Int = Companion.getPageSizeFor(type)

    /**
     * The least vote count of a discover page sorted by [configuredSortBy] (FetchProviderMovies'
     * voteCountGte): the discover grid's default floor for the type ([discoverVoteFloor], no
     * decade), raised when the normalized sort orders by rating, so a few votes can't top the page.
     */
    fun voteCountFloorFor(configuredSortBy: String?, type: MediaType): Int =
        discoverVoteFloor(null, type == MediaType.TV, normalizeSortOrder(configuredSortBy, type).startsWith("vote_average"))

    /** [voteCountFloorFor] under the name TvDiscoverCoroutine calls. */
    fun resolveMinVoteCount(configuredSortBy: String?, type: MediaType): Int =
        voteCountFloorFor(configuredSortBy, type)

    /**
     * Runs [block], trying again when it fails with anything but cancellation.
     * Guess: 3 attempts in all, no delay (the count is shown nowhere); the last failure is thrown.
     */
    suspend fun <T> fetchWithRetry(block: suspend () -> T): T {
        var last: Throwable? = null
        repeat(3) {
            try {
                return block()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                last = e
            }
        }
        throw last!!
    }

    /** IMDb and TVDB ids of a TMDB title, from TMDB's external_ids of its type. */
    suspend fun getExternalIds(id: Int, type: MediaType): ExternalIds {
        val ids = when (type) {
            MediaType.MOVIE -> tmdbService.fetchMovieExternalIds(id, apiKey)
            MediaType.TV -> tmdbService.fetchTvExternalIds(id, apiKey)
        }
        return ExternalIds(ids.imdbId?.takeIf { it.isNotBlank() }, ids.tvdbId)
    }

    /** [getExternalIds] with the type first, as ContentAdvisoryRepository calls it. */
    suspend fun getExternalIds(type: MediaType, id: Int): ExternalIds = getExternalIds(id, type)

    /**
     * One episode of a show from TMDB's season details in [language] (null: TMDB's default), or
     * null when the season lists no such episode. PlayerViewModel reads its name and overview and
     * asks again without a language when they are blank. Failures propagate (callers catch them).
     */
    suspend fun getEpisode(tvId: Int, seasonNumber: Int, episodeNumber: Int, language: String?): TmdbEpisode? =
        tmdbService.fetchSeason(tvId, seasonNumber, apiKey, language)
            .episodes.firstOrNull { it.episodeNumber == episodeNumber }

    /** A title's cache key: its type and TMDB id. Guess: "movie_<id>" / "tv_<id>". */
    fun typePrefixedId(type: MediaType, id: Int): String = "${type.name.lowercase(Locale.ROOT)}_$id"

    /**
     * Titles' details as MediaItems by [typePrefixedId]: kept in memory ([getCachedMediaItem]) and
     * in [diskCache] ([getPersistedMediaItem], which the next start reads). The loaders put each
     * title they map in ([cacheMediaItem]); WatchSyncRepository reads them before fetching details.
     */
    private val mediaItemCache = ConcurrentHashMap<String, MediaItem>()

    /** Keeps [item] in memory and on disk under its type and TMDB id. */
    fun cacheMediaItem(item: MediaItem) {
        val key = typePrefixedId(item.mediaType, item.id)
        mediaItemCache[key] = item
        diskCache.write(CacheKind.MEDIA_ITEM, key, item)
    }

    /** The title's details kept in memory this run, or null. */
    fun getCachedMediaItem(type: MediaType, id: Int): MediaItem? = mediaItemCache[typePrefixedId(type, id)]

    /** The title's details stored on disk (copied into memory when found), or null. */
    fun getPersistedMediaItem(type: MediaType, id: Int): MediaItem? {
        val key = typePrefixedId(type, id)
        val stored = diskCache.read<MediaItem>(CacheKind.MEDIA_ITEM, key, MediaItem::class.java, CacheKind.MEDIA_ITEM.ttlMs)
            ?.value ?: return null
        mediaItemCache[key] = stored
        return stored
    }

    /** IMDb ids learned for titles (by [typePrefixedId]). Guess: kept in memory only. */
    private val imdbIdCache = ConcurrentHashMap<String, String>()

    /** Remembers the IMDb id fetched for a title (the details loaders call it). */
    fun cacheImdbId(id: Int, type: MediaType, imdbId: String) {
        if (imdbId.isNotBlank()) imdbIdCache[typePrefixedId(type, id)] = imdbId
    }

    /** The IMDb id remembered for a title, or null (no fetch: callers fall back to getExternalIds). */
    fun getImdbId(type: MediaType, id: Int): String? = imdbIdCache[typePrefixedId(type, id)]

    /**
     * A title's IMDb id: the one remembered for it, else TMDB's external_ids of its type (then
     * remembered); null when TMDB knows none. Failures propagate (StreamUrlResolver catches them).
     */
    suspend fun fetchImdbId(type: MediaType, id: Int): String? {
        getImdbId(type, id)?.let { return it }
        val imdbId = getExternalIds(id, type).imdbId ?: return null
        cacheImdbId(id, type, imdbId)
        return imdbId
    }

    /** [getImdbId] under the name the playback and stream loaders call. */
    fun getCachedImdbId(type: MediaType, id: Int): String? = getImdbId(type, id)

    /** [cacheImdbId] under the name AutoPlayCoroutine calls once a title's external ids arrive. */
    fun setImdbId(id: Int, type: MediaType, imdbId: String) = cacheImdbId(id, type, imdbId)

    /** A title's IMDb id ([fetchImdbId]) under the name ResolveEpisodeKeyCoroutine calls. */
    suspend fun fetchExternalId(type: MediaType, id: Int): String? = fetchImdbId(type, id)

    /**
     * The TMDB id of the title with IMDb id [imdbId] (ResolveSourcesContinuation2's frame): TMDB's
     * find by that external id, its first movie result for a movie, its first show for a show, the
     * movie else the show when [type] is null (as AddonCatalogRows and MdbListCatalog read it); null
     * when TMDB finds none. Failures propagate.
     */
    suspend fun findTmdbIdByImdbId(imdbId: String, type: MediaType?): Int? {
        val found = tmdbService.findByExternalId(imdbId, apiKey, "imdb_id")
        val movie = found.movieResults.firstOrNull()?.id
        val tv = found.tvResults.firstOrNull()?.id
        return when (type) {
            MediaType.MOVIE -> movie
            MediaType.TV -> tv
            null -> movie ?: tv
        }
    }

    /** IMDb ratings by [typePrefixedId] (the details loaders read them with [getCachedValue]). */
    @get:JvmName("imdbRatingCacheValue")
    val imdbRatingCache: MutableMap<String, CacheEntry4<String>> = ConcurrentHashMap()

    fun getImdbRatingCache(): MutableMap<String, CacheEntry4<String>> = imdbRatingCache

    /** A movie's collection (an Optional of TMDB's belongs_to_collection) by movie id, as MovieDetailsLoader stores it. */
    val movieCollectionRefCache: MutableMap<Int, CacheEntry> = ConcurrentHashMap()

    /** Raw TMDB show details by show id (TvSeasonsLoader stores them and trims the map itself). */
    private val rawTvDetailsCache: MutableMap<Int, CacheEntry> = ConcurrentHashMap()

    fun getRawTvDetailsCache(): MutableMap<Int, CacheEntry> = rawTvDetailsCache

    /** TMDB's path segment of a type: "movie" / "tv". */
    private fun tmdbTypePath(type: MediaType): String = if (type == MediaType.MOVIE) "movie" else "tv"

    /**
     * The YouTube key of a title's trailer from TMDB's {type}/{id}/videos, or null when TMDB lists
     * none. The videos are fetched through [fetchWithRetry] by the first commit's MediaDetailsFetcher
     * (language null and an include_video_language list). Guess: the list is the
     * content language's code, "en" and "null"; among YouTube "Trailer" videos those in the content
     * language come first, then official ones, then TMDB's order.
     */
    suspend fun findTrailerKey(id: Int, type: MediaType): String? {
        val language = contentLanguage.substringBefore('-').lowercase(Locale.ROOT)
        val videos = fetchWithRetry {
            @Suppress("UNCHECKED_CAST")
            MediaDetailsFetcher(this, tmdbTypePath(type), id, "$language,en,null").fetch() as List<TmdbVideo>
        }
        return videos
            .filter { it.site.equals("YouTube", ignoreCase = true) && it.type.equals("Trailer", ignoreCase = true) && it.key.isNotBlank() }
            .sortedWith(compareBy({ !it.iso6391.equals(language, ignoreCase = true) }, { !it.official }))
            .firstOrNull()?.key
    }

    /** Watch providers loaded per title ("movie_<id>" / "tv_<id>"). Guess: kept in memory, no TTL. */
    private val watchProvidersCache = ConcurrentHashMap<String, TmdbWatchProviders>()

    /** Whether [loadWatchProviders] has the title's providers already (no fetch needed). */
    fun hasFreshWatchProviders(type: MediaType, id: Int): Boolean =
        watchProvidersCache.containsKey(typePrefixedId(type, id))

    /**
     * The streaming services (TMDB's flatrate offers) of a title in [countryCode], from TMDB's
     * watch/providers of its type (cached per title), or null when TMDB lists no offers for that
     * country. Logos are TMDB image URLs. Guess: size w300 (as CatalogRowsBuilder's logos); the
     * country code is upper-cased; only flatrate counts as a streaming service.
     */
    suspend fun loadWatchProviders(type: MediaType, id: Int, countryCode: String): StreamingServicesResult? {
        val key = typePrefixedId(type, id)
        val providers = watchProvidersCache[key] ?: when (type) {
            MediaType.MOVIE -> tmdbService.fetchMovieWatchProviders(id, apiKey)
            MediaType.TV -> tmdbService.fetchTvWatchProviders(id, apiKey)
        }.also { watchProvidersCache[key] = it }
        val region = countryCode.uppercase(Locale.ROOT)
        val offers = providers.results[region] ?: return null
        val services = offers.flatrate.map { provider ->
            StreamingServiceInfo(
                provider.providerId,
                provider.providerName,
                provider.logoPath?.let { "${ApiModule.imageBase}t/p/w300$it" },
            )
        }
        return StreamingServicesResult(region, services)
    }

    /** Logo URLs fetched this run by [typePrefixedId] ("": TMDB has none). */
    private val logoUrlCache = ConcurrentHashMap<String, String>()

    /**
     * A title's logo URL as [fetchTitleAsync] last found it, "" when none was fetched (the name
     * ItemLabelHelper.getItemLabel reads when the collections' logo map has none).
     */
    fun fallbackTitle(type: MediaType, id: Int): String = logoUrlCache[typePrefixedId(type, id)].orEmpty()

    /**
     * A title's logo URL (the collections hero's lookup: ItemLabelHelper.fetchTitleAsync, whose
     * result TrailerLoader shows as the hero's logoUrl and the logo map keeps): TMDB's
     * {type}/{id}/images logos in the content language, English or none, the best by
     * LogoLanguageMatcher.pickBestLogo (a region's fallback allowed); null when TMDB has none.
     * Guess: include_image_language as findTrailerKey's list, size w500. Failures propagate.
     */
    suspend fun fetchTitleAsync(type: MediaType, id: Int): String? {
        val language = contentLanguage.substringBefore('-').lowercase(Locale.ROOT)
        val images = tmdbService.fetchImagesWithLanguage(tmdbTypePath(type), id, apiKey, "$language,en,null")
        val logos = images.logos.orEmpty().mapNotNull { image ->
            image.filePath?.let { LogoImage(it, image.iso6391, image.iso31661, image.voteAverage, image.voteCount) }
        }
        val url = LogoLanguageMatcher.pickBestLogo(contentLanguage, true, logos)?.let { "${ApiModule.imageBase}t/p/w500${it.filePath}" }
        logoUrlCache[typePrefixedId(type, id)] = url.orEmpty()
        return url
    }

    /**
     * A movie as a MediaItem: TMDB's movie details in the content language with its release_dates
     * appended (the certification source, as fetchMovieWithDefaults appends them), mapped by
     * CreditsDefaults.toMovieItem. Failures propagate (callers catch them). The request is the first
     * commit's [ReleaseDatesRequest].
     */
    suspend fun getMovieDetails(id: Int): MediaItem =
        CreditsDefaults.toMovieItem(ReleaseDatesRequest(this, id, contentLanguage)())

    /**
     * A show as a MediaItem: TMDB's show details in the content language with its content_ratings
     * appended (as fetchShowWithDefaults appends them), mapped by CreditsDefaults.toShowItem.
     * Failures propagate.
     */
    suspend fun getTvDetails(id: Int): MediaItem =
        CreditsDefaults.toShowItem(tmdbService.fetchShow(id, apiKey, contentLanguage, "content_ratings"))

    /** [getMovieDetails] under the name the batched item lookup (FetchAndCacheItem) calls for movies. */
    suspend fun loadMovie(id: Int): MediaItem = getMovieDetails(id)

    /**
     * [getTvDetails] under the name the show lookups call (FetchAndCacheItem). Guess: "with
     * defaults" = the default language and appends of getTvDetails.
     */
    suspend fun loadWithDefaults(id: Int): MediaItem = getTvDetails(id)

    /** A title's MediaItem by type: [getTvDetails] for TV, [getMovieDetails] for movies. */
    suspend fun loadDetails(type: MediaType, id: Int): MediaItem = when (type) {
        MediaType.MOVIE -> getMovieDetails(id)
        MediaType.TV -> getTvDetails(id)
    }

    /** [loadDetails] under the name the home screen's details fetch calls (type first, then id). */
    suspend fun loadItemDetails(type: MediaType, id: Int): MediaItem? = loadDetails(type, id)

    /**
     * A title's details as the catalog page loaders read them (CatalogPageLoader, LoadCatalogPage):
     * those kept this run or on disk, else [loadDetails] (then kept). Failures propagate (the
     * loaders leave a title whose lookup failed out of the page).
     */
    suspend fun getDetails(type: MediaType, id: Int): MediaItem? =
        getCachedMediaItem(type, id) ?: getPersistedMediaItem(type, id)
            ?: loadDetails(type, id).also { cacheMediaItem(it) }

    /**
     * The titles of catalog [source]'s sources as (type, TMDB id) refs, in the sources' order, each
     * once, at most [limit]: CatalogPageLoader and LoadCatalogPage cut their page out of them and
     * load each title's details ([getDetails]). An addon catalog (an addon url) gives its catalog's
     * page (AddonCatalogRows: the items' TMDB keys, IMDb ids as TMDB finds them); each TMDB or
     * MDBList source its first page (TmdbCatalogRows.firstPage: discover, network, company, genre,
     * person, keyword, watch provider, collection; also the sources a "tmdb_network:" /
     * "tmdb_company:" / "tmdb_collection:" id names); a Trakt catalog (source TRAKT, its list as
     * TmdbCatalogRows.traktList reads the id) its list's titles (fetchTraktListItems). One page per source: past [offset] titles (the
     * collections' next page) the addon's `skip=<offset>` page and TMDB's page holding it. Nothing is cached here, so [forceRefresh] changes nothing.
     * A failed source gives none; when no source answered, [allowAuthoritativeEmpty] (the loaders'
     * strictNetwork) throws the first failure, else the answer is empty. Guess: the loaders pass it
     * to tell a failed catalog from an empty one, as their strict checks do.
     */
    suspend fun loadCollectionItems(
        source: MediaItem2,
        limit: Int,
        forceRefresh: Boolean = false,
        allowAuthoritativeEmpty: Boolean = false,
        offset: Int = 0,
    ): List<Pair<MediaType, Int>> = withContext(Dispatchers.IO) {
        var failure: Exception? = null
        val pages = ArrayList<List<MediaItem>>()
        val loads = ArrayList<suspend () -> List<MediaItem>>()
        // Later pages ([offset] titles already read): the addon's skip=<offset>, TMDB's page of 20 that holds it.
        val tmdbPage = offset.coerceAtLeast(0) / getPageSizeFor(MediaType.MOVIE) + 1
        if (!source.addonUrl.isNullOrBlank()) loads += { AddonCatalogRows.loadRow(httpClient, this@MediaDetailsRepository, source, offset).items }
        for (config in TmdbCatalogRows.rowSources(source)) loads += { TmdbCatalogRows.firstPage(this@MediaDetailsRepository, config, source, tmdbPage) }
        // A Trakt catalog (CatalogPageLoader2's CatalogSource.TRAKT): its list's titles (page 1 of up to 100), past the offset.
        TmdbCatalogRows.traktList(source)?.let { (listId, user) ->
            loads += { fetchTraktListItems(user, listId, true).drop(offset.coerceAtLeast(0)).map { MediaItem(id = it.second, title = "", mediaType = it.first) } }
        }
        for (load in loads) {
            try {
                pages += load()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                failure = failure ?: e
            }
        }
        if (pages.isEmpty() && allowAuthoritativeEmpty) failure?.let { throw it }
        pages.flatten().map { it.mediaType to it.id }.distinct().take(limit.coerceAtLeast(0))
    }

    /** A season's episodes already loaded, by the season's cache key (CreditsDefaults.seasonCacheKey). */
    val seasonEpisodesCache: MutableMap<String, CacheEntry> = ConcurrentHashMap()

    /**
     * One season's episodes from TMDB's season details in [language] (the first commit's
     * [SeasonDetailsFetcher]), mapped by
     * CreditsDefaults.toCardItem, then kept under [cacheKey] in [seasonEpisodesCache] and on disk
     * ([CacheKind.SEASON]); a failed fetch writes neither. The list is an ArrayList, so it is
     * Serializable as the season loaders type their result. Guess: the memory cache is unbounded.
     */
    suspend fun loadSeason(tvId: Int, seasonNumber: Int, language: String, cacheKey: String): ArrayList<Episode> {
        val season = SeasonDetailsFetcher(this, tvId, seasonNumber, language)()
        val episodes = season.episodes.mapTo(ArrayList()) { CreditsDefaults.toCardItem(it) }
        seasonEpisodesCache[cacheKey] = CacheEntry(episodes, System.currentTimeMillis())
        cacheToDisk(CacheKind.SEASON, cacheKey, episodes)
        return episodes
    }

    /**
     * A season's episodes in the content language: those already in [seasonEpisodesCache] unless
     * [forceRefresh], else [loadSeason]. Guess: cached episodes do not expire (no TTL is shown)
     * and the disk copy is not read back here.
     */
    suspend fun loadSeasonEpisodes(showId: Int, seasonNumber: Int, forceRefresh: Boolean = false): ArrayList<Episode> {
        val language = contentLanguage
        val cacheKey = CreditsDefaults.seasonCacheKey(showId, seasonNumber, language)
        if (!forceRefresh) {
            @Suppress("UNCHECKED_CAST")
            (seasonEpisodesCache[cacheKey]?.data as? ArrayList<Episode>)?.let { return it }
        }
        return loadSeason(showId, seasonNumber, language, cacheKey)
    }

    /** [loadSeasonEpisodes] without a forced refresh, under the name the season actions call. */
    suspend fun getSeasonEpisodes(showId: Int, seasonNumber: Int): ArrayList<Episode> =
        loadSeasonEpisodes(showId, seasonNumber)

    /**
     * A show's episode count by season number, from TMDB's show details (the details screen's
     * seasonEpisodeCounts; the IPTV resolver compares it with a listing's seasons 1..n, so the
     * specials, season 0, are left out). Failures propagate (callers catch them).
     */
    suspend fun getSeasonEpisodeCounts(tvId: Int): Map<Int, Int> =
        tmdbService.getTvDetails(tvId, apiKey).seasons
            .filter { it.seasonNumber > 0 }
            .associate { it.seasonNumber to it.episodeCount }

    /**
     * The first discover page of the movies of [companies] (ids joined with "|"), at least
     * [minMovieRuntime] minutes long (CompanyNetworkLookup's owner probe): the first commit's
     * [discoverMovies] (a null filter gives none without a request; a failure null).
     */
    suspend fun discoverMoviesForCompany(companies: String?, minMovieRuntime: Int?): List<ApiMediaItem>? =
        discoverMovies(companies, minMovieRuntime)

    /**
     * A production company's details (TMDB's company/{id}; CompanyNetworkLookup reads its
     * description, as FetchFirstCompanyDetails does). Failures propagate (the caller catches them).
     */
    suspend fun getCompanyDetails(companyId: Int): TmdbCompanyDetails =
        tmdbService.fetchCompany(companyId, apiKey)

    companion object {
        /** [loadCollectionItems] as a static call (LoadCollectionItemsContinuation passes the repository). */
        @JvmStatic
        suspend fun loadCollectionItems(
            repository: MediaDetailsRepository,
            source: MediaItem2,
            limit: Int,
            forceRefresh: Boolean,
            allowAuthoritativeEmpty: Boolean,
        ): List<Pair<MediaType, Int>> = repository.loadCollectionItems(source, limit, forceRefresh, allowAuthoritativeEmpty)

        /**
         * A configured TMDB sort_by made valid for [type]: blank gives "popularity.desc"; TV
         * names its date and title fields first_air_date / name, movies primary_release_date /
         * title, so each is turned into the other's form. Guess: the field pairs are TMDB's
         * discover sort fields (FilterUtils shows first_air_date.desc for TV).
         */
        fun normalizeSortOrder(configuredSortBy: String?, type: MediaType): String {
            val sort = configuredSortBy?.trim()?.lowercase(Locale.ROOT)
            if (sort.isNullOrEmpty()) return "popularity.desc"
            return when (type) {
                MediaType.TV -> sort
                    .replace("primary_release_date", "first_air_date")
                    .replace("release_date", "first_air_date")
                    .replace("original_title", "original_name")
                    .replace("title", "name")
                MediaType.MOVIE -> sort
                    .replace("first_air_date", "primary_release_date")
                    .replace("original_name", "original_title")
                    .let { if (it.startsWith("name.")) "title." + it.removePrefix("name.") else it }
            }
        }

        /** Items of one discover page. Guess: TMDB's fixed 20 for both types. */
        fun getPageSizeFor(type: MediaType): Int = 20

        /**
         * A rating text ("7.4", "7,4") as a number, or null when it is blank, unparseable or
         * outside (0, 10] (ByFirstAvailableDoubleComparator then falls back to the next rating).
         * Guess: the range and the comma rule are CreditsDefaults.parseRating's.
         */
        @JvmStatic
        fun parseRating(rating: String?): Double? {
            val value = rating?.trim()?.replace(',', '.')?.toDoubleOrNull() ?: return null
            return value.takeIf { it > 0.0 && it <= 10.0 }
        }

        /** A Stremio/TMDB type name as a MediaType: movie, or tv/series/show; else null. */
        @JvmStatic
        fun parseMediaType(type: String?): MediaType? =
            when (type?.trim()?.lowercase(Locale.ROOT)) {
                "movie" -> MediaType.MOVIE
                "tv", "series", "show" -> MediaType.TV
                else -> null
            }
    }
}
