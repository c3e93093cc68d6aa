package com.zenvaria.tv.ui.screens.collections

import android.content.Context
import android.net.Uri
import app.home.TmdbCatalogRows
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenvaria.tv.data.model.BrowseCategory
import com.zenvaria.tv.data.model.CatalogKind
import com.zenvaria.tv.data.model.CatalogRowType
import com.zenvaria.tv.data.model.CatalogSource
import com.zenvaria.tv.data.model.CollectionSourceConfig
import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.model.MediaCollection
import com.zenvaria.tv.data.model.MediaItem2
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.model.PosterShape
import com.zenvaria.tv.data.model.SortOrder
import com.zenvaria.tv.data.repository.CatalogRepository
import com.zenvaria.tv.data.repository.CollectionSource
import com.zenvaria.tv.data.repository.CreditsDefaults
import com.zenvaria.tv.data.repository.MediaDetailsRepository
import com.zenvaria.tv.data.repository.ProfileManager
import com.zenvaria.tv.data.repository.WatchSyncRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

/**
 * The Collections screen's view model: the collection on screen and its tabs in [uiState]
 * ([CollectionUiState]); the coroutines, lambdas and jobs of this package (CollectionLoader,
 * CollectionActions, HistoryTabDelayCoroutine, CollectionsLifecycleObserver ...) are its pieces and
 * read and replace its properties.
 *
 * Built by SwitchingProvider (app/startup, view model id 1). Its parameters come in that call's
 * order, minus InAppYouTubeExtractor (trailers), whose class is not in the build yet. The pieces
 * read [watchSyncRepository] as `libraryRepository` (loadWatchlistItems, observeLibrary) and the
 * MediaDetailsRepository as [mediaRepository].
 *
 * The loaders ([selectCatalog], [loadTabItems], [showMyList], [loadMyList], [updateList]) are plainer
 * than the pieces' (CollectionLoader.kt, CollectionActions.kt, CollectionListCollector ... stay out:
 * they read some 60 members and a second state class, CollectionsUiState, that stand nowhere): one
 * page per tab, then the next page near the grid's end ([loadMore]); no retries, year filters, trailers or logos.
 */
@HiltViewModel
class CollectionsViewModel @Inject constructor(
    @JvmField val catalogRepository: CatalogRepository,
    @JvmField val watchSyncRepository: WatchSyncRepository,
    @JvmField val mediaRepository: MediaDetailsRepository,
    @JvmField val profileManager: ProfileManager,
    @ApplicationContext @JvmField val context: Context,
) : ViewModel() {

    /** The screen state; callers replace it with copy() (`mutableUiState.value = ...`). */
    @JvmField
    val _uiState: MutableStateFlow<CollectionUiState> = MutableStateFlow(CollectionUiState())

    /** The same flow as [_uiState], under the name most pieces (Java ones as a field) use. */
    @JvmField
    val mutableUiState: MutableStateFlow<CollectionUiState> = _uiState

    /** The same flow again, as the screen and CollectionActions name it. */
    @JvmField
    val uiState: MutableStateFlow<CollectionUiState> = _uiState

    /**
     * True while the screen is in the foreground: CollectionsLifecycleObserver sets it on resume
     * and clears it on pause. While it is false, changes of a personal list only mark that list
     * stale ([staleLists]) instead of reloading it.
     */
    @JvmField
    var isFirstLoad: Boolean = false

    /** Personal lists that changed while they could not be reloaded; reloaded when shown again. */
    @JvmField
    val staleLists: MutableSet<CollectionSource> = mutableSetOf()

    /** Personal lists loaded at least once; only those follow later changes (CollectionListCollector). */
    @JvmField
    val loadedLists: MutableSet<CollectionSource> = mutableSetOf()

    /**
     * Logo URLs of the items on screen by item key "<mediaType>_<id>" (LogoPrefetchCoroutine fills
     * it from the repository's logo cache and fetches; EnsureCollectionEntryCoroutine adds an entry
     * only when its key is absent; ItemLabelHelper reads it). Replaced as a whole map on each change
     * so that the screen sees the new value.
     */
    @JvmField
    val seenKeysState: MutableStateFlow<Map<String, String>> = MutableStateFlow(emptyMap())

    /**
     * The hero's focused title (CollectionHeroState): the card selected last ([selectItem]) and its
     * logo; TrailerLoader reads and replaces it as `state`.
     */
    @JvmField
    val state: MutableStateFlow<CollectionHeroState> = MutableStateFlow(CollectionHeroState())

    /** The hero's selection count: a lookup started for an older selection writes nothing. */
    @Volatile
    @JvmField
    var generation: Int = 0

    /** The hero's lookups (ItemLabelHelper: a title's known logo, its logo fetch), as the pieces name them. */
    @JvmField
    val repository: ItemLabelHelper = ItemLabelHelper(this)

    /** The pending selection ([selectItem]) and the selected title's logo lookup; a newer one cancels them. */
    private var selectJob: Job? = null
    private var heroJob: Job? = null

    /**
     * A card took focus: after [HERO_SELECT_DELAY_MS] (DelayedSelectCoroutine; a focus that moves on
     * meanwhile cancels it) the hero selects [item] with the logo known for it.
     */
    fun selectItem(item: MediaItem) {
        selectJob?.cancel()
        selectJob = viewModelScope.launch { DelayedSelectCoroutine(HERO_SELECT_DELAY_MS, this@CollectionsViewModel, item)() }
    }

    /**
     * The hero shows [item] with [logoUrl] (the logo map's, blank when none is known); without
     * one, TrailerLoader fetches it for this selection ([generation]) and the hero keeps what it
     * finds.
     */
    fun onItemSelected(item: MediaItem, logoUrl: String?) {
        val requestId = ++generation
        val known = logoUrl?.takeIf { it.isNotBlank() }
        state.value = CollectionHeroState(item = item, logoUrl = known, logoResolved = known != null)
        heroJob?.cancel()
        if (known == null) {
            val key = state.value.itemTitle ?: return
            heroJob = viewModelScope.launch { TrailerLoader(requestId, item, this@CollectionsViewModel, key).load(this) }
        }
    }

    /** Keeps [logoUrl] as [item]'s entry of [seenKeysState] unless it has one (EnsureCollectionEntryCoroutine, run at once). */
    fun ensureCollectionEntry(item: MediaItem, logoUrl: String) {
        EnsureCollectionEntryCoroutine(item, this, logoUrl, null).invokeSuspend(Unit)
    }

    /** The items of each personal list as loaded last (CollectionActions shows them on a switch). */
    @JvmField
    val cachedItems: MutableMap<CollectionSource, List<MediaItem>> = mutableMapOf()

    /** The load of the collection or list on screen; a new selection cancels it. */
    @JvmField
    var loadJob: Job? = null

    /**
     * Shows the catalog [catalogId] names (CollectionLoader.selectCollection's rules): the active
     * profile's stored catalogs first, then a "tmdb_collection:<id>[:<name>]" id; anything else is
     * not found. A passive call ([lastClicked] false) for the collection on screen does nothing while
     * it loads or has items. Franchise, network and studio catalogs (MediaItem2.category; the piece's
     * rowType) sort by popularity, others by recent;
     * the series tab opens first only when the collection has series and no movies, and both tabs load
     * side by side.
     */
    fun selectCatalog(catalogId: String, lastClicked: Boolean) {
        val decoded = decodeQuery(catalogId)
        val current = uiState.value
        val sameQuery = current.collection?.id == decoded
        if (!lastClicked && sameQuery && (current.isLoading || current.hasMovies() || current.hasSeries())) return
        loadJob?.cancel()
        uiState.value = CollectionUiState(isLoading = true)
        loadJob = viewModelScope.launch {
            val collection = findCatalog(catalogId)
            if (collection == null) {
                uiState.value = CollectionUiState(collectionNotFound = true)
                return@launch
            }
            val sortOrder = catalogSortOrder(collection)
            val hasMovies = collectionHasCategory(collection, CollectionCategory.MOVIES)
            val hasSeries = collectionHasCategory(collection, CollectionCategory.SERIES)
            uiState.value = CollectionUiState(
                collection = collection,
                moviesEnabled = hasMovies,
                seriesEnabled = hasSeries,
                sortOrder = sortOrder,
                isLoading = true,
            )
            val initialCategory = if (!hasMovies && hasSeries) CollectionCategory.SERIES else CollectionCategory.MOVIES
            coroutineScope {
                launch { loadTabItems(collection, initialCategory, lastClicked, sortOrder) }
                val other = if (initialCategory == CollectionCategory.MOVIES) CollectionCategory.SERIES else CollectionCategory.MOVIES
                if (collectionHasCategory(collection, other)) launch { loadTabItems(collection, other, lastClicked, sortOrder) }
            }
            uiState.update { it.copy(isLoading = false) }
        }
    }

    /**
     * The catalog [catalogId] names, as [selectCatalog] finds it: the active profile's stored
     * catalogs first, then a "tmdb_collection:<id>[:<name>]" id, then a network or studio id; null
     * when none matches.
     */
    suspend fun findCatalog(catalogId: String): MediaItem2? {
        val decoded = decodeQuery(catalogId)
        return catalogRepository.getCatalogs().firstOrNull { it.id == decoded || it.id == catalogId }
            ?: tmdbCollectionCatalog(decoded)
            ?: ownerCatalog(decoded, catalogId)
    }

    /** The order a catalog opens in: franchises, networks and studios by popularity, others by recent. */
    fun catalogSortOrder(collection: MediaItem2): SortOrder = when (collection.category) {
        BrowseCategory.FRANCHISE, BrowseCategory.NETWORK, BrowseCategory.STUDIO -> SortOrder.POPULARITY
        else -> SortOrder.RECENT
    }

    /**
     * One collection's [section] tab, as a pick in the collections list loads it (DeviceTier's
     * CollectionsDeviceTierSelectionAction; MediaCollection names this call): the catalog its
     * sourceKey names ([findCatalog]) comes on screen, in its order ([catalogSortOrder]), with only
     * that tab loaded ([loadTabItems]); the collection already on screen keeps its state and order
     * and gets the tab (re)loaded. An unknown key shows the collection as not found.
     */
    suspend fun loadCatalog(item: MediaCollection, section: CollectionCategory) {
        val catalog = findCatalog(item.sourceKey)
        if (catalog == null) {
            uiState.value = CollectionUiState(collectionNotFound = true)
            return
        }
        if (uiState.value.collection?.id != catalog.id) {
            uiState.value = CollectionUiState(
                collection = catalog,
                moviesEnabled = collectionHasCategory(catalog, CollectionCategory.MOVIES),
                seriesEnabled = collectionHasCategory(catalog, CollectionCategory.SERIES),
                sortOrder = catalogSortOrder(catalog),
                isLoading = true,
            )
        } else {
            uiState.update { it.copy(isLoading = true) }
        }
        loadTabItems(catalog, section, false, uiState.value.sortOrder)
        uiState.update { it.copy(isLoading = false) }
    }

    /**
     * Loads [category]'s items of [collection] from its sources of that media type into the tab, in
     * [sortOrder]; false when the load failed (the failure is in [CollectionUiState.errorMessage]).
     * Sources read: TMDB collections (collection/{id}'s parts); the other kinds (addon catalogs,
     * TMDB discover, networks, companies, genres ..., a Trakt catalog's list) as CatalogPageLoader's first page:
     * MediaDetailsRepository.loadCollectionItems's refs (its sample of 48 for a page of 20), each
     * title's details (getDetails, 6 at a time; a title whose lookup fails is left out).
     */
    suspend fun loadTabItems(
        collection: MediaItem2,
        category: CollectionCategory,
        force: Boolean,
        sortOrder: SortOrder,
    ): Boolean {
        val type = if (category == CollectionCategory.MOVIES) MediaType.MOVIE else MediaType.TV
        loadMoreJobs.remove(category)?.cancel()
        sourceOffsets.remove(type)
        val items = try {
            val sources = collection.sources.filter { sourceMatches(it, category) }
            val parts = sources.flatMap { source ->
                val collectionId = source.tmdbCollectionId
                if (source.kind == CatalogKind.TMDB_COLLECTION && collectionId != null) {
                    mediaRepository.getTmdbApi()
                        .fetchCollection(collectionId, mediaRepository.getApiKey(), mediaRepository.getContentLanguage())
                        .parts.map { CreditsDefaults.toMediaItem(it, MediaType.MOVIE) }
                } else {
                    emptyList()
                }
            }
            val others = sources.filterNot { it.kind == CatalogKind.TMDB_COLLECTION && it.tmdbCollectionId != null }
            val listed = if (others.isEmpty() && TmdbCatalogRows.traktList(collection) == null) emptyList()
                else loadSourceItems(collection.copy(sources = others), type, force)
            (parts + listed).filter { it.mediaType == type }.distinctBy { it.id }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            uiState.update { it.copy(errorMessage = e.message ?: e.javaClass.simpleName) }
            return false
        }
        val sorted = when (sortOrder) {
            SortOrder.RECENT -> items.sortedByDescending { it.year }
            SortOrder.POPULARITY -> items.sortedByDescending { it.popularity }
            SortOrder.RATING -> items.sortedByDescending { it.tmdbRating.toFloatOrNull() ?: 0f }
        }
        // Only the listed sources (addon catalogs, discover ...) have later pages; a first page with titles may have one.
        val more = (sourceOffsets[type] ?: 0) > 0
        uiState.update {
            if (category == CollectionCategory.MOVIES) it.copy(movies = sorted, hasMoreMovies = more)
            else it.copy(shows = sorted, hasMoreShows = more)
        }
        return true
    }

    /** Titles of each media type's listed sources read so far: the next page's offset (the addon's skip). */
    @JvmField
    val sourceOffsets: MutableMap<MediaType, Int> = java.util.concurrent.ConcurrentHashMap()

    /** The tabs whose next page is loading ([loadMore] asks once at a time). */
    @JvmField
    val loadingMore: MutableSet<CollectionCategory> = java.util.Collections.synchronizedSet(mutableSetOf())

    /** The running next-page load of each tab; a new first page of that tab cancels it. */
    private val loadMoreJobs: MutableMap<CollectionCategory, Job> = java.util.concurrent.ConcurrentHashMap()

    /**
     * Loads [category]'s next page when the grid nears its end (LoadMoreTrigger: one of the last
     * three titles): the collection's listed sources past the titles read so far
     * ([sourceOffsets]: the addon's `skip`, TMDB's later page), each new title's details as the
     * first page's, appended to the tab. A page that brings no new title ends the tab's paging; a
     * failure leaves it as it is. Lists (no collection) and tabs without more do nothing.
     */
    fun loadMore(category: CollectionCategory) {
        val state = uiState.value
        val collection = state.collection ?: return
        if (state.selectedSource != null || state.isLoading) return
        if (!(if (category == CollectionCategory.MOVIES) state.hasMoreMovies else state.hasMoreShows)) return
        if (!loadingMore.add(category)) return
        val type = if (category == CollectionCategory.MOVIES) MediaType.MOVIE else MediaType.TV
        loadMoreJobs[category] = viewModelScope.launch {
            try {
                val others = collection.sources.filter { sourceMatches(it, category) }
                    .filterNot { it.kind == CatalogKind.TMDB_COLLECTION && it.tmdbCollectionId != null }
                val shown = (if (category == CollectionCategory.MOVIES) state.movies else state.shows).map { it.id }.toSet()
                val before = sourceOffsets[type] ?: 0
                val items = loadSourceItems(collection.copy(sources = others), type, false, before)
                    .filter { it.mediaType == type && it.id !in shown }.distinctBy { it.id }
                val more = items.isNotEmpty() && (sourceOffsets[type] ?: 0) > before
                uiState.update {
                    if (it.collection?.id != collection.id) it
                    else if (category == CollectionCategory.MOVIES) it.copy(movies = it.movies + items, hasMoreMovies = more)
                    else it.copy(shows = it.shows + items, hasMoreShows = more)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // The tab keeps its titles; the next approach to the end asks again.
            } finally {
                loadingMore.remove(category)
            }
        }
    }

    /**
     * The titles of [collection]'s sources of [type] (CatalogPageLoader's collection path, its first
     * page of [PAGE_SIZE]): loadCollectionItems's refs, then each title's details, 6 at a time, in
     * the refs' order; a failed lookup leaves its title out. All sources failing throws (strict).
     */
    private suspend fun loadSourceItems(collection: MediaItem2, type: MediaType, force: Boolean, offset: Int = 0): List<MediaItem> {
        val sampleSize = (PAGE_SIZE * 2 + 8).coerceAtMost(60)
        val all = mediaRepository.loadCollectionItems(collection, sampleSize, force, true, offset)
        currentCoroutineContext().ensureActive()
        sourceOffsets[type] = offset + all.size
        val refs = all.filter { it.first == type }
        val semaphore = Semaphore(6)
        return coroutineScope {
            refs.map { (refType, id) ->
                async {
                    semaphore.withPermit {
                        try {
                            mediaRepository.getDetails(refType, id)
                        } catch (e: CancellationException) {
                            throw e
                        } catch (e: Exception) {
                            null
                        }
                    }
                }
            }.awaitAll().filterNotNull()
        }
    }

    /** Shows the My list (CollectionSource.MY_LIST): its cached items at once, then loads it. */
    fun showMyList() {
        loadJob?.cancel()
        val cached = cachedItems[CollectionSource.MY_LIST]
        uiState.value = CollectionUiState(
            moviesEnabled = true,
            seriesEnabled = true,
            movies = cached?.filter { it.mediaType == MediaType.MOVIE } ?: emptyList(),
            shows = cached?.filter { it.mediaType == MediaType.TV } ?: emptyList(),
            selectedSource = CollectionSource.MY_LIST,
            isLoading = cached == null,
        )
        loadJob = viewModelScope.launch {
            try {
                loadMyList()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                uiState.update { it.copy(isLoading = false, errorMessage = e.message ?: e.javaClass.simpleName) }
            }
        }
    }

    /**
     * Loads the active profile's My list (WatchSyncRepository.loadWatchlistItems: the stored list,
     * and on a restricted kids profile only the titles its kids eligibility allows) and shows it.
     */
    suspend fun loadMyList() {
        val items = watchSyncRepository.loadWatchlistItems()
        loadedLists += CollectionSource.MY_LIST
        staleLists -= CollectionSource.MY_LIST
        updateList(CollectionSource.MY_LIST, items, true)
    }

    /** Keeps [items] as [source]'s list and shows them (split by media type) when that list is on screen. */
    fun updateList(source: CollectionSource, items: List<MediaItem>, replace: Boolean) {
        val merged = if (replace) items else (cachedItems[source].orEmpty() + items).distinctBy { it.mediaType to it.id }
        cachedItems[source] = merged
        uiState.update {
            if (it.selectedSource != source) it else it.copy(
                movies = merged.filter { item -> item.mediaType == MediaType.MOVIE },
                shows = merged.filter { item -> item.mediaType == MediaType.TV },
                isLoading = false,
            )
        }
    }

    companion object {
        /** One page's visible titles (CatalogPageLoader's limit for a collection tab). Guess: 20, TMDB's page. */
        const val PAGE_SIZE = 20

        /** The wait before a focused card fills the hero (DelayedSelectCoroutine's delay). Guess: 300 ms. */
        const val HERO_SELECT_DELAY_MS = 300L

        /** The route's catalog id as given, URL-decoded ("tmdb_collection%3A10" -> "tmdb_collection:10"). */
        @JvmStatic
        fun decodeQuery(catalogId: String): String = Uri.decode(catalogId)

        /**
         * Whether [collection] has a [category] tab: its TMDB media types when it names them, else one
         * of its sources of that media type (no type: both); a Trakt list without sources has both
         * (its items are movies and shows).
         */
        fun collectionHasCategory(collection: MediaItem2, category: CollectionCategory): Boolean {
            val types = collection.tmdbMediaTypes
            if (!types.isNullOrEmpty()) {
                return if (category == CollectionCategory.MOVIES) "movie" in types else "tv" in types
            }
            if (collection.sources.isEmpty() && TmdbCatalogRows.traktList(collection) != null) return true
            return collection.sources.any { sourceMatches(it, category) }
        }

        /**
         * A source's media type ("movie", "series"/"tv", none: both; an addon source's catalog type
         * when it names no media type) against [category].
         */
        private fun sourceMatches(source: CollectionSourceConfig, category: CollectionCategory): Boolean =
            when (source.mediaType ?: source.addonCatalogType) {
                null, "" -> true
                "movie" -> category == CollectionCategory.MOVIES
                else -> category == CollectionCategory.SERIES
            }

        /**
         * A "tmdb_collection:<id>[:<name>]" id as a franchise catalog (CollectionLoader.kt's
         * tmdbCollectionCatalog): "tmdb_collection:10:Name" is collection 10 titled "Name", a missing
         * name is "Coleção", a non-numeric id is null. The piece's kind COLLECTION and row type
         * FRANCHISE are MediaItem2's [CatalogRowType.COLLECTION] and [BrowseCategory.FRANCHISE].
         */
        fun tmdbCollectionCatalog(catalogId: String): MediaItem2? {
            if (!catalogId.startsWith("tmdb_collection:")) return null
            val rest = catalogId.substringAfter("tmdb_collection:")
            val collectionId = rest.substringBefore(":", rest).toIntOrNull() ?: return null
            val name = rest.substringAfter(":", "").trim().ifBlank { null }
            return MediaItem2(
                id = catalogId,
                title = name ?: "Coleção",
                source = CatalogSource.PREINSTALLED,
                isEnabled = true,
                rowType = CatalogRowType.COLLECTION,
                category = BrowseCategory.FRANCHISE,
                posterShape = PosterShape.POSTER,
                sources = listOf(
                    CollectionSourceConfig(
                        kind = CatalogKind.TMDB_COLLECTION,
                        mediaType = "movie",
                        tmdbCollectionId = collectionId
                    )
                )
            )
        }

        /**
         * A "tmdb_network:<id>[:<name>]" or "tmdb_company:<id>[:<name>]" id as its owner's catalog
         * (CollectionLoader.kt's parseTmdbOwner and ownerCatalog, parsed from the raw [catalogId],
         * named [decoded]), as the piece builds it when the owner probe gives nothing (the probe,
         * resolveTmdbOwner, and the TMDB-disabled setting it checks stand nowhere): no hero,
         * description or media types. A network lists its series, a company its movies (40 votes
         * or more) and series (TmdbCatalogRows.sourcesOfId, the piece's sources); a missing name is
         * "Canal" / "Produtora"; an id not above zero gives null. The piece's row types NETWORK and
         * STUDIO are MediaItem2's [BrowseCategory.NETWORK] and [BrowseCategory.STUDIO].
         */
        fun ownerCatalog(decoded: String, catalogId: String): MediaItem2? {
            val raw = catalogId.trim()
            val isNetwork = raw.startsWith("tmdb_network:")
            if (!isNetwork && !raw.startsWith("tmdb_company:")) return null
            val rest = raw.substringAfter(':')
            rest.substringBefore(":", rest).toIntOrNull()?.takeIf { it > 0 } ?: return null
            val name = rest.substringAfter(":", "").trim().ifBlank { if (isNetwork) "Canal" else "Produtora" }
            return MediaItem2(
                id = decoded,
                title = name,
                source = CatalogSource.PREINSTALLED,
                isEnabled = true,
                rowType = CatalogRowType.COLLECTION,
                category = if (isNetwork) BrowseCategory.NETWORK else BrowseCategory.STUDIO,
                posterShape = PosterShape.LANDSCAPE,
                sources = TmdbCatalogRows.sourcesOfId(raw),
            )
        }

        /**
         * [CollectionsViewModel.loadMyList] in the static form a private member's accessor takes
         * (CollectionRepositoryRefresh re-enters it).
         */
        @JvmStatic
        suspend fun loadMyList(viewModel: CollectionsViewModel) = viewModel.loadMyList()
    }
}
