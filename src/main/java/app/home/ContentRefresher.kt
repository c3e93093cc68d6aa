/*
 * Runs one Home load pass against HomeViewModel, which holds all the shared state (homeState,
 * rowPaging, pendingCatalogIds, loadGeneration); this class holds only the generation it was
 * created for. After each suspension or dispatcher hop it compares that generation with
 * viewModel.loadGeneration and returns without writing state if a newer pass has started. The pass
 * first takes the early exits, then shows placeholders, fetches catalogs and the cache context,
 * and may stop early when the content signature is unchanged and still fresh. Otherwise it applies
 * rows in stages (collection, cached, fetched, remaining), sets paging, picks the hero, resolves
 * logos, publishes the final state and starts follow-up work. Any exception ends in the catch
 * block, which sets an error message only when no rows are on screen.
 */
package app.home

import androidx.lifecycle.viewModelScope
import com.zenvaria.tv.data.model.Category
import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.repository.CatalogRepository
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Loads the Home screen for one load generation. It resolves the profile and its
 * catalogs, shows placeholder rows, loads the catalog rows, their paging state and
 * logos, and then publishes the final state. It stops as soon as a newer generation
 * has started.
 */
class ContentRefresher(
    private val viewModel: HomeViewModel,
    private val generation: Long
) {

    /**
     * Called as refresher(scope). The scope is used only for the concurrent logo fetches; the
     * other background work is launched in viewModelScope instead.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        // A cold Home waits 50 ms before the first generation check, so a newer load started
        // within that window makes this pass return before doing any work.
        if (!viewModel.isHomeWarm) delay(50L)
        if (generation != viewModel.loadGeneration) return
        val profileId = viewModel.resolveActiveProfileId()
        // When the load is skipped, the state is reset and row jobs are cancelled, so no rows from
        // an earlier load stay on screen.
        if (viewModel.shouldSkipHomeLoad(profileId)) {
            viewModel.resetHomeState()
            viewModel.cancelRowLoadJobs()
            return
        }
        // Kids mode takes over the whole load and is handed this generation and profile, so none
        // of the steps below run.
        if (viewModel.kidsModeRepository.isKidsModeEnabled()) {
            viewModel.loadKidsHome(generation, profileId)
            return
        }

        val homeState = viewModel.homeState
        try {
            // Placeholders are built only when nothing is on screen; rows that are already shown
            // stay visible while the catalogs are fetched.
            if (homeState.value.categories.isEmpty()) {
                val hiddenIds = runCatching { viewModel.catalogPreferences.getHiddenCatalogIds().toSet() }
                    .getOrDefault(emptySet())
                // A failing preference read falls back to an empty set or list instead of aborting
                // the load. The hidden set is applied only to the default fallback and only to
                // entries with isDefault set, while retired ids are filtered only from the saved
                // list.
                val savedCatalogs = runCatching { viewModel.catalogPreferences.getSavedCatalogs() }
                    .getOrDefault(emptyList())
                // Saved catalogs first; the defaults only when none of them is left.
                val initialCatalogs = savedCatalogs
                    .filter { !CatalogRepository.retiredCatalogIds().contains(it.id) }
                    .takeIf { it.isNotEmpty() }
                    ?: viewModel.catalogRepository.getDefaultCatalogs()
                        .filterNot { it.isDefault && hiddenIds.contains(it.id) }
                val compactCards = viewModel.useCompactCards()
                val placeholderRows = viewModel.buildPlaceholderRows(initialCatalogs, emptyList(), compactCards)
                if (generation != viewModel.loadGeneration) return
                if (placeholderRows.isNotEmpty()) {
                    // The placeholder hero is the first real item of the first row, and it is null
                    // when that row holds only placeholders.
                    val hero = placeholderRows.firstOrNull()?.items?.firstOrNull { !it.isPlaceholder }
                    homeState.value = homeState.value.copy(
                        isLoading = true,
                        categories = placeholderRows,
                        heroItem = hero
                    )
                }
            }

            val catalogs = withContext(Dispatchers.IO) { viewModel.fetchCatalogs(profileId) }
            if (generation != viewModel.loadGeneration) return
            viewModel.updateCatalogs(catalogs)
            // Catalogs that are now available stop being pending. The ids go into a HashSet so
            // removeAll checks membership in constant time.
            viewModel.pendingCatalogIds.removeAll(
                catalogs.filter { viewModel.isCatalogAvailable(it) }.map { it.id }.toHashSet()
            )
            val languageTag = viewModel.resolveLanguageTag()
            // The key depends on the namespace, profile, language and catalog list, so any change
            // to them points the cache reads and writes below at a different entry.
            val cacheKey = HomeCacheKeys.build(viewModel.cacheNamespace, profileId, languageTag, catalogs)
            viewModel.setLanguageTag(languageTag)
            viewModel.setCacheKey(cacheKey)
            withContext(Dispatchers.IO) {
                viewModel.persistHomeContext(catalogs, profileId, languageTag, cacheKey)
            }
            if (generation != viewModel.loadGeneration) return
            val signature = viewModel.computeContentSignature(catalogs, profileId, languageTag)
            // Same content as the last load and still fresh: keep the rows already shown.
            if (signature == viewModel.lastContentSignature &&
                System.currentTimeMillis() < viewModel.signatureValidUntil()
            ) {
                // The short path also needs a personal row on screen and cached rows for the
                // current display mode; otherwise a matching signature still falls through to the
                // full load.
                if (HomeRowRules.findPersonalRow(homeState.value.categories) != null &&
                    viewModel.hasCachedRowsFor(catalogs, viewModel.displaySettings.value.mode)
                ) {
                    // The visible rows are kept as they are; the error is cleared and the
                    // remaining catalogs are still loaded and marked as loaded.
                    homeState.value = homeState.value.copy(isLoading = false, error = null)
                    viewModel.loadRemainingCatalogs(catalogs)
                    viewModel.markCatalogsLoaded(catalogs, emptySet())
                    return
                }
            }

            // Paging and failure records start empty, so any paging entry read in the loop below
            // was written by the loading calls after this point.
            viewModel.rowPaging.clear()
            viewModel.clearRowFailures()
            // Eager mode applies only on a low-memory device before any signature has been stored.
            // For example, with eagerCatalogLimit 3, the first three eager catalogs load now, and
            // every other deferrable catalog that is neither hidden nor a collection is left for
            // loadDeferredCatalogs at the end.
            val eagerMode = viewModel.isLowMemoryDevice && viewModel.lastContentSignature == null
            val eagerIds: Set<String> = if (eagerMode) {
                catalogs.asSequence()
                    .filter { viewModel.isEagerCatalog(it) }
                    .take(viewModel.eagerCatalogLimit)
                    .map { it.id }
                    .toSet()
            } else {
                emptySet()
            }
            val deferredCatalogs = if (eagerMode) {
                catalogs.filter {
                    !viewModel.isCollectionCatalog(it) &&
                        !viewModel.isHiddenCatalog(it) &&
                        !eagerIds.contains(it.id) &&
                        viewModel.isDeferrable(it)
                }
            } else {
                emptyList()
            }
            val deferredIds = deferredCatalogs.map { it.id }.toSet()

            // If rows are already shown only the loading flag is cleared; otherwise placeholders
            // for the fetched catalogs are shown and pickHeroItem chooses the hero.
            if (homeState.value.categories.isNotEmpty()) {
                homeState.value = homeState.value.copy(isLoading = false)
            } else {
                val compactCards = viewModel.useCompactCards()
                val placeholderRows = viewModel.buildPlaceholderRows(catalogs, emptyList(), compactCards)
                if (generation != viewModel.loadGeneration) return
                if (placeholderRows.isNotEmpty()) {
                    val hero = viewModel.pickHeroItem(placeholderRows)
                    homeState.value = homeState.value.copy(
                        isLoading = true,
                        categories = placeholderRows,
                        heroItem = hero
                    )
                }
            }

            // A snapshot of the current rows without personal and collection rows; those two kinds
            // are rebuilt separately (collection rows from specs, personal rows merged back from
            // homeState later).
            val keptRows = homeState.value.categories.filter {
                !HomeRowRules.isPersonalRow(it.id) && !it.id.startsWith("collection_row_")
            }
            // The rows are applied in three stages, each ordered against catalogs by orderRows:
            // collection rows alone, then cached rows, then freshly fetched rows.
            val collectionSpecs = viewModel.buildCollectionRowSpecs(catalogs)
            val collectionRows = collectionSpecs.map { viewModel.toCategory(it) }
            viewModel.publishRowOrder(collectionRows, catalogs)
            viewModel.applyRows(catalogs, collectionRows, collectionSpecs)

            val cachedRows = withContext(Dispatchers.IO) { viewModel.loadCachedRows(cacheKey, profileId) }
            if (generation != viewModel.loadGeneration) return
            viewModel.applyRows(catalogs, viewModel.orderRows(cachedRows + collectionRows, catalogs), collectionSpecs)

            val results = withContext(Dispatchers.IO) {
                viewModel.loadCatalogRows(catalogs, profileId, languageTag, generation, collectionSpecs)
            }
            if (generation != viewModel.loadGeneration) return
            // Result ids missing from catalogsById are not recorded, but their rows are still used
            // in the lists below.
            for ((catalogId, result) in results) {
                val catalog = viewModel.catalogsById[catalogId]
                if (catalog != null) {
                    viewModel.recordCatalogResult(catalog, result)
                }
            }
            val rowsByCatalogId = results.mapValues { it.value.row }
            // The keys of partial results are kept for retryPartialCatalogs after the final
            // publish.
            val partialIds = results.filterValues { it.isPartial() }.keys
            // loadedRows holds no collection rows; it is what loadRemainingRows and
            // mergeWithPreviousRows receive as the loaded set.
            val loadedRows = viewModel.orderRows(cachedRows + results.values.map { it.row }, catalogs)
            val combinedRows = viewModel.orderRows(loadedRows + collectionRows, catalogs)
            viewModel.publishRowOrder(combinedRows, catalogs)
            viewModel.applyRows(catalogs, combinedRows, collectionSpecs)

            viewModel.cancelRowLoadJobs()
            // Earlier row jobs are cancelled before the remaining rows load. Failed ids are added
            // from the rowLoadDispatcher context, so the list uses a synchronized wrapper.
            val failedRowIds = Collections.synchronizedList(ArrayList<String>())
            val remainingRows = withContext(viewModel.rowLoadDispatcher) {
                viewModel.loadRemainingRows(
                    catalogs, eagerMode, loadedRows, keptRows, generation, eagerIds,
                    rowsByCatalogId, results, failedRowIds, deferredIds
                )
            }
            if (generation != viewModel.loadGeneration) return
            val loadedByCatalogId = remainingRows.associateBy { it.id }
            val specsByKey = collectionSpecs.associateBy { it.key }

            // Rebuild the rows in catalog order.
            val orderedRows = ArrayList<Category>()
            // Hidden catalogs get no row. A collection catalog gets its row from the spec that
            // matches its collectionRowKey. Any other catalog takes its loaded row with the
            // catalog's title, and a catalog without a loaded row is left out here.
            for (catalog in catalogs) {
                val row = if (!viewModel.isHiddenCatalog(catalog)) {
                    if (viewModel.isCollectionCatalog(catalog)) {
                        catalog.collection
                            ?.let { specsByKey[viewModel.collectionRowKey(it)] }
                            ?.let { viewModel.toCategory(it) }
                    } else {
                        loadedByCatalogId[catalog.id]?.copy(title = catalog.title)
                    }
                } else {
                    null
                }
                if (row != null) {
                    orderedRows.add(row)
                }
            }
            var rows: MutableList<Category> = viewModel.orderRows(orderedRows, catalogs).toMutableList()
            rows = viewModel.mergeWithPreviousRows(rows, catalogs, keptRows, loadedRows).toMutableList()
            // Only rows other than continue_watching and collection rows are remembered, and
            // nothing is remembered when there are none.
            if (rows.any { it.id != "continue_watching" && !it.id.startsWith("collection_row_") }) {
                viewModel.rememberContentRows(
                    rows.filter { it.id != "continue_watching" && !it.id.startsWith("collection_row_") }
                )
            }

            // Paging is not set for continue_watching or collection rows, nor in eager mode for
            // deferred rows that still hold placeholders.
            for (row in rows) {
                if (row.id == "continue_watching" || row.id.startsWith("collection_row_")) continue
                if (eagerMode && deferredIds.contains(row.id) && row.items.any { it.isPlaceholder }) continue
                val paging = viewModel.rowPaging[row.id]
                val rowId = row.id
                val itemCount = row.items.size
                // An existing entry keeps its hasMore. Otherwise more is expected only when the
                // row holds a full page and is not exhausted: with a page size of 20, 20 items
                // gives true and 12 gives false. The entry is then rewritten with the current item
                // count.
                val hasMore = if (paging == null) {
                    itemCount >= viewModel.pageSizeFor(rowId) && !viewModel.isRowExhausted(rowId)
                } else {
                    paging.hasMore
                }
                viewModel.rowPaging[rowId] = RowPagingState(itemCount, 4, hasMore)
            }

            if (generation != viewModel.loadGeneration) return
            // Personal rows that hold at least one real item are taken from the current state and
            // placed before the new rows; orderRows then sets their final position.
            val personalRows = homeState.value.categories.filter { row ->
                HomeRowRules.isPersonalRow(row.id) && row.items.any { !it.isPlaceholder }
            }
            rows = viewModel.orderRows(personalRows + rows, catalogs).toMutableList()

            // Keep the current hero when it is still in the rows.
            var hero: MediaItem?
            val currentHero = homeState.value.heroItem
            // The current hero stays even when it is not found. When an item with the same id and
            // type is in the new rows, that instance replaces it, so the hero shows the newly
            // loaded data.
            if (currentHero != null) {
                hero = currentHero
                val match = rows.asSequence()
                    .flatMap { it.items }
                    .firstOrNull { it.id == currentHero.id && it.type == currentHero.type }
                if (match != null) {
                    hero = match
                }
            } else {
                hero = viewModel.pickHeroItem(rows)
            }

            // Logos are sought only for the first heroRowLimit rows and the first heroItemsPerRow
            // items of each, skipping ineligible items and known logos. The key type_id splits
            // them into cached URLs and items still to fetch.
            val logoCandidates = rows.take(viewModel.heroRowLimit)
                .flatMap { it.items.take(viewModel.heroItemsPerRow) }
                .filter { viewModel.isLogoEligible(it) && !viewModel.isLogoKnown(it) }
            val cachedLogos = LinkedHashMap<String, String>()
            val missingLogos = ArrayList<MediaItem>()
            for (item in logoCandidates) {
                val key = "${item.type}_${item.id}"
                val logoUrl = viewModel.cachedLogoUrl(key)
                if (logoUrl != null) {
                    cachedLogos[key] = logoUrl
                } else {
                    missingLogos.add(item)
                }
            }
            // When any logo is already cached, an intermediate state is published at once, keeping
            // the current isLoading value, before the network fetches. The preload count is 1 in
            // minimal mode, 4 on a low-memory device and 6 otherwise.
            if (cachedLogos.isNotEmpty()) {
                rows = viewModel.mergeWithPreviousRows(rows, catalogs, homeState.value.categories, emptyList())
                    .toMutableList()
                val heroLogo = hero?.let { cachedLogos["${it.type}_${it.id}"] }
                if (heroLogo != null || cachedLogos.isNotEmpty()) {
                    if (viewModel.useSharedImagePreloader()) {
                        viewModel.preloadImages(logoUrls = cachedLogos.values.toList())
                    } else {
                        val logoUrls = cachedLogos.values.toList()
                        val preloadCount = if (viewModel.isMinimalPreloadMode()) 1 else if (viewModel.isLowMemoryDevice) 4 else 6
                        viewModel.preloadWith(viewModel.imageLoader, viewModel.appContext, preloadCount, logoUrls)
                    }
                    rows = viewModel.orderRows(
                        HomeRowRules.mergePersonalRows(rows, homeState.value.categories),
                        catalogs
                    ).toMutableList()
                    val presentation = viewModel.buildHeroPresentation(hero, heroLogo)
                    homeState.value = homeState.value.copy(
                        isLoading = homeState.value.isLoading,
                        categories = rows,
                        collectionRowSpecs = collectionSpecs,
                        heroItem = presentation.item,
                        heroLogoUrl = presentation.logoUrl,
                        heroBackdropUrl = presentation.backdropUrl,
                        heroDescription = presentation.description,
                        rowHasMore = viewModel.rowPaging.mapValues { it.value.hasMore }
                    )
                    if (hero != null) {
                        if (viewModel.useSharedImagePreloader()) {
                            viewModel.prefetchHeroShared(hero)
                        } else {
                            viewModel.prefetchHeroDetails(hero)
                        }
                    }
                    viewModel.restoreFocus()
                    viewModel.updateHeroState(viewModel.currentHeroState())
                }
            }

            // Missing logos are fetched at the same time in the caller's scope; null results are
            // dropped. If any fetch throws, awaitAll rethrows and the catch block handles it.
            val logoJobs = missingLogos.map { item ->
                scope.async(viewModel.rowLoadDispatcher) { viewModel.fetchLogo(item) }
            }
            val fetchedLogos = logoJobs.awaitAll().filterNotNull().toMap()
            if (generation != viewModel.loadGeneration) return
            val allLogos = cachedLogos + fetchedLogos
            if (fetchedLogos.isNotEmpty()) {
                if (viewModel.useSharedImagePreloader()) {
                    viewModel.preloadImages(logoUrls = fetchedLogos.values.toList())
                } else {
                    val logoUrls = fetchedLogos.values.toList()
                    val preloadCount = if (viewModel.isMinimalPreloadMode()) 1 else if (viewModel.isLowMemoryDevice) 4 else 6
                    viewModel.preloadWith(viewModel.imageLoader, viewModel.appContext, preloadCount, logoUrls)
                }
            }
            // Only the first row's backdrops are preloaded, up to backdropPreloadLimit, using the
            // poster when an item has no backdrop; with no rows the list is empty.
            val backdropUrls = rows.firstOrNull()?.items
                ?.take(viewModel.backdropPreloadLimit)
                ?.mapNotNull { it.backdropUrl ?: it.posterUrl }
                ?: emptyList()
            if (viewModel.useSharedImagePreloader()) {
                viewModel.preloadImages(backdropUrls = backdropUrls)
            } else {
                viewModel.preloadBackdrops(backdropUrls)
            }
            // The hero logo prefers the stored URL and falls back to the logos gathered in this
            // pass, and all of those logos are stored afterwards.
            val heroLogoUrl = hero?.let {
                val key = "${it.type}_${it.id}"
                viewModel.cachedLogoUrl(key) ?: allLogos[key]
            }
            viewModel.storeLogoUrls(allLogos)
            // The first emission of the preference flow is read, so this suspends until a value is
            // available.
            val compactHome = viewModel.uiPreferences.observeCompactHome().first()
            if (generation != viewModel.loadGeneration) return

            // The rows are merged again with the current state, which may have changed during the
            // fetches (for example through the intermediate publish), and then the personal rows
            // are merged back.
            val mergedRows = viewModel.mergeWithPreviousRows(rows, catalogs, homeState.value.categories, emptyList())
                .toMutableList()
            rows = mergedRows
            rows = viewModel.orderRows(
                HomeRowRules.mergePersonalRows(mergedRows, homeState.value.categories),
                catalogs
            ).toMutableList()
            val presentation = viewModel.buildHeroPresentation(hero, heroLogoUrl)
            // The final publish clears the loading flag and copies hasMore for every row from
            // rowPaging.
            homeState.value = homeState.value.copy(
                isLoading = false,
                categories = rows,
                collectionRowSpecs = collectionSpecs,
                heroItem = presentation.item,
                heroLogoUrl = presentation.logoUrl,
                heroBackdropUrl = presentation.backdropUrl,
                heroDescription = presentation.description,
                rowHasMore = viewModel.rowPaging.mapValues { it.value.hasMore },
                compactHome = compactHome
            )
            viewModel.onHomeContentReady()
            if (hero != null) {
                if (viewModel.useSharedImagePreloader()) {
                    viewModel.prefetchHeroShared(hero)
                } else {
                    viewModel.prefetchHeroDetails(hero)
                }
            }
            viewModel.restoreFocus()
            viewModel.updateHeroState(viewModel.currentHeroState())
            viewModel.cacheRows(rows)
            viewModel.refreshWatchProgress()
            viewModel.prefetchRowImages(rows)
            // The signature is stored only after a full publish. A later load can then take the
            // short path, and eager mode is off for later loads because lastContentSignature is no
            // longer null.
            viewModel.setLastContentSignature(signature)
            // Deferred catalogs load only in eager mode when some were set aside; otherwise the
            // remaining catalogs load.
            if (eagerMode && deferredCatalogs.isNotEmpty()) {
                viewModel.loadDeferredCatalogs(catalogs, deferredCatalogs)
            } else {
                viewModel.loadRemainingCatalogs(catalogs)
            }
            if (failedRowIds.isNotEmpty()) {
                viewModel.reportFailedRows(catalogs, failedRowIds.toList())
            }
            viewModel.markCatalogsLoaded(catalogs, emptySet())
            // The cache write runs in viewModelScope on IO, so it is not tied to the scope passed
            // in.
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                viewModel.saveRowsCache(cacheKey, rows, profileId, catalogs)
            }
            viewModel.scheduleRowRefresh(catalogs, rows)
            viewModel.retryPartialCatalogs(catalogs, partialIds)
            // Detail prefetch is skipped on a low-memory device or when background prefetch is
            // disabled.
            if (!viewModel.isLowMemoryDevice && !viewModel.isBackgroundPrefetchDisabled()) {
                viewModel.viewModelScope.launch(viewModel.rowLoadDispatcher) {
                    viewModel.prefetchRowDetails(rows)
                }
            }
            // The live refresh starts only when the favorite_tv row in the current state holds an
            // item whose category matches the string tested here.
            val favoriteTv = homeState.value.categories.firstOrNull { it.id == "favorite_tv" }
            if (favoriteTv != null && favoriteTv.items.any { it.category == "TV ao vivo" }) {
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    viewModel.refreshLiveChannels(favoriteTv)
                }
            }
        } catch (e: Exception) {
            // A failure in a stale pass is ignored. Otherwise an error message, or the fixed
            // fallback when the exception has none, is shown only when no rows are on screen; rows
            // already shown stay and the error is set to null.
            if (generation != viewModel.loadGeneration) return
            val error = if (homeState.value.categories.isEmpty()) {
                e.message ?: "Falha ao carregar conte\u00fado"
            } else {
                null
            }
            homeState.value = homeState.value.copy(isLoading = false, error = error)
            // The ready callback runs after a failure only when the current display mode requires
            // it.
            if (viewModel.requiresReadyCallback(viewModel.displaySettings.value.mode)) {
                viewModel.onHomeContentReady()
            }
        }
    }
}
