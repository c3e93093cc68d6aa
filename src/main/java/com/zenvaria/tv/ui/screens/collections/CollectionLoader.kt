/*
 * Turns a catalog id into a CatalogConfig and starts loading its tabs. selectCollection decodes
 * the id, clears the retry counters, jobs and cached tab data left from the previous selection,
 * and then resolves the collection. It first looks in the repository's catalogs. Failing that, it
 * builds a franchise catalog from a "tmdb_collection:" id, or a network or studio catalog from a
 * "tmdb_network:" or "tmdb_company:" id. A network or studio catalog is filled in by a TMDB owner
 * probe that may take at most 3.5 s. The resolved collection is then published with its sort
 * order, tab flags and years, and the initial tab's load and prefetch are launched in the caller's
 * scope.
 */
package com.zenvaria.tv.ui.screens.collections

import com.zenvaria.tv.data.model.CatalogConfig
import com.zenvaria.tv.data.model.CatalogKind
import com.zenvaria.tv.data.model.CatalogRowType
import com.zenvaria.tv.data.model.CatalogSource
import com.zenvaria.tv.data.model.CollectionSourceConfig
import com.zenvaria.tv.data.model.CollectionSourceType
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.model.PosterShape
import com.zenvaria.tv.data.model.SortOrder
import com.zenvaria.tv.data.model.TmdbOwnerProbe
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * When the probe times out it yields null, and ownerCatalog still builds a catalog, only without
 * media types, hero image or description.
 */
private val TMDB_COLLECTION_OWNER_TIMEOUT_MS = 3_500L

internal suspend fun CollectionsViewModel.selectCollection(
    scope: CoroutineScope,
    catalogId: String,
    lastClicked: Boolean
) {
    val decoded = CollectionsViewModel.decodeQuery(catalogId)
    val matchesQueryOwner = activeQuery == decoded
    if (!matchesQueryOwner) {
        // Different query: cancel the previous query's load and reset its retry counter.
        loadJob?.cancel()
        loadJob = null
        activeQuery = decoded
        activeQueryRetries = 0
    }
    // The query retry count survives only when a clicked request repeats the same query; any other
    // call, or a new query, starts the count again from 0.
    if (!lastClicked || lastQuery != decoded) {
        lastQuery = decoded
        queryRetryCount = 0
    }
    val current = mutableUiState.value
    val sameQuery = current.selectedCollection?.id == decoded
    val isLoading = current.isLoadingMovies ||
        current.isLoadingSeries ||
        current.isLoadingMoreMovies ||
        current.isLoadingMoreSeries
    val alreadyLoaded = current.hasLoadedMovies || current.hasLoadedSeries
    // A call that is not a click, for the collection already shown, returns early while that
    // collection is loading or after either tab has loaded; a clicked call always reloads.
    if (!lastClicked && sameQuery && (isLoading || alreadyLoaded)) return

    cancelAllTabJobs()
    // Years are read from the old state before it is replaced, and they are kept only when the
    // same collection is selected again.
    val preservedYears = if (sameQuery) {
        Pair(current.selectedYearMovies, current.selectedYearSeries)
    } else {
        Pair(null, null)
    }

    // An empty loading state is published first, so the previous collection is no longer shown
    // while the lookup below runs.
    mutableUiState.value = CollectionsUiState(
        isLoadingMovies = true,
        isLoadingSeries = true
    )
    scheduledRefreshJobs.values.forEach { it.cancel() }
    scheduledRefreshJobs.clear()
    tabGenerations.clear()
    retryNotBefore.clear()
    retryAttempts.clear()
    listJobs?.cancel()
    listJobs = null
    resetTabState(CollectionCategory.MOVIES)
    resetTabState(CollectionCategory.SERIES)
    clearAllTabData()
    sortOrder = SortOrder.RECENT

    // Known catalogs first, then ids that describe a TMDB collection, network or company.
    val collection = catalogRepository.getCatalogs()
        .firstOrNull { it.id == decoded || it.id == catalogId }
        ?: tmdbCollectionCatalog(decoded)
        ?: resolveOwnerCatalog(decoded, catalogId)

    // Reached when no catalog matches and the id is neither a valid collection id nor an owner id,
    // or when the owner id is used while TMDB is disabled.
    if (collection == null) {
        mutableUiState.value = CollectionsUiState(
            isLoadingMovies = false,
            isLoadingSeries = false,
            collectionNotFound = true
        )
        return
    }

    // Franchises, networks and studios sort by popularity, and every other row type sorts by
    // recent.
    val collectionSortOrder = when (collection.rowType) {
        CatalogRowType.FRANCHISE,
        CatalogRowType.NETWORK,
        CatalogRowType.STUDIO -> SortOrder.POPULARITY
        else -> SortOrder.RECENT
    }
    sortOrder = collectionSortOrder
    mutableUiState.value = CollectionsUiState(
        selectedCollection = collection,
        hasMovies = collectionHasCategory(collection, CollectionCategory.MOVIES),
        hasSeries = collectionHasCategory(collection, CollectionCategory.SERIES),
        isLoadingMovies = true,
        isLoadingSeries = true,
        sortOrder = collectionSortOrder
    )
    val hasMovies = mutableUiState.value.hasMovies
    val hasSeries = mutableUiState.value.hasSeries
    // The two flags are read back from the state just published. For example, hasMovies=false with
    // hasSeries=true opens SERIES, while both false opens MOVIES.
    val initialCategory = if (!hasMovies && hasSeries) CollectionCategory.SERIES else CollectionCategory.MOVIES

    errorRetryJobs.values.forEach { it.cancel() }
    errorRetryJobs.clear()
    errorRetryCounts.clear()
    mutableUiState.value = mutableUiState.value.copy(
        selectedYearMovies = resolveSelectedYear(collection, CollectionCategory.MOVIES, preservedYears.first),
        selectedYearSeries = resolveSelectedYear(collection, CollectionCategory.SERIES, preservedYears.second)
    )
    // These two coroutines run at the same time, so the first tab's load and the prefetch do not
    // wait on each other.
    scope.launch { loadCollectionTab(collection, collectionSortOrder, initialCategory, lastClicked) }
    scope.launch { prefetchCollectionTab(collection, collectionSortOrder, initialCategory, lastClicked) }
}

/**
 * For example, "tmdb_collection:10:Saga" gives id 10 titled "Saga", "tmdb_collection:10" is titled
 * "Coleção", and "tmdb_collection:abc" gives null.
 */
private fun tmdbCollectionCatalog(catalogId: String): CatalogConfig? {
    if (!catalogId.startsWith("tmdb_collection:")) return null
    val rest = catalogId.substringAfter("tmdb_collection:")
    // substringBefore with rest as its default returns the whole remainder when there is no second
    // colon.
    val collectionId = rest.substringBefore(":", rest).toIntOrNull() ?: return null
    val name = rest.substringAfter(":", "").trim().ifBlank { null }
    return CatalogConfig(
        id = catalogId,
        title = name ?: "Coleção",
        source = CatalogSource.PREINSTALLED,
        isEnabled = true,
        kind = CatalogKind.COLLECTION,
        rowType = CatalogRowType.FRANCHISE,
        posterShape = PosterShape.POSTER,
        sources = listOf(
            CollectionSourceConfig(
                type = CollectionSourceType.TMDB_COLLECTION,
                mediaType = "movie",
                tmdbCollectionId = collectionId
            )
        )
    )
}

/**
 * For example, "tmdb_network:49:Name" gives (49, network, "Name"), and "tmdb_company:7" gives (7,
 * company, "Produtora"). A zero, negative or non-numeric id gives null.
 */
private fun parseTmdbOwner(catalogId: String): CollectionOwner? {
    val isNetwork = catalogId.startsWith("tmdb_network:")
    if (!isNetwork && !catalogId.startsWith("tmdb_company:")) return null
    val rest = catalogId.substringAfter(if (isNetwork) "tmdb_network:" else "tmdb_company:")
    val ownerId = rest.substringBefore(":", rest).toIntOrNull()?.takeIf { it > 0 } ?: return null
    val name = rest.substringAfter(":", "").trim().ifBlank { if (isNetwork) "Canal" else "Produtora" }
    return CollectionOwner(ownerId, isNetwork, name)
}

private suspend fun CollectionsViewModel.resolveOwnerCatalog(
    decoded: String,
    catalogId: String
): CatalogConfig? {
    // Parsing uses the trimmed raw catalogId, while the catalog that is built keeps the decoded
    // value as its id.
    val owner = parseTmdbOwner(catalogId.trim()) ?: return null
    if (settingsRepository.isTmdbDisabled()) return null
    val probe = withTimeoutOrNull(TMDB_COLLECTION_OWNER_TIMEOUT_MS) {
        unifiedRepo.resolveTmdbOwner(owner.id, owner.isNetwork)
    }
    return ownerCatalog(decoded, owner, probe)
}

private fun ownerCatalog(catalogId: String, owner: CollectionOwner, probe: TmdbOwnerProbe?): CatalogConfig {
    val mediaTypes = probe?.mediaTypes
    val heroUrl = probe?.heroUrl
    val description = probe?.description
    val ownerId = owner.id
    val isNetwork = owner.isNetwork
    // A network gets a single series source. A company gets a movie source, limited to titles with
    // at least 40 votes, and a series source, both sorted newest first.
    val sources = if (isNetwork) {
        listOf(
            CollectionSourceConfig(
                type = CollectionSourceType.TMDB_NETWORK,
                mediaType = "series",
                tmdbNetworkId = ownerId,
                sortBy = "first_air_date.desc"
            )
        )
    } else {
        listOf(
            CollectionSourceConfig(
                type = CollectionSourceType.TMDB_COMPANY,
                mediaType = "movie",
                tmdbCompanyId = ownerId,
                minVoteCount = 40,
                sortBy = "primary_release_date.desc"
            ),
            CollectionSourceConfig(
                type = CollectionSourceType.TMDB_COMPANY,
                mediaType = "series",
                tmdbCompanyId = ownerId,
                sortBy = "first_air_date.desc"
            )
        )
    }
    // Networks only list series, so "movie" is kept for companies only.
    val tmdbMediaTypes = mediaTypes?.takeIf { it.isNotEmpty() }?.let { types ->
        buildList {
            // For example, probe types {MOVIE, TV} give ["movie","tv"] for a company but only
            // ["tv"] for a network. A network whose probe reports only MOVIE ends with an empty
            // list, which becomes null.
            if (types.contains(MediaType.MOVIE) && !isNetwork) add("movie")
            if (types.contains(MediaType.TV)) add("tv")
        }.takeIf { it.isNotEmpty() }
    }
    // Drops footnote markers like "[1]" and collapses whitespace.
    val cleaned = description
        ?.replace(Regex("\\[\\d+]"), "")
        ?.replace(Regex("\\s+"), " ")
        ?.trim()
        .orEmpty()
    // Long descriptions are cut at the last full sentence, or ellipsized when none is long enough.
    val summary = when {
        cleaned.isEmpty() -> null
        // For example, with 400 characters and the last ". " at index 150 inside the first 320,
        // the summary is the first 151 characters. If the last ". " is at index 50, it falls below
        // 80, and the summary is the first 320 characters trimmed and followed by "…".
        cleaned.length > 320 -> {
            val head = cleaned.substring(0, 320)
            val sentenceEnd = head.lastIndexOf(". ")
            if (sentenceEnd >= 80) head.substring(0, sentenceEnd + 1) else head.trimEnd() + "…"
        }
        else -> cleaned
    }
    return CatalogConfig(
        id = catalogId,
        title = owner.name,
        source = CatalogSource.PREINSTALLED,
        isEnabled = true,
        kind = CatalogKind.COLLECTION,
        rowType = if (isNetwork) CatalogRowType.NETWORK else CatalogRowType.STUDIO,
        description = summary,
        heroUrl = heroUrl,
        posterShape = PosterShape.LANDSCAPE,
        sources = sources,
        tmdbMediaTypes = tmdbMediaTypes
    )
}
