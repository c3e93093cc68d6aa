/*
 * Builds the ordered list of home rows for the given catalog entries by combining rows from the
 * previous screen, the repository cache, freshly loaded addon catalogs and deferred catalogs. When
 * fastStart is set, placeholder skeleton rows stand in for rows not loaded yet. mergeCatalogRows
 * drives the whole merge and calls resolveEntry when a first-batch load returns null. Loading goes
 * through the view model's loadRowsBounded and loadCatalogRow. The result follows the order of
 * catalogs and drops excluded, local, missing and empty rows.
 */
package app.home

import androidx.lifecycle.viewModelScope
import com.zenvaria.tv.data.model.Category
import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.model.MediaItem2
import com.zenvaria.tv.data.model.MediaType
import java.util.Locale
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/** Builds the home rows from the configured catalogs, the cached rows and freshly loaded rows. */
internal object CatalogMerger {

    /** Resolve the row for a catalog entry from the known row maps, or create a row
   *  with fallback items when the entry qualifies. Returns null otherwise.
   */
    internal fun resolveEntry(
          vm: HomeViewModel,
          itemRowMap: Map<String, Category>,
          nameRowMap: Map<String, Category>,
          catalogItemIdNorms: List<MediaItem>,
          entry: MediaItem2
      ): Category? {
          // The entry must pass hasCatalogId or isSupportedCatalog; otherwise null lets the
          // caller's fallback chain end here.
          if (!vm.hasCatalogId(entry.id) && !HomeViewModel.isSupportedCatalog(entry)) return null
          // itemRowMap wins over nameRowMap, both keyed by entry id; a new row prefers the given
          // items and only uses placeholders when that list is empty.
          return itemRowMap[entry.id]
              ?: nameRowMap[entry.id]
              ?: Category(
                  id = entry.id,
                  title = entry.name,
                  items = if (catalogItemIdNorms.isNotEmpty()) catalogItemIdNorms else vm.placeholderItems()
              )
      }

    internal suspend fun mergeCatalogRows(
          vm: HomeViewModel,
          catalogs: List<MediaItem2>,
          fastStart: Boolean,
          startupRows: List<Category>,
          previousRows: List<Category>,
          timeoutMs: Long,
          priorityIds: Set<String>,
          cachedRowMap: Map<String, Category>,
          fallbackRowMap: Map<String, Category>,
          fallbackItems: List<MediaItem>,
          skeletonIds: Set<String>
      ): List<Category> {
          // A failing cache read yields no cached rows instead of aborting the merge.
          val cachedRows: List<Category> = runCatching {
              vm.mediaDetailsRepository.loadCachedCategories()
          }.getOrDefault(emptyList())

          // Cached rows that already hold real items count as loaded
          cachedRows
              .filter { row -> row.items.isNotEmpty() && row.items.none { it.isPlaceholder } }
              .forEach { row -> vm.markRowLoaded(row.id) }

          // Cached rows are inserted after previous rows, so a cached row replaces a previous row
          // with the same id.
          val knownRows = LinkedHashMap<String, Category>()
          for (row in previousRows) knownRows[row.id] = row
          for (row in cachedRows) knownRows[row.id] = row

          // Enabled catalogs without an addon are served from the known rows
          val localCatalogs = catalogs.filter { catalog ->
              catalog.isEnabled && catalog.addonUrl.isNullOrBlank() &&
                  !vm.isExcludedRow(catalog) && !vm.isLocalRow(catalog)
          }
          // A local catalog with no known row is dropped, and a non-blank catalog name replaces
          // the row's title.
          val localRows = localCatalogs.mapNotNull { catalog ->
              val row = knownRows[catalog.id]
              if (row != null && !catalog.name.isBlank() && catalog.name != row.title) {
                  row.copy(title = catalog.name)
              } else {
                  row
              }
          }
          val addonCatalogs = catalogs.filter { catalog ->
              catalog.isEnabled && !catalog.addonUrl.isNullOrBlank() &&
                  !vm.isExcludedRow(catalog) && !vm.isLocalRow(catalog)
          }

          // Skeleton items get ids -1 through -skeletonItemCount, so a count of 3 gives -1, -2 and
          // -3.
          val skeletonItems: List<MediaItem> = if (fastStart) {
              (1..vm.skeletonItemCount).map { index ->
                  MediaItem(id = -index, title = "", mediaType = MediaType.MOVIE, isPlaceholder = true)
              }
          } else {
              emptyList()
          }
          // Only rows holding real items qualify; for a shared id, associateBy keeps the
          // previousRows entry over the startupRows one.
          val skeletonRows: Map<String, Category> = if (fastStart) {
              (startupRows + previousRows)
                  .filter { row -> row.items.isNotEmpty() && row.items.none { it.isPlaceholder } }
                  .associateBy { it.id }
          } else {
              emptyMap()
          }

          // Fast start loads only the priority catalogs up front; otherwise the first
          // initialCatalogCount addon catalogs are loaded in list order.
          val firstBatch = if (fastStart) {
              addonCatalogs.filter { it.id in priorityIds }
          } else {
              addonCatalogs.take(vm.initialCatalogCount)
          }
          val firstBatchIds = firstBatch.map { it.id }.toSet()
          val remainingCatalogs = addonCatalogs.filter { it.id !in firstBatchIds }
          // On a normal device a batch of 6 gives 4 parallel loads, and an empty batch still gives
          // 1.
          val concurrency = when {
              vm.isLowMemoryDevice() -> 1
              vm.isSlowDevice -> 2
              else -> minOf(4, firstBatch.size.coerceAtLeast(1))
          }
          val loadFirst: suspend (MediaItem2) -> Category? = { catalog ->
              vm.loadCatalogRow(catalog, catalogs, fallbackItems, skeletonRows, skeletonItems)
                  ?: resolveEntry(vm, cachedRowMap, fallbackRowMap, fallbackItems, catalog)
          }
          // coroutineScope suspends until every load in the batch has finished.
          val firstLoaded: List<Category> = coroutineScope {
              vm.loadRowsBounded(firstBatch, concurrency, catalogs, timeoutMs, loadFirst)
          }

          // Catalogs not loaded now take their cached row, else a skeleton row under fast start,
          // else an empty row that the final step drops.
          val remainingRows = remainingCatalogs.map { catalog ->
              cachedRowMap[catalog.id]
                  ?: if (fastStart) {
                      skeletonRows[catalog.id]
                          ?: Category(id = catalog.id, title = catalog.name, items = skeletonItems)
                  } else {
                      Category(id = catalog.id, title = catalog.name, items = emptyList())
                  }
          }
          // associateBy keeps the last row per id, so remainingRows override firstLoaded, which
          // override localRows.
          val rowsById = (localRows + firstLoaded + remainingRows).associateBy { it.id }

          // Rows not cached yet are loaded in the background
          val missingCatalogs = remainingCatalogs.filter { !cachedRowMap.containsKey(it.id) }
          // The refresh is not awaited and runs on viewModelScope, so it can outlive this call;
          // under fast start the skeleton rows are left as they are.
          if (missingCatalogs.isNotEmpty() && !fastStart) {
              vm.viewModelScope.launch(vm.ioDispatcher) {
                  vm.refreshCatalogRows(missingCatalogs, catalogs, timeoutMs, skeletonRows, cachedRowMap, skeletonItems)
              }
          }

          // Keeps the catalog order and skips enabled catalogs that have no row yet.
          val enabledRows = catalogs
              .filter { catalog -> catalog.isEnabled && !vm.isExcludedRow(catalog) && !vm.isLocalRow(catalog) }
              .mapNotNull { rowsById[it.id] }

          val deferredCatalogs = catalogs.filter { vm.isDeferredRow(it) }
          // Deferred catalogs that already have a cached row are not reloaded; the merge below
          // takes them from cachedRowMap.
          val deferredToLoad = (if (fastStart) deferredCatalogs.filter { it.id in priorityIds } else deferredCatalogs)
              .filter { !cachedRowMap.containsKey(it.id) }
          val deferredConcurrency = if (!vm.isSlowDevice) 2 else 1
          val loadDeferred: suspend (MediaItem2) -> Category? = { catalog ->
              vm.loadCatalogRow(catalog, catalogs, fallbackItems, skeletonRows, skeletonItems)
                  ?: cachedRowMap[catalog.id]
          }
          val deferredLoaded: List<Category> = coroutineScope {
              vm.loadRowsBounded(deferredToLoad, deferredConcurrency, catalogs, timeoutMs, loadDeferred)
          }

          // Non-empty previous deferred rows act as a fallback when neither a fresh nor a cached
          // row exists.
          val previousDeferred = previousRows
              .filter { row -> deferredCatalogs.any { it.id == row.id } && row.items.isNotEmpty() }
              .associateBy { it.id }
          val loadedDeferred = deferredLoaded.associateBy { it.id }

          val merged = LinkedHashMap<String, Category>()
          for (row in enabledRows) merged[row.id] = row
          for (catalog in deferredCatalogs) {
              val skeleton = if (fastStart && catalog.id in skeletonIds) {
                  Category(id = catalog.id, title = catalog.name, items = skeletonItems)
              } else {
                  null
              }
              // Sources are tried fresh, cached, previous, then skeleton; continue skips a catalog
              // when none exists.
              val row = loadedDeferred[catalog.id]
                  ?: cachedRowMap[catalog.id]
                  ?: previousDeferred[catalog.id]
                  ?: skeleton
                  ?: continue
              merged[row.id] = row
          }

          // Without any fresh rows, fall back to the cached, previous or last shown rows
          if (enabledRows.isEmpty()) {
              // Tries cachedRows, then previousRows, then lastCategories; putIfAbsent keeps
              // deferred rows that were already merged.
              val fallbackRows = cachedRows.ifEmpty { previousRows.ifEmpty { vm.lastCategories } }
              for (row in fallbackRows) merged.putIfAbsent(row.id, row)
          }

          return catalogs.mapNotNull { catalog ->
              if (vm.isExcludedRow(catalog) || vm.isLocalRow(catalog)) return@mapNotNull null
              val row = merged[catalog.id]
              if (row == null || row.items.isEmpty()) return@mapNotNull null
              // A disabled catalog can still show a row taken from the fallbacks unless its title
              // is blocked, compared trimmed and lowercased, so " News " is checked as "news".
              if (!catalog.isEnabled) {
                  val normalizedTitle = row.title.trim().lowercase(Locale.US)
                  if (normalizedTitle in HomeViewModel.blockedTitles) return@mapNotNull null
              }
              // The row is shown under the catalog's name, not under the title it was stored with.
              HomeViewModel.sanitizeCategory(row.copy(title = catalog.name))
          }
      }
}
