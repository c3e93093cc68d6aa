/*
 * Backs a search and browse screen by keeping one SearchState in a StateFlow and updating it from
 * three pipelines: text search, the home feed of category rows, and a paged discover grid driven
 * by the filter panel. Text search takes one of three paths. Kids profiles query the kids
 * repository. Queries that match SmartQueryParser's intent patterns become a SmartQuery for
 * smartSearch. All other queries go to mediaRepository.search, are ranked by relevance and are
 * then checked for availability. Each pipeline captures a token from its own RequestGeneration
 * (contentGuard, searchGuard, pageCounter) before it suspends, and writes its result only while
 * that token is still current. Filter changes pass through updateFilter and setMediaFilter into
 * refreshFeed and reloadDiscover. A query is saved as a recent search only once a search for it
 * has returned results.
 */
package app.discover

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.discover.SearchResultsCache
import app.sync2.UserSyncManager
import com.zenvaria.tv.data.model.SourceCheckMode
import com.zenvaria.tv.data.model.SortOrder
import com.zenvaria.tv.data.model.Category
import com.zenvaria.tv.data.model.EditorialCatalog
import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.repository.AvailabilityStatus
import com.zenvaria.tv.data.repository.CategoryPageResult
import com.zenvaria.tv.data.repository.DiscoverPageRequest
import com.zenvaria.tv.data.repository.KidsContentRepository
import com.zenvaria.tv.data.repository.MediaDetailsRepository
import com.zenvaria.tv.data.repository.PersonMediaSearchResult
import com.zenvaria.tv.data.repository.SearchRepository
import java.text.SimpleDateFormat
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.withContext

/**
 * The constructor takes the repositories for general media, kids content, recent searches and user
 * sync; mediaRepository and userSyncRepository are public properties, and the others are private.
 */
class CatalogViewModel(
    private val context: Context,
    val mediaRepository: MediaDetailsRepository,
    private val kidsContentRepository: KidsContentRepository,
    private val recentSearchRepository: SearchRepository,
    val userSyncRepository: UserSyncManager,
) : ViewModel() {
    /**
     * Every screen change goes through this flow. Some writers use update, an atomic
     * read-modify-write, and others assign value from a state they read earlier in the same
     * method.
     */
    private val _uiState = MutableStateFlow(SearchState())
    val uiState: StateFlow<SearchState> = _uiState.asStateFlow()

    /**
     * The running search, whether started directly by runSearch or by the delayed launch in
     * setSearchQuery. Cancelling it stops a search that has not yet landed.
     */
    private var searchJob: Job? = null
    /**
     * The running feed load or availability re-check started by refreshFeed.
     */
    private var contentJob: Job? = null
    private var queryJob: Job? = null
    /**
     * The running discover-grid paging job. loadMore starts a new one only when this is null or
     * finished.
     */
    private var loadJob: Job? = null

    /**
     * Tokens for feed rows and their availability checks. refreshFeed increments it, so writes
     * from an older feed load are dropped.
     */
    private val contentGuard = RequestGeneration(0)
    /**
     * Tokens for search results and search availability checks. Each search job reads the current
     * value and checks it again before writing.
     */
    private val searchGuard = RequestGeneration(0)
    private var feedStale = false
    /**
     * cachedKey, popularSeeds, cachedRowsKey and recentSeeds are always reset together: on
     * clearSearch, on an emptied query, and when the search language changes.
     */
    private var cachedKey = ""
    private var popularSeeds: List<MediaItem> = emptyList()
    private var cachedRowsKey = ""
    private var recentSeeds: List<Category> = emptyList()
    /**
     * The content language of the previous plain search. When it differs from the next one, the
     * four seed fields above are reset.
     */
    private var searchLanguage: String? = null
    /**
     * Receives non-empty plain-search results under its lock, keyed by the lowercased
     * "language|query" string from languageKey.
     */
    private val searchCache = SearchResultsCache(12)
    /**
     * 180000 ms is three minutes.
     */
    private val searchCacheTtlMs = 180000L
    private val availabilitySemaphore = Semaphore(6)
    private val detailsSemaphore = Semaphore(6)
    /**
     * Resolved on first use and then kept, including a null result. Callers throw
     * IllegalStateException when it is null. Mode NONE adds no locking, so it assumes a single
     * thread on first access.
     */
    private val religionCatalog: Lazy<EditorialCatalog?> = lazy(LazyThreadSafetyMode.NONE) {
        mediaRepository.editorialCatalog(SpecialCategory.RELIGION_AND_FAITH)
    }

    /**
     * Volatile because coroutines read it after suspending; loadKidsFeed checks it again before
     * writing kids rows.
     */
    @Volatile
    var isKidsProfile = false
    /**
     * When this is null, recent searches, user lists and the feed cache key are all skipped.
     */
    var userId: String? = null
    var selectedIndex: Int? = null
    /**
     * Set when a filter change has cleared the feed rows or the special category. updateFilter
     * reloads the feed once the filter becomes inactive again, and refreshFeed clears the flag.
     */
    private var feedResetPending = false
    /**
     * The query waiting to be recorded as a recent search. recordRecentSearch uses it and clears
     * it only when a search for the same trimmed text has results.
     */
    private var pendingRecentQuery: String? = null

    init {
        // Advanced once before the first feed load. Search jobs then read this value as their
        // token.
        searchGuard.advance()
        // The first feed load is not forced, so a fresh FeedCache snapshot can fill the rows
        // immediately.
        refreshFeed(false)
    }

    /**
     * Kotlin runs initializers in declaration order, so these three fields are set only after the
     * init block above has run. refreshFeed, which init calls, must not touch them.
     */
    private val pageCounter = RequestGeneration(0)
    /**
     * The filter's cacheKey at the last reloadDiscover. loadMore continues paging only while the
     * current filter still has this key.
     */
    private var pageKey = ""
    /**
     * The next page number for each media type, plus the types that have no more pages.
     * reloadDiscover resets it and fetchStreamSources advances it.
     */
    private var loadedPages = DiscoverPaging(emptyMap(), emptySet())

    /**
     * Runs a search at once instead of waiting for the delayed one. setSearchQuery may launch a
     * delayed search, and that job is cancelled here before runSearch starts.
     */
    fun search(query: String) {
        pendingRecentQuery = query
        // For a one-character query this clears the results, but runSearch below still searches
        // because the trimmed text is not empty.
        setSearchQuery(query)
        searchJob?.cancel()
        runSearch()
    }

    /**
     * Builds the search-cache key from the content language and the query. For language "en-US"
     * and query "dune" the key is "en-US|dune"; with a null or blank language it is "pt-BR|dune".
     */
    fun languageKey(query: String): String {
        val language = mediaRepository.contentLanguage()?.trim()?.takeIf { !it.isBlank() } ?: "pt-BR"
        return "$language|$query"
    }

    fun runSearch() {
        // The query is read back from state, so search and a direct runSearch call both use the
        // text that setSearchQuery last stored.
        val query = _uiState.value.query.trim()
        if (query.isEmpty()) return

        // Kids profiles never take the smart or ranked paths. The whole result list replaces
        // results, with no availability check.
        if (isKidsProfile) {
            searchJob?.cancel()
            queryJob?.cancel()
            val kidsSection = _uiState.value.kidsSection
            // The token is read before launching. A result is discarded if searchGuard has moved
            // on by the time it arrives.
            val token = searchGuard.counter.get()
            searchJob = viewModelScope.launch {
                _uiState.update { it.copy(isSearching = true) }
                // Passes 40 and the current kids section; a null section is sent as "".
                val result = kidsContentRepository.search(40, query, kidsSection ?: "", null)
                if (!searchGuard.isCurrent(token)) return@launch
                _uiState.update { it.copy(isSearching = false, searchCompleted = true, results = result.items) }
            }
            return
        }

        var smartQuery: SmartQuery? = null
        // Any one of the five intent patterns matching the normalized query turns the search into
        // a SmartQuery.
        val intentQuery = SmartQueryParser.normalize(query)
        if (SmartQueryParser.rankingPattern.containsMatchIn(intentQuery) ||
            SmartQueryParser.similarPattern.containsMatchIn(intentQuery) ||
            SmartQueryParser.releasePattern.containsMatchIn(intentQuery) ||
            SmartQueryParser.genrePattern.containsMatchIn(intentQuery) ||
            SmartQueryParser.likePattern.containsMatchIn(intentQuery)
        ) {
            val normalized = SmartQueryParser.normalize(query)
            // Whole-word matches, with an optional plural "s". For example, "series" and "serie"
            // both set wantsShows.
            val wantsAnime = matchesWord(normalized, "animes?")
            val wantsShows = matchesWord(normalized, "shows?|series?|desenhos?")
            val wantsMovies = matchesWord(normalized, "movies?|films?|filmes?")

            var similarTo: String? = null
            val similarQuery = SmartQueryParser.normalize(query)
            if (SmartQueryParser.similarPattern.containsMatchIn(similarQuery) || SmartQueryParser.likePattern.containsMatchIn(similarQuery)) {
                // The target is cut from the original query with its whitespace collapsed, so its
                // case is kept for the title. For "Filmes como Duna" the match ends after "como ",
                // and similarTo becomes "Duna".
                val cleaned = SmartQueryParser.whitespace.replace(query.trim(), " ")
                val match = Regex("(?i)\\b(like|como|parecid[oa]s? com|semelhantes a)\\s+").find(cleaned)
                similarTo = if (match != null) {
                    // When nothing follows the keyword, the text is empty and similarTo stays
                    // null, so the query falls through to the ranked or genre SmartQuery.
                    cleaned.substring(match.range.last + 1).trim().takeIf { it.isNotEmpty() }
                } else null
            }

            smartQuery = if (similarTo == null) {
                // Anime takes priority. Shows or movies are chosen only when just one of them is
                // named. Naming both, or neither, gives ALL.
                val mediaFilter = when {
                    wantsAnime -> MediaFilter.ANIME
                    wantsShows && !wantsMovies -> MediaFilter.TV_SHOWS
                    wantsMovies && !wantsShows -> MediaFilter.MOVIES
                    else -> MediaFilter.ALL
                }
                val keywordQuery = SmartQueryParser.normalize(query)
                // First genre whose keywords appear as whole words in the query.
                val genre = SmartQueryParser.genreKeywords.firstOrNull { (keywords, _) ->
                    keywords.any { keyword ->
                        Regex("\\b" + Regex.escape(keyword) + "\\b").containsMatchIn(keywordQuery)
                    }
                }?.second

                // Parses the pattern's first capture group as an Int. When the pattern does not
                // match, or the group is not a number, topCount is null.
                val topCount = SearchPatterns.topCount.find(normalized)?.groupValues?.get(1)?.toIntOrNull()
                // A top count implies top-rated sorting. newest is considered only when the query
                // is not top-rated, so "best new movies" sorts by rating.
                val topRated = topCount != null || matchesWord(normalized, "best|top rated|melhores|de sucesso")
                val newest = !topRated && matchesWord(normalized, "new|latest|novos|novas|lancamentos|recentes")
                val sort = when {
                    topRated -> SmartSort.TOP_RATED
                    newest -> SmartSort.NEWEST
                    else -> SmartSort.POPULAR
                }

                val typeLabel = when (mediaFilter) {
                    MediaFilter.ALL -> "filmes e séries"; MediaFilter.MOVIES -> "filmes"; MediaFilter.TV_SHOWS -> "séries"; MediaFilter.ANIME -> "animes"
                }
                // The genre's display name is appended in lowercase. MOVIES with a genre named
                // "Terror" gives "filmes de terror", which becomes "Melhores filmes de terror"
                // when topRated is set.
                val label = typeLabel + (genre?.let { " de " + it.second.lowercase(Locale.ROOT) } ?: "")

                val title = when {
                    topCount != null -> "Top $topCount $label"
                    topRated -> "Melhores $label"
                    newest -> label.replaceFirstChar { it.uppercase(Locale.ROOT) } + " mais recentes"
                    else -> label.replaceFirstChar { it.uppercase(Locale.ROOT) } + " populares"
                }

                // The fifth argument is 500 only for top-rated queries and null otherwise. The
                // genre id is the genre entry's first value parsed as an Int.
                SmartQuery(
                    title,
                    mediaFilter,
                    genre?.first?.toIntOrNull(),
                    sort,
                    if (topRated) 500 else null,
                    topCount,
                    null,
                )
            } else SmartQuery(
                "Semelhante a \"${similarTo.replaceFirstChar { it.uppercase(Locale.ROOT) }}\"",
                if (!wantsShows && !wantsAnime) MediaFilter.MOVIES else MediaFilter.TV_SHOWS,
                null,
                SmartSort.POPULAR,
                null,
                null,
                similarTo,
            )
        }

        if (smartQuery != null) {
            searchJob?.cancel()
            searchJob = viewModelScope.launch {
                // Smart results are shown in their own list under smartQueryTitle, and hasResults
                // then checks only that list.
                _uiState.update { it.copy(isSearching = true, showingSmartResults = true, smartQueryTitle = smartQuery.title) }
                val items = mediaRepository.smartSearch(smartQuery)
                _uiState.update { it.copy(isSearching = false, searchCompleted = true, smartResults = items) }
                if (hasResults(_uiState.value)) submitPendingQuery(query)
            }
            return
        }

        // Plain search falls back to "en-US". languageKey, used for the cache key, falls back to
        // "pt-BR".
        val language = mediaRepository.contentLanguage()?.trim()?.takeIf { !it.isBlank() } ?: "en-US"
        if (language != searchLanguage) {
            searchLanguage = language
            cachedKey = ""
            popularSeeds = emptyList()
            cachedRowsKey = ""
            recentSeeds = emptyList()
        }
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            // Here the token is read inside the launched job, after the previous job was
            // cancelled.
            val token = searchGuard.counter.get()
            _uiState.update { it.copy(isSearching = true) }
            val results = mediaRepository.search(query, language)
            if (!searchGuard.isCurrent(token)) return@launch
            // Only searches that found titles or people reach the cache.
            cacheSearchResults(query, results)
            val ranked = rankByRelevance(query, results.items)
            _uiState.update {
                // The ranked titles replace movieResults, and each matched person becomes one row
                // of their titles.
                it.copy(isSearching = false, searchCompleted = true, movieResults = ranked, personRows = toPersonRows(results.people))
            }
            // A search that found something records its pending query (a committed or picked one).
            if (hasResults(_uiState.value)) submitPendingQuery(query)
            // Checks availability only for ranked titles not yet in searchAvailability, in the
            // background, using the same token.
            checkSearchAvailability(ranked, query, language, token)
        }
    }

    /**
     * Returns the search side to empty: jobs are cancelled, seeds reset, and every result, smart
     * and availability field is cleared. pendingRecentQuery is left as it is.
     */
    fun clearSearch() {
        searchJob?.cancel()
        queryJob?.cancel()
        cachedKey = ""
        popularSeeds = emptyList()
        cachedRowsKey = ""
        recentSeeds = emptyList()
        _uiState.value = _uiState.value.copy(
            query = "", isSearching = false, results = emptyList(), movieResults = emptyList(),
            showResults = emptyList(), personRows = emptyList(), searchAvailability = NO_AVAILABILITY,
            error = null, searchCompleted = false, notice = null, isRefreshing = false,
            smartQueryTitle = null, smartResults = emptyList(), showingSmartResults = false,
            smartAvailabilityMode = SourceCheckMode.DISABLED, smartAvailabilityStatus = AvailabilityStatus.DISABLED,
        )
    }

    /**
     * Queries shorter than two characters are never recorded. If results are already on screen the
     * query is recorded now; otherwise the search that lands later records it through
     * submitPendingQuery.
     */
    fun commitRecentSearch() {
        val state = _uiState.value
        val query = state.query.trim()
        if (query.length >= 2) {
            pendingRecentQuery = query
            if (!state.isSearching && hasResults(state)) recordRecentSearch(query)
        }
    }

    /**
     * A query is recorded at most once per commit, because the pending value is cleared on the
     * first match. Without a user it is still cleared, but nothing is stored.
     */
    private fun recordRecentSearch(query: String) {
        if (pendingRecentQuery == query.trim()) {
            pendingRecentQuery = null
            val currentUserId = userId
            if (currentUserId != null) {
                viewModelScope.launch { recentSearchRepository.add(currentUserId, query) }
            }
        }
    }

    /**
     * Records [query] as a recent search once a search for it has found something, if it is the
     * query committed or picked last (the search loaders call it when their results land).
     */
    fun submitPendingQuery(query: String) = recordRecentSearch(query)

    /**
     * Holds the single collector of the recent-searches flow.
     */
    private var recentsJob: Job? = null

    /**
     * Follows the user's recent searches ([SearchRepository.recentSearches]: newest first, as the
     * store keeps them) into the state's [SearchState.recentSearches]; no user, no recents.
     */
    fun loadRecentSearches() {
        // Cancelling the previous collection stops two flows, possibly for different users, from
        // both writing recentSearches.
        recentsJob?.cancel()
        val currentUserId = userId
        if (currentUserId == null) {
            _uiState.update { it.copy(recentSearches = emptyList()) }
            return
        }
        recentsJob = viewModelScope.launch {
            recentSearchRepository.recentSearches(currentUserId).collect { recents ->
                _uiState.update { it.copy(recentSearches = recents) }
            }
        }
    }

    /**
     * Sets the certification filter. A null value only clears it.
     */
    fun applySearchFilter(value: String?) {
        val mediaFilter = _uiState.value.mediaFilter
        // Certification only applies to movies, so shows and anime switch to movies first.
        if (value != null && (mediaFilter == MediaFilter.TV_SHOWS || mediaFilter == MediaFilter.ANIME)) {
            // This update must come before updateFilter, because updateFilter copies mediaFilter
            // from state; doing it first keeps the switch to MOVIES.
            _uiState.update { state ->
                val filter = state.discoverFilter.copy(
                    mediaFilter = MediaFilter.MOVIES,
                    sortOption = sortOptionFor(state.discoverFilter.sortOption, MediaFilter.MOVIES),
                )
                state.copy(
                    categories = emptyList(), categoryAvailability = NO_AVAILABILITY,
                    availabilityMode = SourceCheckMode.DISABLED, availabilityStatus = AvailabilityStatus.DISABLED,
                    mediaFilter = MediaFilter.MOVIES, genre = null, language = null, specialCategory = null,
                    discoverFilter = filter,
                )
            }
            // The feed rows were just emptied, so the feed is reloaded once the filter later
            // becomes inactive.
            feedResetPending = true
        }
        updateFilter { it.copy(certification = value) }
    }

    /**
     * The screen's media type (the filter panel's type choice): the feed and the discover grid
     * follow it, the filter's sort renamed for it ([sortOptionFor]).
     */
    fun setMediaFilter(mediaFilter: MediaFilter) {
        val state = _uiState.value
        // Choosing the type that is already selected does nothing. Otherwise the rows are cleared,
        // and both the feed and the grid reload for the new type.
        if (state.mediaFilter == mediaFilter) return
        val filter = state.discoverFilter.copy(
            mediaFilter = mediaFilter,
            sortOption = sortOptionFor(state.discoverFilter.sortOption, mediaFilter),
        )
        _uiState.value = state.copy(
            categories = emptyList(), categoryAvailability = NO_AVAILABILITY,
            mediaFilter = mediaFilter, discoverFilter = filter,
        )
        refreshFeed(false)
        reloadDiscover(false)
    }

    /**
     * The transform cannot change the media type, because it is always reset to the state's
     * mediaFilter. A result equal to the current filter is a no-op.
     */
    fun updateFilter(transform: (DiscoverFilter) -> DiscoverFilter) {
        val state = _uiState.value
        val filter = transform(state.discoverFilter).copy(mediaFilter = state.mediaFilter)
        if (filter == state.discoverFilter) return
        // An active filter replaces a special category. Clearing the category leaves the feed out
        // of date, so a reset is marked.
        val clearSpecial = filter.isActive() && state.specialCategory != null
        _uiState.value = state.copy(
            specialCategory = if (clearSpecial) null else state.specialCategory,
            discoverFilter = filter,
        )
        if (clearSpecial) feedResetPending = true
        // The feed reloads only after the filter has been cleared and a reset is pending. The grid
        // always reloads, and for an inactive filter that just empties it.
        if (!filter.isActive() && feedResetPending) refreshFeed(false)
        reloadDiscover(false)
    }

    /**
     * Called on each text change. Stored text shorter than two trimmed characters clears the
     * results with no search. For example, "d" clears everything, while "du" launches
     * delayedSearchCoroutine.
     */
    fun setSearchQuery(newQuery: String) {
        // Every edit also resets the smart-result state, so the previous smart title does not stay
        // over new text.
        queryJob?.cancel()
        _uiState.value = _uiState.value.copy(
            query = newQuery, error = null, searchCompleted = false, notice = null, isRefreshing = false,
            smartQueryTitle = null, smartResults = emptyList(), showingSmartResults = false,
            smartAvailabilityMode = SourceCheckMode.DISABLED, smartAvailabilityStatus = AvailabilityStatus.DISABLED,
        )
        if (newQuery.trim().length < 2) {
            // Only a fully emptied query resets the seed fields. A one-character query keeps them.
            if (newQuery.trim().isEmpty()) {
                cachedKey = ""
                popularSeeds = emptyList()
                cachedRowsKey = ""
                recentSeeds = emptyList()
            }
            _uiState.value = _uiState.value.copy(
                isSearching = false, results = emptyList(), movieResults = emptyList(),
                showResults = emptyList(), personRows = emptyList(), searchAvailability = NO_AVAILABILITY,
                error = null, searchCompleted = false, notice = null, isRefreshing = false,
                smartQueryTitle = null, smartResults = emptyList(), showingSmartResults = false,
                smartAvailabilityMode = SourceCheckMode.DISABLED, smartAvailabilityStatus = AvailabilityStatus.DISABLED,
            )
            // A search already in flight for the older, longer text is stopped so its results
            // cannot come back.
            searchJob?.cancel()
            return
        }
        searchJob?.cancel()
        searchJob = viewModelScope.launch { delayedSearchCoroutine(this@CatalogViewModel) }
    }

    /**
     * Without a user this does nothing. The lists are emptied first so the previous ones are not
     * shown while the new load runs.
     */
    fun loadUserLists() {
        val currentUserId = userId ?: return
        _uiState.update { it.copy(userLists = emptyList()) }
        viewModelScope.launch {
            val lists = userSyncRepository.userLists(currentUserId)
            _uiState.update { it.copy(userLists = lists) }
        }
    }

    /**
     * Builds up to five rows from the first 120 items of the religion editorial catalog, sorted by
     * popularity. Each row gets its own order and date window, and buildReligionRow limits each
     * row to 20 items.
     */
    private suspend fun loadReligionRows(
        today: String,
        yearStart: String,
        recentStart: String,
        failed: AtomicBoolean,
        filterAvailability: Boolean,
    ): List<RowLoadResult> {
        try {
            val catalog = religionCatalog.value
                ?: throw IllegalStateException("Catálogo editorial de Religião e fé não encontrado")
            val page = mediaRepository.loadEditorialCatalog(catalog, 0, 120, filterAvailability, SortOrder.POPULARITY, false)
            val seen = HashSet<Pair<MediaType, Int>>()
            // Keeps the first entry for each type and id pair. HashSet.add returns false for
            // duplicates.
            val unique = page.items.filter { seen.add(it.type to it.id) }
            // With no lower bound, this keeps every item released up to today, plus items whose
            // date cannot be determined.
            val released = unique.filter { isWithinRange(it, null, today) }
            val trending = released.sortedByDescending { it.popularity }
            val topRated = released.sortedWith(compareByDescending<MediaItem> { it.rating }.thenByDescending { it.popularity })
            // compareByDescending puts items without a release date last.
            val newest = released.sortedWith(compareByDescending<MediaItem> { releaseDateOf(it) })
            val popularThisYear = trending.filter { isWithinRange(it, yearStart, today) }
            val recent = newest.filter { isWithinRange(it, recentStart, today) }
            // Skips the 20 best-rated items, or only 10 when that leaves nothing. With 25 released
            // items the row gets items 21–25, with 15 it gets 11–15, and with 8 it is empty and
            // the row is null.
            val hiddenGems = topRated.drop(20).ifEmpty { topRated.drop(10) }
            return listOf(
                buildReligionRow(page, "Em alta", trending, "trending"),
                buildReligionRow(page, "Populares do ano", popularThisYear, "year"),
                buildReligionRow(page, "Mais bem avaliados", topRated, "rating"),
                buildReligionRow(page, "Lançamentos", recent, "recent"),
                buildReligionRow(page, "Joias escondidas", hiddenGems, "hidden"),
            )
        } catch (e: Exception) {
            // Cancellation is rethrown so the coroutine still stops. Any other failure sets the
            // shared flag and gives no rows.
            if (e is CancellationException) throw e
            failed.set(true)
            return emptyList()
        }
    }

    /**
     * Loads one feed row of up to 20 discover items for a media type and an optional genre, then
     * applies the availability filter. Returns null on failure, and a result with a null row when
     * nothing was found.
     */
    private suspend fun loadCategoryRow(
        title: String,
        mediaFilter: MediaFilter,
        genre: GenreOption?,
        sortBy: String?,
        minVoteCount: Int?,
        variant: String,
        page: Int,
        dateTo: String?,
        dateFrom: String?,
        kidsMode: Boolean,
        failed: AtomicBoolean?,
        filterAvailability: Boolean,
    ): RowLoadResult? {
        try {
            val movieGenres = genre?.movieGenreId?.toString()
            val tvGenres = genre?.tvGenreId?.toString()
            val movieKeywords = genre?.movieKeywordId?.toString()
            val tvKeywords = genre?.tvKeywordId?.toString()
            val items: List<MediaItem> = when (mediaFilter) {
                // For ALL, movies and shows are fetched concurrently in this scope and then
                // interleaved. A failure in either one fails the whole row.
                MediaFilter.ALL -> coroutineScope {
                    val movies = async {
                        // A genre with no movie genre or keyword id has no movie side, so that
                        // half is empty and no request is made.
                        if (genre != null && genre.movieGenreId == null && genre.movieKeywordId == null) emptyList()
                        else fetchDiscoverItems(page, sortBy, minVoteCount, variant, dateFrom, dateTo, kidsMode, MediaType.MOVIE, movieGenres, movieKeywords)
                    }
                    val shows = async {
                        if (genre != null && genre.tvGenreId == null && genre.tvKeywordId == null) emptyList()
                        else fetchDiscoverItems(page, sortBy, minVoteCount, variant, dateFrom, dateTo, kidsMode, MediaType.TV, tvGenres, tvKeywords)
                    }
                    interleave(movies.await(), shows.await())
                }
                MediaFilter.MOVIES -> {
                    if (genre != null && genre.movieGenreId == null && genre.movieKeywordId == null) emptyList()
                    else fetchDiscoverItems(page, sortBy, minVoteCount, variant, dateFrom, dateTo, kidsMode, MediaType.MOVIE, movieGenres, movieKeywords)
                }
                MediaFilter.TV_SHOWS -> {
                    if (genre != null && genre.tvGenreId == null && genre.tvKeywordId == null) emptyList()
                    else fetchDiscoverItems(page, sortBy, minVoteCount, variant, dateFrom, dateTo, kidsMode, MediaType.TV, tvGenres, tvKeywords)
                }
                MediaFilter.ANIME -> {
                    if (genre != null && genre.tvGenreId == null && genre.tvKeywordId == null) emptyList()
                    else fetchDiscoverItems(
                        page, sortBy, minVoteCount, variant, dateFrom, dateTo, kidsMode, MediaType.TV,
                        if (tvGenres != null && tvGenres != "16") "16,$tvGenres" else "16",
                        listOfNotNull("210024", tvKeywords).joinToString(","),
                    )
                }
            }
            val result = mediaRepository.applyAvailability(items, filterAvailability)
            val rowItems = result.items.take(20).takeIf { it.isNotEmpty() }
            val row = if (rowItems != null) {
                // The row id joins the filter, title, genre id, variant and page. For example,
                // MOVIES, "Ação", no genre, variant "v" and page 1 give "MOVIES_Ação_null_v_1".
                Category("${mediaFilter}_${title}_${genre?.id}_${variant}_$page", title, rowItems)
            } else null
            return RowLoadResult(row, result.availabilityMode, result.availabilityStatus)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            failed?.set(true)
            return null
        }
    }

    private suspend fun loadSpecialRow(
        title: String,
        category: SpecialCategory,
        sortBy: String,
        minVoteCount: Int,
        page: Int,
        dateFrom: String?,
        dateTo: String?,
        failed: AtomicBoolean?,
        filterAvailability: Boolean,
    ): RowLoadResult? {
        try {
            // Every special category except religion is loaded through the repository, sorted
            // locally, limited to 60 items, filtered for availability and cut to a 20-item row.
            if (category != SpecialCategory.RELIGION_AND_FAITH) {
                val loaded = coroutineScope {
                    mediaRepository.loadSpecialCategory(category, sortBy, minVoteCount, page, dateTo, dateFrom)
                }
                val sorted = sortBySortParam(sortBy, loaded).take(60)
                val result = mediaRepository.applyAvailability(sorted, filterAvailability)
                val rowItems = result.items.take(20).takeIf { it.isNotEmpty() }
                val row = rowItems?.let { Category("special_${category.key}_${title}_$page", title, it) }
                return RowLoadResult(row, result.availabilityMode, result.availabilityStatus)
            }
            val catalog = religionCatalog.value
                ?: throw IllegalStateException("Catálogo editorial de Religião e fé não encontrado")
            // Religion rows map the sort request onto the catalog's order. The title "Lançamentos"
            // always means newest first, and any "vote_average…" sort means rating.
            val sort = when {
                title == "Lançamentos" -> SortOrder.RECENT
                sortBy.startsWith("vote_average") -> SortOrder.RATING
                else -> SortOrder.POPULARITY
            }
            // Every page after the first starts at offset 20. Page 2 and page 3 therefore read the
            // same slice.
            val offset = if (page > 1) 20 else 0
            val catalogPage = mediaRepository.loadEditorialCatalog(catalog, offset, 60, filterAvailability, sort, false)
            // The date window is applied after loading, so a row can hold fewer than 20 items even
            // when the catalog has more.
            val rowItems = catalogPage.items.filter { isWithinRange(it, dateFrom, dateTo) }
                .take(20)
                .takeIf { it.isNotEmpty() }
            val row = rowItems?.let { Category("special_${category.key}_${title}_$page", title, it) }
            return RowLoadResult(row, catalogPage.availabilityMode, catalogPage.availabilityStatus)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            failed?.set(true)
            return null
        }
    }

    /**
     * Re-checks availability for the given feed items on the IO dispatcher. It merges a true or
     * false flag per "TYPE_id" key into categoryAvailability, adding to earlier entries rather
     * than replacing them.
     */
    private suspend fun checkAvailability(items: List<MediaItem>, token: Long) {
        withContext(Dispatchers.IO) {
            val available = mediaRepository.applyAvailability(items, true).items.map { "${it.type}_${it.id}" }.toSet()
            val checked = items.associate { "${it.mediaType}_${it.id}" to ("${it.mediaType}_${it.id}" in available) }
            // Flags computed for a feed load that has since been replaced are discarded.
            if (contentGuard.isCurrent(token)) {
                _uiState.update { it.copy(categoryAvailability = it.categoryAvailability + checked) }
            }
        }
    }

    /**
     * Checks at most 30 new, unique titles. Queries of two or more characters use the search map,
     * and shorter ones use the feed map, both for skipping known keys and for the merge.
     */
    private fun checkSearchAvailability(items: List<MediaItem>, query: String, language: String, token: Long) {
        val state = _uiState.value
        val known = if (query.length >= 2) state.searchAvailability else state.categoryAvailability
        val seen = HashSet<Pair<MediaType, Int>>()
        val pending = items.filter { seen.add(it.mediaType to it.id) }
            .filter { !known.containsKey("${it.mediaType}_${it.id}") }
            .take(30)
        // When every title is already known, no job is launched.
        if (pending.isEmpty()) return
        viewModelScope.launch(Dispatchers.IO) {
            val available = mediaRepository.applyAvailability(pending, true).items.map { "${it.type}_${it.id}" }.toSet()
            if (!searchGuard.isCurrent(token)) return@launch
            val checked = pending.associate { "${it.mediaType}_${it.id}" to ("${it.mediaType}_${it.id}" in available) }
            _uiState.update {
                if (query.length >= 2) it.copy(searchAvailability = it.searchAvailability + checked)
                else it.copy(categoryAvailability = it.categoryAvailability + checked)
            }
        }
    }

    /**
     * Fills the feed with a single kids row from an empty-query search in the given section. The
     * write is dropped if the profile stopped being a kids profile or a newer feed load started.
     */
    private suspend fun loadKidsFeed(token: Long, section: String) {
        val result = kidsContentRepository.search(40, "", section, null)
        if (contentGuard.isCurrent(token) && isKidsProfile) {
            val seen = HashSet<Pair<MediaType, Int>>()
            val unique = result.items.filter { seen.add(it.type to it.id) }
            val rows = if (unique.isNotEmpty()) {
                listOf(Category("kids_discover_$section", "Conteúdo para crianças", unique))
            } else emptyList()
            // Availability is reset before the background check fills it in again. The
            // repository's message becomes the screen notice.
            _uiState.value = _uiState.value.copy(
                error = null, searchCompleted = false, categories = rows, categoryAvailability = NO_AVAILABILITY,
                isLoading = false, availabilityMode = SourceCheckMode.DISABLED,
                availabilityStatus = AvailabilityStatus.READY, notice = result.message, isRefreshing = false,
            )
            if (unique.isNotEmpty()) {
                viewModelScope.launch(Dispatchers.IO) { checkAvailability(unique, token) }
            }
        }
    }

    /**
     * Caches only results that found something. The key is trimmed and lowercased, so "pt-BR|Duna"
     * is stored as "pt-br|duna", and a blank key is skipped.
     */
    private fun cacheSearchResults(query: String, results: SearchResults) {
        if (results.items.isNotEmpty() || results.people.isNotEmpty()) {
            val key = languageKey(query)
            val fetchedAt = results.fetchedAt
            val normalizedKey = key.trim().lowercase(Locale.US)
            if (!normalizedKey.isBlank()) {
                // Writes hold the cache's own lock, because searches from different coroutines can
                // land at the same time.
                synchronized(searchCache.lock) {
                    searchCache.entries.put(normalizedKey, CachedSearch(results, fetchedAt))
                }
            }
        }
    }

    /**
     * Sorts by match rank first, from exact title (0) through prefix (1) and substring or all
     * query words (2) to no match (3). Within a rank, higher score comes first.
     */
    private fun rankByRelevance(query: String, items: List<MediaItem>): ArrayList<MediaItem> {
        val normalizedQuery = normalizeTitle(query)
        // For "star wars" the words are "star" and "wars". A title holding both in any order, such
        // as "wars of the star", gets rank 2.
        val tokens = normalizedQuery.split(" ")
        val scored = ArrayList<Pair<MediaItem, RelevanceScore>>(items.size)
        for (item in items) {
            val normalizedTitle = normalizeTitle(item.title)

            val rank = when {
                normalizedTitle == normalizedQuery -> 0
                normalizedTitle.startsWith(normalizedQuery) -> 1
                normalizedTitle.contains(normalizedQuery) -> 2
                tokens.all { normalizedTitle.contains(it) } -> 2
                else -> 3
            }

            // Genre ids 99 and 10763 count as documentary here. Such items keep only 5% of their
            // popularity, so 200 becomes 10.
            val isDocumentary = item.genreIds.contains(99) || item.genreIds.contains(10763)
            val lowerTitle = item.title.lowercase(Locale.ROOT)
            val isExtra = lowerTitle.contains("making of") || lowerTitle.contains("behind the") ||
                lowerTitle.contains("featurette") || lowerTitle.contains("special")
            // Documentaries and behind-the-scenes extras are pushed down.
            val score = if (!isDocumentary && !isExtra) item.popularity else item.popularity * 0.05F

            // The year is stored in the score, but the sort below orders only by rank and score.
            scored.add(item to RelevanceScore(score, rank, item.year.toIntOrNull() ?: 0))
        }

        // sortedWith is stable, so items with equal rank and score keep the order the search
        // returned.
        val sorted = scored.sortedWith(
            compareBy<Pair<MediaItem, RelevanceScore>> { it.second.rank }.thenByDescending { it.second.score },
        )
        return sorted.mapTo(ArrayList(sorted.size)) { it.first }
    }

    /**
     * One row per matched person, keyed "person_<id>", holding that person's titles in the order
     * received.
     */
    private fun toPersonRows(people: List<PersonMediaSearchResult>): List<Category> =
        people.map { Category("person_${it.id}", it.name, it.items) }

    /**
     * Wraps up to 20 items as a religion row with a fixed id suffix. An empty list gives a null
     * row, but the page's availability mode and status are still returned.
     */
    private fun buildReligionRow(
        page: CategoryPageResult,
        title: String,
        items: List<MediaItem>,
        suffix: String,
    ): RowLoadResult {
        val rowItems = items.take(20).takeIf { it.isNotEmpty() }
        val row = rowItems?.let { Category("special_religion_and_faith_$suffix", title, it) }
        return RowLoadResult(row, page.availabilityMode, page.availabilityStatus)
    }

    /**
     * Requests one discover page of a single type and returns only its items. dateFrom is passed
     * in two argument positions of the request.
     */
    private suspend fun fetchDiscoverItems(
        page: Int,
        sortBy: String?,
        minVoteCount: Int?,
        variant: String,
        dateFrom: String?,
        dateTo: String?,
        kidsMode: Boolean,
        type: MediaType,
        genres: String?,
        keywords: String?,
    ): List<MediaItem> = mediaRepository.discover(
        DiscoverPageRequest(
            type, page, sortBy, genres, keywords, minVoteCount, null, variant, null, null,
            dateFrom, dateTo, dateFrom, null, kidsMode,
        ),
    ).items

    /**
     * Gives an item's release date. A blank date falls back to January 1 of the year's first four
     * digits, so "2021" becomes 2021-01-01. Text that no format accepts gives null.
     */
    private fun releaseDateOf(item: MediaItem): Date? {
        val raw = item.releaseDate?.trim() ?: ""
        if (raw.isBlank()) {
            val year = item.year.take(4).toIntOrNull() ?: return null
            return GregorianCalendar(year, 0, 1).time
        }
        // New formatters are made on each call because SimpleDateFormat is not thread-safe and
        // these calls can run on pooled threads.
        val formats = listOf(
            SimpleDateFormat("yyyy-MM-dd", Locale.US),
            SimpleDateFormat("d 'de' MMM 'de' yyyy", Locale("pt", "BR")),
        )
        for (format in formats) {
            // Strict parsing rejects out-of-range values such as month 13 instead of rolling them
            // over.
            format.isLenient = false
            val date = runCatching { format.parse(raw) }.getOrNull()
            if (date != null) return date
        }
        return null
    }

    /**
     * Bounds are inclusive. With "to" set to "2024-06-30", an item dated 2024-06-30 parses to the
     * same midnight and is kept. A bound that does not parse is ignored.
     */
    private fun isWithinRange(item: MediaItem, from: String?, to: String?): Boolean {
        if (from == null && to == null) return true
        val date = releaseDateOf(item)
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        format.isLenient = false
        val fromDate = from?.let { runCatching { format.parse(it) }.getOrNull() }
        val toDate = to?.let { runCatching { format.parse(it) }.getOrNull() }
        // A release date that parses, or an empty date with a usable year, is compared as a full
        // date.
        if (date != null) {
            return !((fromDate != null && date.before(fromDate)) || (toDate != null && date.after(toDate)))
        }
        // Without a parseable date, fall back to comparing years.
        val year = item.year.take(4).toIntOrNull() ?: return true
        // This point is reached only for a release date that is present but unparseable. With date
        // "TBA", year "2023" and from "2024-01-01", the item is excluded.
        val fromYear = from?.take(4)?.toIntOrNull()
        val toYear = to?.take(4)?.toIntOrNull()
        return !((fromYear != null && year < fromYear) || (toYear != null && year > toYear))
    }

    /**
     * For example, "Star Wars: Andor" becomes "star wars andor" and "Tom & Jerry" becomes "tom and
     * jerry". Double spaces are replaced in one pass, so a run of three spaces still leaves two.
     */
    private fun normalizeTitle(title: String): String {
        return title.lowercase(Locale.ROOT)
            .replace("&", "and")
            .replace("'", "")
            .replace(":", " ")
            .replace("  ", " ")
            .trim()
    }

    /**
     * The alternatives are inserted into the regex as written, so callers pass regex alternations
     * such as "movies?|films?".
     */
    private fun matchesWord(text: String, alternatives: String): Boolean =
        Regex("\\b(?:$alternatives)\\b").containsMatchIn(text)

    /**
     * Smart mode counts only smart results. Otherwise any titles, shows or person rows count as
     * results.
     */
    private fun hasResults(state: SearchState): Boolean {
        val empty = if (state.showingSmartResults) state.smartResults.isEmpty()
        else state.movieResults.isEmpty() && state.showResults.isEmpty() && state.personRows.isEmpty()
        return !empty
    }

    /**
     * Fills the discover grid for one filter, page by page. It stops as soon as 12 new items have
     * been added, after five rounds, when every type has no more pages, or on the first failed
     * page.
     */
    private suspend fun fetchStreamSources(token: Long, filter: DiscoverFilter, refresh: Boolean) {
        _uiState.update { it.copy(isDiscoverLoading = true, discoverError = false) }
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        // A failed watched-ids load falls back to empty sets, so nothing is hidden or marked.
        // Cancellation is still rethrown.
        val watched = runCatching {
            withContext(Dispatchers.IO) { userSyncRepository.watchedIds() }
        }.getOrElse { e ->
            if (e is CancellationException) throw e
            WatchedIds(emptySet(), emptySet())
        }

        var rounds = 0
        var failed = false
        var added = 0
        // Keep fetching pages until enough new items arrived or the round limit is hit.
        while (added < 12 && rounds < 5) {
            val paging = loadedPages
            // Only types that still have pages are requested. When none are left, the loop ends
            // without a request.
            val pendingTypes = paging.nextPages.keys.filter { it !in paging.exhausted }
            if (pendingTypes.isEmpty()) break

            val pages = withContext(Dispatchers.IO) {
                pendingTypes.associateWith { type ->
                    runCatching { mediaRepository.discoverPage(filter, type, paging.nextPages[type] ?: 1, today) }
                }
            }
            // A reload during the fetch makes this token old, and the job stops without touching
            // the state.
            if (!pageCounter.isCurrent(token)) return

            // A failure for any type discards the whole round. Paging is not advanced, so the same
            // pages are requested on the next call.
            val next = if (pages.values.any { it.isFailure }) null else {
                val nextPages = paging.nextPages.toMutableMap()
                val exhausted = paging.exhausted.toMutableSet()
                for ((type, result) in pages) {
                    val page = result.getOrNull()
                    if (page == null) {
                        exhausted.add(type)
                    } else {
                        // The next page is one past the page the repository reported, not one past
                        // the page requested.
                        nextPages[type] = page.page + 1
                        if (!page.hasMore) exhausted.add(type)
                    }
                }
                DiscoverPaging(nextPages, exhausted)
            }
            if (next == null) {
                failed = true
                break
            }
            loadedPages = next

            val movies = pages[MediaType.MOVIE]?.getOrNull()?.items ?: emptyList()
            val shows = pages[MediaType.TV]?.getOrNull()?.items ?: emptyList()
            val merged = interleave(movies, shows)
            // Hides watched titles using the movie ids for movies and the show ids for everything
            // else.
            val visible = if (filter.hideWatched) {
                merged.filter { item ->
                    !(if (item.type == MediaType.MOVIE) watched.movieIds else watched.showIds).contains(item.id)
                }
            } else merged

            val result = withContext(Dispatchers.IO) { mediaRepository.applyAvailability(visible, refresh) }
            if (!pageCounter.isCurrent(token)) return

            // Items already in the grid are skipped, so pages that overlap earlier ones add only
            // new entries.
            val existing = _uiState.value.discoverItems.mapTo(HashSet()) { it.type to it.id }
            // Only movies are marked as watched here; watched shows are hidden or left unmarked.
            val fresh = result.items.filter { (it.type to it.id) !in existing }.map { item ->
                if (item.type == MediaType.MOVIE && watched.movieIds.contains(item.id)) item.copy(isWatched = true) else item
            }
            added = fresh.size + added
            rounds++
            _uiState.update {
                it.copy(
                    discoverItems = it.discoverItems + fresh,
                    discoverAvailabilityMode = result.availabilityMode,
                    discoverAvailabilityStatus = result.availabilityStatus,
                )
            }
        }

        if (pageCounter.isCurrent(token)) {
            _uiState.update { state ->
                val paging = loadedPages
                // The end is reached only after a run with no failures in which every type is
                // exhausted. A failure leaves the end open and sets discoverError.
                val endReached = !failed && paging.nextPages.keys.all { it in paging.exhausted }
                state.copy(isDiscoverLoading = false, discoverEndReached = endReached, discoverError = failed)
            }
        }
    }

    fun loadMore() {
        val state = _uiState.value
        // More pages are loaded only for an active filter that has not reached the end.
        if (state.discoverFilter.isActive() && !state.discoverEndReached) {
            val job = loadJob
            // A load already running blocks a second one. A filter whose cacheKey changed since
            // the last reload must go through reloadDiscover first.
            if ((job == null || !job.isActive) && state.discoverFilter.cacheKey() == pageKey) {
                // Takes the current token without incrementing it, so it stays valid until the
                // next reloadDiscover.
                val token = pageCounter.counter.get()
                loadJob = viewModelScope.launch { fetchStreamSources(token, state.discoverFilter, false) }
            }
        }
    }

    /**
     * Restarts the grid from page 1 for each media type of the current filter. Incrementing the
     * token makes any in-flight fetchStreamSources drop its results.
     */
    fun reloadDiscover(refresh: Boolean) {
        loadJob?.cancel()
        val token = pageCounter.counter.incrementAndGet()
        val filter = _uiState.value.discoverFilter
        pageKey = filter.cacheKey()
        loadedPages = DiscoverPaging(mediaTypesFor(filter.mediaFilter).associateWith { 1 }, emptySet())
        // An inactive filter only empties the grid; nothing is requested.
        if (!filter.isActive()) {
            _uiState.update {
                it.copy(discoverItems = emptyList(), isDiscoverLoading = false, discoverEndReached = false, discoverError = false)
            }
            return
        }
        _uiState.update {
            it.copy(discoverItems = emptyList(), isDiscoverLoading = true, discoverEndReached = false, discoverError = false)
        }
        loadJob = viewModelScope.launch { fetchStreamSources(token, filter, refresh) }
    }

    /**
     * An empty grid starts from scratch, and a grid that already has items loads its next pages.
     */
    fun loadDiscoverOrMore(refresh: Boolean) {
        if (_uiState.value.discoverItems.isEmpty()) {
            reloadDiscover(refresh)
            return
        }
        loadMore()
    }

    /**
     * Reloads the feed rows, using a FeedCache snapshot when one is fresh enough. A new token
     * cancels the effect of earlier loads and availability checks.
     */
    fun refreshFeed(force: Boolean) {
        feedResetPending = false
        contentJob?.cancel()
        val token = contentGuard.counter.incrementAndGet()
        val state = _uiState.value
        val currentUserId = userId
        // Only non-kids profiles with a user get a cache key. For example, user "u1", language
        // "en-US", type ALL and no genre, language or special category give "u1|en-US|ALL|||".
        val feedKey = if (!isKidsProfile && currentUserId != null) {
            val language = mediaRepository.contentLanguage()?.trim()?.takeIf { !it.isBlank() } ?: "en-US"
            val filter = listOf(
                state.mediaFilter.name,
                state.genre?.id?.toString() ?: "",
                state.language?.code ?: "",
                state.specialCategory?.name ?: "",
            ).joinToString("|")
            "$currentUserId|$language|$filter"
        } else null
        // A forced refresh skips reading the cache, but its key is still computed.
        val cacheKey = if (force) null else feedKey

        // Cached feeds older than 45 minutes are dropped.
        val snapshot: FeedSnapshot? = if (cacheKey != null) {
            // The snapshot is removed once it is 45 minutes (2700000 ms) old, or when its age is
            // negative.
            val now = System.currentTimeMillis()
            synchronized(FeedCache) {
                val cached = FeedCache.snapshots[cacheKey]
                if (cached != null && now - cached.savedAt in 0L until 2700000L) {
                    cached
                } else {
                    if (cached != null) FeedCache.snapshots.remove(cacheKey)
                    null
                }
            }
        } else null

        if (snapshot != null) {
            feedStale = false
            _uiState.value = state.copy(
                error = null, categories = snapshot.rows, isLoading = false,
                availabilityMode = snapshot.availabilityMode, availabilityStatus = snapshot.availabilityStatus,
            )
            // The snapshot's rows stay on screen. Only a snapshot younger than five minutes whose
            // availability is READY or DISABLED avoids the full reload below.
            val age = System.currentTimeMillis() - snapshot.savedAt
            // Snapshots younger than five minutes with settled availability skip the full reload.
            if (age in 0L until 300000L &&
                (snapshot.availabilityStatus == AvailabilityStatus.READY || snapshot.availabilityStatus == AvailabilityStatus.DISABLED)
            ) {
                // The fresh snapshot's rows only need their availability checked again under the
                // new token.
                contentJob = viewModelScope.launch { checkAvailability(snapshot.rows.flatMap { it.items }, token) }
                return
            }
        } else {
            // Without a snapshot, the screen shows loading until the rows arrive.
            _uiState.value = state.copy(error = null, isLoading = true)
        }

        var hadCache = snapshot != null
        contentJob = viewModelScope.launch {
            if (isKidsProfile) {
                // Kids profiles load their single row instead of the regular feed rows.
                loadKidsFeed(token, state.kidsSection.orEmpty())
                return@launch
            }
            // Loads from the state captured before the launch, so later filter changes trigger
            // their own refreshFeed rather than affecting this one.
            val rows = mediaRepository.loadFeedRows(state, force)
            if (!contentGuard.isCurrent(token)) return@launch
            hadCache = false
            _uiState.update { it.copy(categories = rows, isLoading = false) }
            // Runs after the rows are shown, still tied to this load's token.
            checkAvailability(rows.flatMap { it.items }, token)
        }
    }

    companion object {
        /**
         * Matches keys that start with "tv:<digits>:" and captures the digits. For "tv:42:s1",
         * group 1 is "42".
         */
        @JvmField
        val TV_KEY_PATTERN = Regex("^tv:(\\d+):")

        /*
         * The private suspend functions above in the static form their accessors take (the view
         * model first), under the names the decompiled continuations that re-enter them call.
         */

        /** [loadKidsFeed] (SearchContinuation re-enters it as loadKidsContent). */
        @JvmStatic
        suspend fun loadKidsContent(viewModel: CatalogViewModel, token: Long, section: String) =
            viewModel.loadKidsFeed(token, section)

        /** [loadCategoryRow] (StateLoadContinuation re-enters it as loadState). */
        @JvmStatic
        suspend fun loadState(
            viewModel: CatalogViewModel,
            title: String,
            mediaFilter: MediaFilter,
            genre: GenreOption?,
            sortBy: String?,
            minVoteCount: Int?,
            variant: String,
            page: Int,
            dateTo: String?,
            dateFrom: String?,
            kidsMode: Boolean,
            failed: AtomicBoolean?,
            filterAvailability: Boolean,
        ): RowLoadResult? = viewModel.loadCategoryRow(
            title, mediaFilter, genre, sortBy, minVoteCount, variant, page, dateTo, dateFrom, kidsMode, failed,
            filterAvailability,
        )

        /** [loadSpecialRow] (PanelSearchContinuation re-enters it as loadSearch). */
        @JvmStatic
        suspend fun loadSearch(
            viewModel: CatalogViewModel,
            title: String,
            category: SpecialCategory,
            sortBy: String,
            minVoteCount: Int,
            page: Int,
            dateFrom: String?,
            dateTo: String?,
            failed: AtomicBoolean?,
            filterAvailability: Boolean,
        ): RowLoadResult? = viewModel.loadSpecialRow(
            title, category, sortBy, minVoteCount, page, dateFrom, dateTo, failed, filterAvailability,
        )

        /** [loadReligionRows] (SearchRepositoryContinuation re-enters it as buildHomeRows). */
        @JvmStatic
        suspend fun buildHomeRows(
            viewModel: CatalogViewModel,
            today: String,
            yearStart: String,
            recentStart: String,
            failed: AtomicBoolean,
            filterAvailability: Boolean,
        ): List<RowLoadResult> = viewModel.loadReligionRows(today, yearStart, recentStart, failed, filterAvailability)

        /** [fetchDiscoverItems] (PanelLoadContinuation re-enters it as loadPanel). */
        @JvmStatic
        suspend fun loadPanel(
            viewModel: CatalogViewModel,
            page: Int,
            sortBy: String?,
            minVoteCount: Int?,
            variant: String,
            dateFrom: String?,
            dateTo: String?,
            kidsMode: Boolean,
            type: MediaType,
            genres: String?,
            keywords: String?,
        ): List<MediaItem> = viewModel.fetchDiscoverItems(
            page, sortBy, minVoteCount, variant, dateFrom, dateTo, kidsMode, type, genres, keywords,
        )

        /** [TV_KEY_PATTERN] (a watched episode key's show id) under the name WatchedIdsLambda reads. */
        @JvmField
        val TV_ID_REGEX: Regex = TV_KEY_PATTERN
    }

    /** The watched titles fetchStreamSources hides or marks (`userSyncRepository.watchedIds()`): WatchedIdsLambda's body. */
    private suspend fun UserSyncManager.watchedIds(): WatchedIds = WatchedIdsLambda(this@CatalogViewModel).invokeSuspend()
}
