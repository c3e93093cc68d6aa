/*
 * Runs a prefetch loop, holding the owner's epgPrefetchMutex, that keeps taking batches of visible
 * channel ids, marks them pending and fetches their guide data until visibleChannelBatch returns
 * no ids. Connectivity and cache freshness are read once, and together with the reduced flag and
 * the round counter they pick the batch size and the fetch route. A bulk fetch is used when no
 * full load is running; otherwise a priority fetch takes at most one channel. Each claimed set is
 * released in a finally block. Ids still not busy afterwards are marked attempted, or released
 * with a throttled full reload.
 */
package app.sync

import android.os.SystemClock
import app.core.AppLogger
import app.epg.EpgChecks
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Waited once, after the mutex is taken and before connectivity is read.
 */
private const val SERVER_DEBOUNCE_MS = 24L
/**
 * Pause between rounds, whether or not the round fetched anything.
 */
private const val DEBOUNCE_MS = 60L

internal suspend fun CoroutineScope.visibleEpgPrefetch(owner: TvViewModel) {
    owner.epgPrefetchMutex.withLock {
        delay(SERVER_DEBOUNCE_MS)
        // Read once, so a change in connectivity does not alter batch sizes or routes for the rest
        // of this loop.
        val isOnline = owner.iptvRepository.isOnline()
        val isCacheFresh = owner.isCacheFresh()
        var attempt = 0

        while (true) {
            val reduced = owner.reducedPrefetch
            // Batch size grows with each round, depending on the current mode.
            var limit = 24
            // Examples: online gives 16, 20, then 24 from the third round; offline with a fresh
            // cache gives 24 until attempt 12, then 28; offline with a stale cache gives 18, 32,
            // then 48.
            if (isOnline) {
                if (attempt == 0) {
                    limit = 16
                } else if (attempt == 1) {
                    limit = 20
                }
            } else if (isCacheFresh) {
                if (attempt >= 12) {
                    limit = 28
                }
            } else if (attempt == 0) {
                limit = 18
            } else if (attempt == 1) {
                limit = 32
            } else {
                limit = 48
            }
            // Reduced mode caps the size, so offline stale attempt 2 drops from 48 to 12.
            if (reduced) {
                limit = minOf(limit, if (isOnline) 16 else 12)
            }

            val batch = owner.visibleChannelBatch(limit)
            val ids = batch.ids
            // The only normal exit; the loop has no other break.
            if (ids.isEmpty()) break

            // A snapshot taken under stateLock, used for the whole round even if the full load
            // finishes meanwhile.
            val fullLoadRunning = synchronized(owner.stateLock) { owner.fullEpgLoadRunning }
            val idSet = ids.toCollection(LinkedHashSet())
            // From here every id must end either released or marked attempted, including on
            // cancellation.
            owner.markPending(idSet)
            var handled = false

            // Catches cancellation too, so it is rethrown below after pending marks are cleared.
            val result = runCatching {
                val fetchable = ids.filterNot { id ->
                    TvViewModel.isBusyEpg(owner.uiState.value.epg.statusByChannel[id])
                }
                // When every id is busy, only reduced online mode counts the round as handled;
                // otherwise the unresolved check below runs.
                if (fetchable.isEmpty()) {
                    if (reduced && isOnline) {
                        handled = true
                    }
                    return@runCatching
                }

                val startedAt = SystemClock.elapsedRealtime()
                // Waits for any coroutines prefetchVisible starts before the fetch decision.
                coroutineScope {
                    owner.prefetchVisible(isOnline, isCacheFresh, idSet, attempt, fetchable, startedAt)
                }

                // The bulk route leaves handled false, so its ids still go through the unresolved
                // check.
                if (!fullLoadRunning && (!reduced || !isOnline)) {
                    val claimed = owner.claimForFetch(fetchable.toSet())
                    if (claimed.isNotEmpty()) {
                        val programs = try {
                            withContext(Dispatchers.IO) { owner.fetchEpg(claimed) }
                        } finally {
                            // Runs even when fetchEpg throws, so claims never outlive the call.
                            owner.releaseClaim(claimed)
                        }
                        if (programs != null && programs.isNotEmpty()) {
                            owner.applyEpgResults(programs)
                        }
                    }
                } else {
                    // Filtered again because prefetchVisible may have changed statuses.
                    val stillMissing = fetchable.filterNot { id ->
                        TvViewModel.isBusyEpg(owner.uiState.value.epg.statusByChannel[id])
                    }
                    var toFetch: List<String> = stillMissing
                    if (fullLoadRunning) {
                        toFetch = stillMissing.take(1)
                    } else if (reduced && isOnline) {
                        toFetch = stillMissing.take(1)
                    }
                    if (toFetch.isNotEmpty()) {
                        val claimed = owner.claimForFetch(toFetch.toSet())
                        if (claimed.isNotEmpty()) {
                            val programs = try {
                                withContext(Dispatchers.IO) { owner.fetchPriorityEpg(claimed) }
                            } finally {
                                owner.releaseClaim(claimed)
                            }
                            if (programs != null && programs.isNotEmpty()) {
                                owner.applyEpgResults(programs)
                            }
                        }
                    }
                    // Set even when nothing was claimed or returned, so the batch is marked
                    // attempted.
                    handled = true
                }
            }

            val error = result.exceptionOrNull()
            if (error != null) {
                if (error is CancellationException) {
                    owner.releasePending(idSet)
                    throw error
                }
                AppLogger.recordException(
                    error,
                    mapOf(
                        "error_area" to "IPTV",
                        "iptv_phase" to "visible_epg_prefetch",
                        "channel_count" to ids.size.toString()
                    )
                )
            }

            // Handled rounds mark the whole batch attempted and skip the unresolved check.
            if (handled) {
                owner.markAttempted(idSet)
                attempt++
                delay(DEBOUNCE_MS)
                continue
            }

            val unresolved = idSet.filterNot { id ->
                TvViewModel.isBusyEpg(owner.uiState.value.epg.statusByChannel[id])
            }
            if (unresolved.isNotEmpty()) {
                val state = owner.uiState.value
                val hasGuide = EpgChecks.isEnabled(state.epgConfig) && EpgChecks.isEnabled(state.epgConfig)
                // True only if a load finished within the last five minutes.
                val loadedRecently = owner.lastEpgLoadAt > 0L &&
                    System.currentTimeMillis() - owner.lastEpgLoadAt < 300000L
                // These ids are marked attempted rather than left pending.
                if (!state.isLoadingEpg && (!hasGuide || loadedRecently)) {
                    owner.markAttempted(unresolved)
                } else if (EpgChecks.isSmallCatalog(state.epg.channels.size)) {
                    owner.markAttempted(unresolved)
                } else {
                    // Released so a later round can pick them up again.
                    owner.releasePending(unresolved)
                    if (!state.isLoadingEpg) {
                        val now = System.currentTimeMillis()
                        // Trigger a full EPG reload at most once a minute.
                        if (now - owner.lastRefreshAt >= 60000L) {
                            owner.lastRefreshAt = now
                            // Connectivity is read fresh here, not from the value cached at the
                            // start.
                            if (owner.iptvRepository.isOnline() && owner.isCacheFresh()) {
                                owner.refreshCachedEpg(false)
                            } else {
                                owner.loadEpg(true, emptyList())
                            }
                        }
                    }
                }
            }

            attempt++
            delay(DEBOUNCE_MS)
        }
    }
}
