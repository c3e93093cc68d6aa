/*
 * Builds the visible window of channel rows for one category and publishes it to Compose state,
 * with a shared generation counter deciding which load may write. invoke takes a ticket from that
 * counter and resolves the playlist, the start limit and the query options. It then tries up to
 * three sources in order: a remote page when fetchRemote is set, the in-memory local rows for
 * small or special catalogs, and otherwise a repository category page. After each suspending step
 * it checks that the scope is active and the ticket is current, and returns without writing if it
 * is not. All publishing goes through buildWindow, and emitWindow wraps it for both local paths.
 */
package app.livetv

import android.os.SystemClock
import androidx.compose.runtime.MutableState
import app.core.EventThrottle
import com.zenvaria.tv.data.repository.LiveTvDispatchers
import com.zenvaria.tv.data.repository.StorageMode
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

/**
 * Loads the channel window for the selected category. A remote page is tried first when
 * enabled; otherwise, or when it fails, the rows are built from local data.
 * Every step is dropped once a newer load has bumped [generation].
 */
class ChannelWindowLoader(
    private val generation: AtomicLong,
    private val scopeKey: String,
    private val categoryIndex: CategoryTree,
    private val category: String,
    private val channelFilter: String,
    private val windowState: MutableState<ChannelPage?>,
    private val minWindow: Int,
    private val pageSize: Int,
    private val options: Map<*, *>,
    private val fetchRemote: Boolean,
    private val repo: LiveTvCache,
    private val settings: ChannelSnapshot,
    private val cacheRepo: StorageMode,
    private val source: LiveTvOverlayState?,
    private val useCache: Boolean,
    private val sizeListener: Function1<Int?, Unit>,
    private val activeKeyProvider: () -> String?,
    private val windowHolder: ConfigCache,
    private val itemsState: MutableState<List<EnrichedChannel>>,
    private val keyListener: Function1<String?, Unit>,
    private val dispatcher: CoroutineContext,
    private val forceLoad: Boolean,
    private val capped: Boolean,
    private val pinnedKeys: LinkedHashSet<String>,
    private val hiddenKeys: Set<String>,
    private val focusKey: String?,
    private val rowsState: MutableState<Map<String, Any?>?>,
    private val reverse: Boolean,
    private val config: CategoryFilter?,
    private val rows: List<EnrichedChannel>,
    private val seenKeys: Set<String>,
    private val excludedKeys: Set<String>
) {

    /**
     * A new load may start at any time. Incrementing the shared counter makes every earlier
     * invocation stop at its next ticket check without touching state.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        // If this call gets 5 and a later call raises the counter to 6, each generation.get() !=
        // ticket check below returns early for this call.
        val ticket = generation.incrementAndGet()
        // Captured once so that the key sent to keyListener and the comparison with
        // activeKeyProvider both refer to the scope this load started for.
        val activeScopeKey = scopeKey
        val groupKey = categoryGroupKey(categoryIndex, category)
        val categoryInfo = categoryIndex.getById(category)
        // Only the literal "all" turns into a null filter; any other value goes through to the
        // repository lookup unchanged.
        val filter = if ("all" == channelFilter) null else channelFilter
        val defaultPlaylistId = withContext(LiveTvDispatchers.io()) {
            repo.defaultPlaylistId(settings, filter)
        }
        val previous = windowState.value
        // The previous page's total is reused only when that page was for this same category.
        // Otherwise the category tree's count is used, or 0 when the category is unknown.
        val knownTotal = if (previous != null && previous.categoryId == category) {
            previous.total
        } else {
            categoryIndex.getById(category)?.count ?: 0
        }
        // Clamps the window size to at least 1, so a minWindow of 0 or -3 becomes 1.
        val windowMin = if (minWindow >= 1) minWindow else 1
        val limit = computeWindowStart(pageSize, knownTotal, windowMin)
        val sourceId = categoryInfo?.sourceId
        // The category's own playlist takes precedence over the default one resolved above.
        val playlistId = categoryInfo?.playlistId ?: defaultPlaylistId
        val playlistPath = withContext(LiveTvDispatchers.io()) {
            repo.playlistPath(settings, playlistId)
        }
        val queryOptions = toQueryOptions(mergeOptions(categoryOptions(category, categoryInfo?.sortMode), options))
        // Start time for the throttled timing report sent on the remote path.
        val startedAt = SystemClock.elapsedRealtime()

        if (fetchRemote) {
            // Any failure of the remote page falls back to the local rows below.
            val page: ChannelPage? = try {
                val preferredOrder = preferredChannelOrder(categoryInfo, options)
                withContext(LiveTvDispatchers.io()) {
                    repo.fetchCategoryPage(
                        settings.provider,
                        playlistId,
                        category,
                        source,
                        cacheRepo,
                        limit,
                        windowMin,
                        queryOptions,
                        settings.cacheTtlMs,
                        useCache,
                        preferredOrder
                    )
                }
            } catch (e: CancellationException) {
                // Rethrown so that a cancelled load stops instead of being treated as a failed
                // fetch and falling back to local rows.
                throw e
            } catch (e: Exception) {
                null
            }
            // ensureActive throws if the scope was cancelled during the IO switch, and the ticket
            // check drops the result of a load that has been superseded.
            scope.ensureActive()
            if (generation.get() != ticket) {
                return
            }
            // A page is accepted when it has channels or reports total 0. A null page, or an empty
            // one with a positive total, falls through to the local path.
            if (page != null && (page.channels.isNotEmpty() || page.total == 0)) {
                // page.offset is passed so that row numbering matches the page's position in the
                // category.
                val window = withContext(Dispatchers.Default) {
                    buildWindow(rowsState, groupKey, reverse, channelFilter, settings, toRows(page, category), page.offset)
                }
                val items = window.rows
                scope.ensureActive()
                if (generation.get() != ticket) {
                    return
                }
                // The total and the page are published before deciding whether to replace the
                // rows.
                sizeListener(page.total)
                windowState.value = page
                val activeKey = activeKeyProvider()
                // Rows are replaced when there are some, when the category is truly empty, or when
                // the active key has moved away from this scope. An empty window with a positive
                // total for the still-active scope keeps the current rows on screen.
                if (items.isNotEmpty() || page.total <= 0 || activeKey != activeScopeKey) {
                    windowHolder.window = window
                    itemsState.value = items
                    keyListener(activeScopeKey)
                }
                EventThrottle.reportThrottled(
                    startedAt,
                    "quickzap_focus_ready",
                    "path=" + playlistPath + " category=" + category + " offset=" + page.offset +
                        " window=" + items.size + " total=" + page.total + " generation=" + ticket
                )
                // Returns so that the local path does not overwrite the remote window.
                return
            }
        }

        // These local rows also serve the focus fallback and the empty-page fallback further down.
        val localRows = withContext(dispatcher) {
            collectLocalRows(config, category, settings, pinnedKeys, rows)
        }
        scope.ensureActive()
        if (generation.get() != ticket) {
            return
        }
        // Two separate IO calls; the ticket is checked once, after both have returned.
        val channelCount = withContext(LiveTvDispatchers.io()) { repo.channelCount(settings) }
        val catalogCached = withContext(LiveTvDispatchers.io()) { repo.isCatalogCached(settings) }
        scope.ensureActive()
        if (generation.get() != ticket) {
            return
        }
        // Small catalogs and the special categories are served from the rows already in memory.
        if (forceLoad || !catalogCached ||
            channelCount <= settings.channelStore.channels().size &&
            (!capped || channelCount <= minWindow) &&
            channelCount <= 10000 &&
            !setOf("fav", "recent", "playback").contains(category)
        ) {
            // Because && binds tighter than ||, this branch runs when forced, when the catalog is
            // not cached, or when every size condition holds and the category is none of fav,
            // recent or playback. For example, 800 channels, a store holding 800, capped false and
            // category "news" come here.
            val channels = withContext(dispatcher) { channelsOf(localRows) }
            scope.ensureActive()
            if (generation.get() != ticket) {
                return
            }
            sizeListener(localRows.size)
            // The page is tagged with this category, so the next load of the same category takes
            // its total as knownTotal.
            windowState.value = ChannelPage(filter, category, 0, localRows.size, localRows.size, emptyList(), channels)
            emitWindow(
                dispatcher,
                scope,
                generation,
                ticket,
                windowHolder,
                itemsState,
                keyListener,
                activeScopeKey,
                rowsState,
                groupKey,
                category,
                reverse,
                channelFilter,
                settings,
                localRows,
                0
            )
            return
        }

        // Favorites, hidden keys and the pinned keys go to the repository; the pinned keys keep
        // their LinkedHashSet insertion order.
        val categoryPage = repo.loadCategoryPage(
            settings.provider,
            playlistId,
            category,
            sourceId,
            limit,
            windowMin,
            settings.channelStore.favoriteIds(),
            pinnedKeys.toList(),
            hiddenKeys,
            queryOptions
        )
        scope.ensureActive()
        if (generation.get() != ticket) {
            return
        }
        val total = categoryPage.total
        var windowRows = withContext(dispatcher) {
            // Rows are derived on the given dispatcher, and the ticket is checked again before any
            // state is written.
            pageRows(categoryPage, category, seenKeys, pinnedKeys, excludedKeys, windowMin)
        }
        scope.ensureActive()
        if (generation.get() != ticket) {
            return
        }
        sizeListener(total)
        windowState.value = categoryPage
        // Keep the focused channel visible even when the page does not contain it.
        if (focusKey != null && !focusKey.isBlank()) {
            // A focused channel missing from the page but present locally is put first, so the
            // window is one row longer than pageRows returned.
            if (windowRows.none { it.channel.id == focusKey }) {
                val focused = localRows.firstOrNull { it.channel.id == focusKey }
                if (focused != null) {
                    windowRows = listOf(focused) + windowRows
                }
            }
        }
        val activeKey = activeKeyProvider()
        // Nothing is published when both sources are empty, the total says rows exist and the user
        // is still on this scope. The previous items stay in place.
        if (windowRows.isEmpty() && localRows.isEmpty() && total > 0 && activeKey == activeScopeKey) {
            return
        }
        // Empty page rows fall back to the full local rows.
        val rowsToShow = if (windowRows.isEmpty()) localRows else windowRows
        // Negative offsets are clamped to 0 before numbering.
        val offset = if (categoryPage.offset < 0) 0 else categoryPage.offset
        emitWindow(
            dispatcher,
            scope,
            generation,
            ticket,
            windowHolder,
            itemsState,
            keyListener,
            activeScopeKey,
            rowsState,
            groupKey,
            category,
            reverse,
            channelFilter,
            settings,
            rowsToShow,
            offset
        )
    }

    companion object {
        /**
         * Keeps only the rows whose group matches groupKey and renumbers them with the current
         * sort state and offset. It packs the input rows, the filtered rows, the renumbered rows
         * and an id index into one response, together with two filter-match flags. It reads
         * rowsState but never writes it.
         */
        fun buildWindow(
            rowsState: MutableState<Map<String, Any?>?>,
            groupKey: String,
            reverse: Boolean,
            filter: String,
            settings: ChannelSnapshot,
            rows: List<EnrichedChannel>,
            offset: Int
        ): ProviderResponse {
            // The sort state is read once, so the renumbering and the response use the same
            // snapshot.
            val sortState = rowsState.value
            val groupRows = ArrayList<EnrichedChannel>()
            for (row in rows) {
                if (matchesChannelGroup(row.channel.groupId, groupKey)) {
                    groupRows.add(row)
                }
            }
            // A size mismatch is only inspected here, nothing is done with it.
            if (groupRows.size != rows.size) {
                rows.size
                groupRows.size
            }
            // Only the group-filtered rows are renumbered; rows is kept unfiltered in the
            // response.
            val windowRows = renumberChannels(groupRows, reverse, sortState, offset)
            // The first anyChannelMatches flag covers the renumbered window and the second covers
            // the unfiltered input.
            return ProviderResponse(
                rows,
                groupKey,
                reverse,
                sortState,
                offset,
                groupRows,
                windowRows,
                indexByChannelId(windowRows),
                filter,
                settings.provider,
                anyChannelMatches(windowRows, filter, settings.provider),
                anyChannelMatches(rows, filter, settings.provider)
            )
        }

        /**
         * Shared publisher for both local paths. It builds the window on the given dispatcher,
         * then checks the ticket once more, so a load overtaken during the build writes nothing.
         */
        suspend fun emitWindow(
            dispatcher: CoroutineContext,
            scope: CoroutineScope,
            generation: AtomicLong,
            ticket: Long,
            windowHolder: ConfigCache,
            itemsState: MutableState<List<EnrichedChannel>>,
            keyListener: Function1<String?, Unit>,
            activeScopeKey: String,
            rowsState: MutableState<Map<String, Any?>?>,
            groupKey: String,
            category: String,
            reverse: Boolean,
            filter: String,
            settings: ChannelSnapshot,
            rows: List<EnrichedChannel>,
            offset: Int
        ) {
            val window = withContext(dispatcher) {
                buildWindow(rowsState, groupKey, reverse, filter, settings, rows, offset)
            }
            scope.ensureActive()
            if (generation.get() != ticket) {
                return
            }
            // The three writes run with no suspension between them, so the window, items and key
            // always come from the same ticket. itemsState receives rows as passed in, while the
            // window holds the group-filtered, renumbered copy.
            windowHolder.window = window
            itemsState.value = rows
            keyListener(activeScopeKey)
        }
    }
}
