/*
 * Runs one stream search over a set of addons and publishes the merged progress while answers
 * arrive. invoke builds the shared state: a mutex, a progress map keyed by addon id, the merged
 * stream list, and Ref counters and id sets. If a cached snapshot exists, invoke shows it for a
 * grace period; it then launches one coroutine per addon to query. Each fetchAddonStreams call
 * merges its result under the mutex and calls emitStreamUpdates. That call reprocesses the list,
 * relaunches addons cut off during the pre-search and emits a StreamLoadState. Once the done count
 * equals the number of queried addons, emitStreamUpdates stores the cache entry and reports the
 * load as complete.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.Addon
import com.zenvaria.tv.data.model.FetchState
import com.zenvaria.tv.data.model.ListSourceType
import com.zenvaria.tv.data.model.SourceSearchProgress
import com.zenvaria.tv.data.model.Stream2
import com.zenvaria.tv.data.model.SyncServerType
import com.zenvaria.tv.data.model.collectIdsOfKind
import com.zenvaria.tv.data.model.collectDisplayNames
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withLock
import kotlin.jvm.internal.Ref
import sources.expandSource

// Queries every addon for streams and publishes the merged progress as results arrive.
class StreamFetchCoroutine(
    private val config: StreamFetchConfig
) : suspend (CoroutineScope) -> Unit {

    /**
     * The helpers keep no state of their own. Counters and flags arrive as Ref holders, so a
     * change made in one fetch coroutine is seen by the others and by every later emit, as long as
     * each change happens while holding the shared mutex.
     */
    companion object {
        /**
         * Fetches one addon and folds its answer into the shared state. A Nuvio server addon is
         * collected as a flow that may deliver several batches and bypasses the limiter. Any other
         * addon makes one fetchAddon call under an optional semaphore permit. In both paths done
         * is raised once per fetch, which is what eventually lets emitStreamUpdates see done ==
         * queryCount.
         */
        suspend fun fetchAddonStreams(
            config: StreamFetchConfig,
            mutex: Mutex,
            limiter: Semaphore?,
            sourceProgress: LinkedHashMap<String, SourceSearchProgress>,
            aggregatedStreams: MutableList<Stream2>,
            firstStreamsShown: Ref.BooleanRef,
            done: Ref.IntRef,
            queryCount: Int,
            cutIds: LinkedHashSet<String>,
            initialPublish: Ref.ObjectRef<Job?>,
            timedOutIds: LinkedHashSet<String>,
            tracker: AddonProgressTracker,
            unqueriedCount: Int,
            requeriedIds: HashSet<String>,
            launchRequery: Ref.ObjectRef<(Addon) -> Unit>,
            addon: Addon
        ) {
            // Records whether this coroutine owns a limiter permit. markAddonLate and the finally
            // block both go through releaseFetchJob, and this flag makes sure the permit is
            // released at most once.
            val permitHeld = Ref.BooleanRef()
            if (addon.kind == SyncServerType.NUVIO_SERVER) {
                // All Nuvio server extensions answer through one shared stream.
                val counted = Ref.BooleanRef()
                val startMs = config.nowMs()
                val streamCount = Ref.IntRef()
                val failed = Ref.BooleanRef()
                try {
                    // The block handed to nuvioStreams publishes an in-progress state for the
                    // Nuvio extensions through awaitAddonFetch.
                    config.nuvioStreams(addon) {
                        awaitAddonFetch(
                            mutex, addon, config, sourceProgress, aggregatedStreams, firstStreamsShown, done,
                            queryCount, cutIds, initialPublish, timedOutIds, tracker, unqueriedCount,
                            requeriedIds, launchRequery
                        )
                    }.collect { streams ->
                        mutex.withLock {
                            aggregatedStreams.addAll(streams)
                            // Accumulates across batches; it decides the final status logged
                            // below. For example, batches of 3 and 2 streams give 5 and COMPLETE.
                            streamCount.element += streams.size
                            if (!counted.element) {
                                done.element++
                            }
                            counted.element = true
                            tracker.markDone(addon.id)
                            // The whole aggregate is passed, so each Nuvio extension's count
                            // covers every batch so far, plus any cached snapshot streams carrying
                            // its id.
                            updateAddonStates(config, sourceProgress, addon, aggregatedStreams, true, failed.element)
                            emitStreamUpdates(
                                config, aggregatedStreams, firstStreamsShown, done, queryCount, cutIds,
                                initialPublish, sourceProgress, timedOutIds, tracker, unqueriedCount,
                                requeriedIds, launchRequery
                            )
                        }
                    }
                } catch (e: Exception) {
                    // Cancellation must propagate so the coroutine actually stops and is not
                    // reported as an addon error.
                    if (e is CancellationException) throw e
                    config.onNuvioError(e)
                    // A failure after some batches still ends as UNAVAILABLE. For example, 4
                    // streams followed by an exception leave streamCount 0 and failed true,
                    // although the 4 streams stay in aggregatedStreams.
                    streamCount.element = 0
                    failed.element = true
                    mutex.withLock {
                        if (!counted.element) {
                            done.element++
                        }
                        counted.element = true
                        tracker.markDone(addon.id)
                        // Passing an empty list with failed true marks every Nuvio extension
                        // UNAVAILABLE with count 0.
                        updateAddonStates(config, sourceProgress, addon, emptyList(), true, true)
                        emitStreamUpdates(
                            config, aggregatedStreams, firstStreamsShown, done, queryCount, cutIds,
                            initialPublish, sourceProgress, timedOutIds, tracker, unqueriedCount,
                            requeriedIds, launchRequery
                        )
                    }
                }
                val status = if (streamCount.element > 0) FetchState.COMPLETE
                else if (failed.element) FetchState.UNAVAILABLE else FetchState.EMPTY
                val kind = if (config.type == "movie") "Movie" else "Episode"
                // Clamped so a clock that steps backwards logs 0 rather than a negative duration.
                val elapsed = (config.nowMs() - startMs).coerceAtLeast(0L)
                val extensions = config.allAddons.count { it.kind == SyncServerType.NUVIO_SERVER }
                config.log(
                    "[StreamFetch][$kind] done addon=${addon.name} addonId=${addon.id} status=${status.name}" +
                        " streams=${streamCount.element} elapsedMs=$elapsed servidor=sim extensoes=$extensions"
                )
                // Returning here keeps the Nuvio addon out of the single-fetch path below, which
                // would count it in done a second time.
                return
            }

            // These holders are filled by the callbacks passed to fetchAddon and read only after
            // the fetch returns, inside the mutex block.
            val failed = Ref.BooleanRef()
            val finalState = Ref.ObjectRef<FetchState?>()
            val partial = Ref.BooleanRef()
            val cut = Ref.BooleanRef()
            // A limiter exists only when cached streams are on screen, so addons then run one at a
            // time and each waits here for the previous permit.
            if (limiter != null) {
                limiter.acquire()
                permitHeld.element = true
            }
            // fetchAddon receives four callbacks in order: start, final state, late, and the
            // timed-out or cut flags.
            val fetched: List<Stream2> = try {
                config.fetchAddon(
                    addon,
                    {
                        awaitAddonFetch(
                            mutex, addon, config, sourceProgress, aggregatedStreams, firstStreamsShown, done,
                            queryCount, cutIds, initialPublish, timedOutIds, tracker, unqueriedCount,
                            requeriedIds, launchRequery
                        )
                    },
                    { state: FetchState -> finalState.element = state },
                    {
                        // Going late frees the permit early, so with Semaphore(1) the next queued
                        // addon can start while this one keeps running.
                        markAddonLate(
                            mutex, permitHeld, limiter, tracker, addon, sourceProgress, config,
                            aggregatedStreams, firstStreamsShown, done, queryCount, cutIds, initialPublish,
                            timedOutIds, unqueriedCount, requeriedIds, launchRequery
                        )
                    },
                    { timedOut: Boolean, wasCut: Boolean ->
                        partial.element = timedOut
                        cut.element = wasCut
                    }
                )
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                config.onAddonError(addon, e)
                failed.element = true
                // A failed fetch contributes no streams but still reaches the merge block, so done
                // is raised and the run can still complete.
                emptyList()
            } finally {
                // Releases the permit on success, failure or cancellation, unless markAddonLate
                // already released it.
                releaseFetchJob(permitHeld, limiter)
            }

            mutex.withLock {
                aggregatedStreams.addAll(fetched)
                // Only this fetch's own streams are counted, so the progress count is this addon's
                // answer alone.
                updateAddonStates(config, sourceProgress, addon, fetched, true, failed.element)
                val state = finalState.element
                // A state reported by the fetch overrides the one updateAddonStates just derived.
                // getValue cannot miss here, because updateAddonStates has just written this id.
                if (state != null) {
                    sourceProgress[addon.id] = sourceProgress.getValue(addon.id).copy(state = state)
                }
                if (partial.element) {
                    // Consulted at completion, where timed-out ids that are still in the collected
                    // set go into the cache entry's late ids.
                    timedOutIds.add(addon.id)
                }
                if (cut.element) {
                    // A cut id is picked up by reconsultCutAddons during the emit below and may be
                    // launched again.
                    cutIds.add(addon.id)
                }
                // Raised exactly once per finished fetch. A re-queried addon had one taken back
                // off in reconsultCutAddons, so its relaunch restores the balance.
                done.element++
                tracker.markDone(addon.id)
                emitStreamUpdates(
                    config, aggregatedStreams, firstStreamsShown, done, queryCount, cutIds, initialPublish,
                    sourceProgress, timedOutIds, tracker, unqueriedCount, requeriedIds, launchRequery
                )
            }
        }

        /**
         * Publishes an unfinished state for the addon: finished is false and the stream list is
         * empty, so the count is 0. The state is LOADING, or LATE when a snapshot exists or the
         * addon is already late.
         */
        suspend fun awaitAddonFetch(
            mutex: Mutex,
            addon: Addon,
            config: StreamFetchConfig,
            sourceProgress: LinkedHashMap<String, SourceSearchProgress>,
            aggregatedStreams: MutableList<Stream2>,
            firstStreamsShown: Ref.BooleanRef,
            done: Ref.IntRef,
            queryCount: Int,
            cutIds: LinkedHashSet<String>,
            initialPublish: Ref.ObjectRef<Job?>,
            timedOutIds: LinkedHashSet<String>,
            tracker: AddonProgressTracker,
            unqueriedCount: Int,
            requeriedIds: HashSet<String>,
            launchRequery: Ref.ObjectRef<(Addon) -> Unit>
        ) {
            mutex.withLock {
                updateAddonStates(config, sourceProgress, addon, emptyList(), false, false)
                emitStreamUpdates(
                    config, aggregatedStreams, firstStreamsShown, done, queryCount, cutIds, initialPublish,
                    sourceProgress, timedOutIds, tracker, unqueriedCount, requeriedIds, launchRequery
                )
            }
        }

        /**
         * Called when a running fetch is judged late. It frees the limiter, moves the addon to
         * late in the tracker and shows LATE, without raising done; the fetch still counts when it
         * finishes.
         */
        suspend fun markAddonLate(
            mutex: Mutex,
            permitHeld: Ref.BooleanRef,
            limiter: Semaphore?,
            tracker: AddonProgressTracker,
            addon: Addon,
            sourceProgress: LinkedHashMap<String, SourceSearchProgress>,
            config: StreamFetchConfig,
            aggregatedStreams: MutableList<Stream2>,
            firstStreamsShown: Ref.BooleanRef,
            done: Ref.IntRef,
            queryCount: Int,
            cutIds: LinkedHashSet<String>,
            initialPublish: Ref.ObjectRef<Job?>,
            timedOutIds: LinkedHashSet<String>,
            unqueriedCount: Int,
            requeriedIds: HashSet<String>,
            launchRequery: Ref.ObjectRef<(Addon) -> Unit>
        ) {
            // permitHeld is the flag of fetchAddonStreams. Releasing the
            // permit as soon as an addon goes late lets the next queued addon start, and clearing
            // the flag stops the finally block from releasing it a second time.
            releaseFetchJob(permitHeld, limiter)
            mutex.withLock {
                tracker.markLate(addon.id)
                // The state is only changed when an entry already exists, so this never inserts a
                // new progress row.
                val current = sourceProgress.get(addon.id)
                if (current != null) {
                    sourceProgress[addon.id] = current.copy(state = FetchState.LATE)
                }
                emitStreamUpdates(
                    config, aggregatedStreams, firstStreamsShown, done, queryCount, cutIds, initialPublish,
                    sourceProgress, timedOutIds, tracker, unqueriedCount, requeriedIds, launchRequery
                )
            }
        }

        /**
         * Rewrites the progress entries for one addon, or for every Nuvio extension in allAddons
         * when the addon is a Nuvio server. When finished, the stream count picks the state: 3
         * streams give COMPLETE, 0 with failed gives UNAVAILABLE, and 0 without failure gives
         * EMPTY.
         */
        fun updateAddonStates(
            config: StreamFetchConfig,
            sourceProgress: LinkedHashMap<String, SourceSearchProgress>,
            addon: Addon,
            streams: List<Stream2>,
            finished: Boolean,
            failed: Boolean
        ) {
            // A Nuvio server result stands for every Nuvio server extension.
            val addons = if (addon.kind == SyncServerType.NUVIO_SERVER) {
                config.allAddons.filter { it.kind == SyncServerType.NUVIO_SERVER }
            } else {
                listOf(addon)
            }
            for (addon in addons) {
                // Only streams whose addonId matches are counted, so a shared list can be passed
                // in without inflating other addons' counts.
                val count = streams.count { it.addonId == addon.id }
                // An unfinished addon shows LATE while a snapshot exists, or once it has already
                // gone late, so a later in-progress update never turns LATE back into LOADING.
                var state: FetchState = if (config.snapshot != null) {
                    FetchState.LATE
                } else {
                    if (sourceProgress.get(addon.id)?.isLate() == true) FetchState.LATE else FetchState.LOADING
                }
                val key = addon.id
                val name = addon.id
                val label = addon.name
                val kind = ListSourceType.ADDON
                // With no streams, a failure gives UNAVAILABLE and a clean finish gives EMPTY.
                if (finished) {
                    state = if (count > 0) FetchState.COMPLETE
                    else if (failed) FetchState.UNAVAILABLE else FetchState.EMPTY
                }
                // The entry is replaced whole, so any other field of the previous entry is not
                // carried over.
                sourceProgress[key] = SourceSearchProgress(name, label, kind, state, count)
            }
        }

        /**
         * The flag is cleared before the permit is released, so a second call with the same flag
         * does nothing.
         */
        fun releaseFetchJob(permitHeld: Ref.BooleanRef, limiter: Semaphore?) {
            if (permitHeld.element) {
                permitHeld.element = false
                limiter?.release()
            }
        }

        /**
         * Picks the cut addons to launch again and resets their bookkeeping. When nothing is cut
         * or re-querying is disabled, it returns an empty list and leaves cutIds untouched.
         */
        fun reconsultCutAddons(
            cutIds: LinkedHashSet<String>,
            config: StreamFetchConfig,
            requeriedIds: HashSet<String>,
            done: Ref.IntRef,
            tracker: AddonProgressTracker,
            timedOutIds: LinkedHashSet<String>,
            sourceProgress: LinkedHashMap<String, SourceSearchProgress>
        ): List<Addon> {
            if (cutIds.isEmpty() || !config.requeryEnabled()) {
                return emptyList()
            }
            // Each addon cut off during the pre-search is queried again at most once.
            val toRequery = ArrayList<Addon>()
            // The order follows queryAddons, and only addons in that list can be chosen.
            for (addon in config.queryAddons) {
                // requeriedIds.add returns false for an id already present, which limits each
                // addon to one re-query. The add happens before the block check, so a blocked
                // addon is still recorded and is not tried again.
                if (cutIds.contains(addon.id) && requeriedIds.add(addon.id) && !config.isRequeryBlocked(addon)) {
                    toRequery.add(addon)
                }
            }
            // Every cut id is cleared, including ones that were skipped, so they are not
            // considered again.
            cutIds.clear()
            for (addon in toRequery) {
                // A re-queried addon will be counted again when its relaunched fetch finishes, so
                // it is taken back out of the done count. Without this, done could pass queryCount and
                // the run would never complete.
                done.element -= 1
                tracker.moveToLate(addon.id)
                // Dropping the old timed-out mark means the addon counts as late at completion
                // only if its new fetch times out again.
                timedOutIds.remove(addon.id)
                sourceProgress[addon.id] = SourceSearchProgress(
                    addon.id, addon.name, ListSourceType.ADDON, FetchState.LATE
                )
                val kind = if (config.type == "movie") "Movie" else "Episode"
                config.log(
                    "[StreamFetch][$kind] reconsulta addon=${addon.name} addonId=${addon.id}" +
                        " motivo=cortada_na_pre_busca"
                )
            }
            return toRequery
        }

        /**
         * Recomputes and publishes the whole load state. It runs under the mutex from every fetch
         * path, and once without it in invoke before any fetch is launched. On completion it also
         * writes the cache.
         */
        suspend fun emitStreamUpdates(
            config: StreamFetchConfig,
            aggregatedStreams: MutableList<Stream2>,
            firstStreamsShown: Ref.BooleanRef,
            done: Ref.IntRef,
            queryCount: Int,
            cutIds: LinkedHashSet<String>,
            initialPublish: Ref.ObjectRef<Job?>,
            sourceProgress: LinkedHashMap<String, SourceSearchProgress>,
            timedOutIds: LinkedHashSet<String>,
            tracker: AddonProgressTracker,
            unqueriedCount: Int,
            requeriedIds: HashSet<String>,
            launchRequery: Ref.ObjectRef<(Addon) -> Unit>
        ) {
            // A copy is processed, so processStreams never sees the list change under it.
            val streams = config.processStreams(aggregatedStreams.toList())
            if (streams.isNotEmpty() && !firstStreamsShown.element) {
                firstStreamsShown.element = true
                // Fires once per run; firstStreamsShown stays true afterwards.
                config.onFirstStreams(streams)
            }
            // Cut addons are re-queried as soon as they are known. launchRequery launches them once the
            // launcher is installed in invoke.
            for (addon in reconsultCutAddons(cutIds, config, requeriedIds, done, tracker, timedOutIds, sourceProgress)) {
                launchRequery.element(addon)
            }
            // This second pass runs only if cutIds is still non-empty after the loop above.
            // setRequerying(false) follows only when some addon was actually relaunched.
            if (done.element == queryCount && cutIds.isNotEmpty()) {
                config.setRequerying(true)
                val requeried = reconsultCutAddons(cutIds, config, requeriedIds, done, tracker, timedOutIds, sourceProgress)
                if (requeried.isNotEmpty()) {
                    config.setRequerying(false)
                    for (addon in requeried) {
                        launchRequery.element(addon)
                    }
                }
            }
            // With 4 queried addons, complete becomes true when the fourth fetch raises done to 4.
            // Re-queried addons push this back because their done was lowered.
            val complete = done.element == queryCount
            if (complete) {
                // If the initial publish is still waiting for the mutex, cancelling it stops it
                // from emitting after the final state. A finished job is unaffected.
                initialPublish.element?.cancel()
            }
            val progressList = sourceProgress.values.toList()
            val now = config.nowMs()
            // With a snapshot, updatedAt keeps the snapshot's creation time instead of the current
            // time.
            val updatedAt = config.snapshot?.createdAt ?: now
            if (complete) {
                val incompleteIds = collectIdsOfKind(progressList, ListSourceType.ADDON)
                val result = StreamResult(streams, emptyList(), config.episodeIdentity())
                // The entry is marked partial whenever collectIdsOfKind returns any id, and
                // lateIds keeps only the timed-out ids found in that set.
                val partial = incompleteIds.isNotEmpty()
                val lateIds = LinkedHashSet<String>()
                for (id in timedOutIds) {
                    if (incompleteIds.contains(id)) {
                        lateIds.add(id)
                    }
                }
                val entry = CachedStreamResult(result, updatedAt, progressList, partial, lateIds, now)
                val state = if (entry.isPartial) "parcial" else "completo"
                val unanswered = collectDisplayNames(progressList).joinToString("|")
                // Blank names are logged as "-" so the log field is never empty.
                val missing = if (unanswered.isBlank()) "-" else unanswered
                config.log(
                    "[StreamCache][Store] tipo=${config.type} estado=$state fontes=${streams.size}" +
                        " extensoes=${config.totalAddons} completou=${config.snapshot != null} semResposta=$missing"
                )
                config.storeCache(entry)
                // The complete cache receives only entries that are not partial and have at least
                // one stream.
                if (!entry.isPartial && streams.size > 0) {
                    config.storeCompleteCache(entry)
                }
                if (streams.isEmpty()) {
                    config.onNoStreams()
                }
            } else if (config.snapshot == null && tracker.isSettled() && streams.isNotEmpty()) {
                // Keep a provisional cache entry while addons are still answering.
                val result = StreamResult(streams, emptyList(), config.episodeIdentity())
                // The provisional entry exists only without a snapshot, once the tracker reports
                // settled and some streams are in. It lists the ids of progress entries still
                // pending.
                val pendingIds = LinkedHashSet<String>()
                for (progress in progressList.filter { it.isPending() }) {
                    pendingIds.add(progress.id)
                }
                config.storeCache(CachedStreamResult(result, now, progressList, pendingIds))
            }
            // loadedAddons adds the unqueried addons to done, so the bar starts at unqueriedCount
            // rather than 0.
            config.emit(
                StreamLoadState(
                    streams = streams,
                    loadedAddons = unqueriedCount + done.element,
                    totalAddons = config.totalAddons,
                    isComplete = complete,
                    episode = config.episodeIdentity(),
                    progress = progressList,
                    hasSettled = complete || config.snapshot != null || tracker.isSettled(),
                    updatedAt = updatedAt
                )
            )
        }
    }

    /**
     * Sets up shared state, shows the snapshot or an initial state, then launches the fetches in
     * scope and returns without waiting for them.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val mutex = Mutex()
        // Ids of addons that are queried again in this run.
        val queriedIds = HashSet<String>()
        // A Nuvio server in queryAddons stands for every Nuvio extension in allAddons, so all
        // their ids are added.
        for (addon in config.queryAddons) {
            if (addon.kind == SyncServerType.NUVIO_SERVER) {
                for (addon2 in config.allAddons) {
                    if (addon2.kind == SyncServerType.NUVIO_SERVER) queriedIds.add(addon2.id)
                }
                continue
            }
            queriedIds.add(addon.id)
        }
        // Fresh entries start QUEUED, or LATE when a snapshot is on screen.
        val state = if (config.snapshot != null) FetchState.LATE else FetchState.QUEUED
        val sourceProgress = LinkedHashMap<String, SourceSearchProgress>()
        // Cached progress is reused only for addons not queried again. A pending cached entry
        // becomes TIMED_OUT, because no fetch in this run will resolve it.
        for (addon3 in config.allAddons) {
            // Progress from the cached result is kept for addons that are not queried again.
            val cached = config.snapshot?.progress
                ?.firstOrNull { it.id == addon3.id && it.type == ListSourceType.ADDON }
                ?.takeUnless { queriedIds.contains(addon3.id) }
                ?.let { if (it.isPending()) it.copy(state = FetchState.TIMED_OUT) else it }
            sourceProgress[addon3.id] = cached ?: SourceSearchProgress(addon3.id, addon3.label, ListSourceType.ADDON, state)
        }
        val aggregatedStreams = ArrayList<Stream2>()
        // Cached streams are expanded and seeded into the aggregate, so every merged list and
        // count includes them.
        config.snapshot?.let { snapshot ->
            aggregatedStreams.addAll(snapshot.streams.flatMap { expandSource(it) })
        }

        val done = Ref.IntRef()
        val size = config.queryAddons.size
        // Addons that are not queried count as already loaded. With 10 addons in total and 4
        // queried, unqueriedCount is 6, so after 2 answers loadedAddons is 8. Clamped so it is
        // never negative.
        val unqueriedCount = maxOf(0, config.totalAddons - size)
        // The tracker is sized by the number of addons queried, not by the total number of addons.
        val tracker = AddonProgressTracker(size)
        val timedOutIds = LinkedHashSet<String>()
        val cutIds = LinkedHashSet<String>()
        val requeriedIds = HashSet<String>()
        val initialPublish = Ref.ObjectRef<Job?>()
        val firstStreamsShown = Ref.BooleanRef()
        val launchRequery = Ref.ObjectRef<(Addon) -> Unit>()
        // A no-op launcher until the real one is installed below; an addon handed to it before
        // then is not launched.
        launchRequery.element = { _: Addon -> }

        val snapshot = config.snapshot
        if (snapshot != null) {
            // With nothing to query, this first emit is already complete, and the return below
            // ends the run with the snapshot as the result.
            val nothingToQuery = size == 0
            config.emit(
                StreamLoadState(
                    streams = snapshot.streams,
                    loadedAddons = unqueriedCount,
                    totalAddons = config.totalAddons,
                    isComplete = nothingToQuery,
                    episode = config.episodeIdentity(),
                    progress = sourceProgress.values.toList(),
                    hasSettled = true,
                    updatedAt = snapshot.createdAt
                )
            )
            if (nothingToQuery) return
            val startNow = config.nowMs()
            config.prepare()
            // Cached streams stay on screen for the rest of the grace period.
            val remaining = config.cachedGraceMs - (config.nowMs() - startNow)
            if (remaining > 0L && snapshot.streams.isNotEmpty()) {
                delay(remaining)
            }
            config.onGraceElapsed()
        } else {
            config.prepare()
            // This runs before any fetch coroutine exists, so no mutex is needed. With size 0,
            // done 0 already equals queryCount 0, so this call completes the run and stores the
            // cache.
            emitStreamUpdates(
                config, aggregatedStreams, firstStreamsShown, done, size, cutIds, initialPublish, sourceProgress,
                timedOutIds, tracker, unqueriedCount, requeriedIds, launchRequery
            )
        }

        // With cached streams on screen, addons are queried one at a time.
        val limiter = if (snapshot != null && snapshot.streams.isNotEmpty()) Semaphore(1) else null
        // Relaunched fetches share the same state and limiter as the first fetches and run as
        // children of scope.
        launchRequery.element = { addon ->
            scope.launch {
                fetchAddonStreams(
                    config, mutex, limiter, sourceProgress, aggregatedStreams, firstStreamsShown, done, size,
                    cutIds, initialPublish, timedOutIds, tracker, unqueriedCount, requeriedIds, launchRequery,
                    addon
                )
            }
        }
        if (size != 0) {
            // The initial publish is kept in initialPublish so it can be cancelled once every addon has
            // finished.
            initialPublish.element = scope.launch {
                mutex.withLock {
                    emitStreamUpdates(
                        config, aggregatedStreams, firstStreamsShown, done, size, cutIds, initialPublish,
                        sourceProgress, timedOutIds, tracker, unqueriedCount, requeriedIds, launchRequery
                    )
                }
            }
            // One coroutine per addon to query, all started at once; the limiter, when present,
            // makes them take turns.
            for (next in config.queryAddons) {
                scope.launch {
                    fetchAddonStreams(
                        config, mutex, limiter, sourceProgress, aggregatedStreams, firstStreamsShown, done,
                        size, cutIds, initialPublish, timedOutIds, tracker, unqueriedCount, requeriedIds,
                        launchRequery, next
                    )
                }
            }
        }
    }
}
