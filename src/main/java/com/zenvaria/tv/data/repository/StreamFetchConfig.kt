package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.Addon
import com.zenvaria.tv.data.model.EpisodeIdentity
import com.zenvaria.tv.data.model.FetchState
import com.zenvaria.tv.data.model.Stream2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/**
 * One run of [StreamFetchCoroutine]: the addons and the hooks it reads. The tree has
 * no body for this class; its members are the ones the coroutine calls, in its names.
 *
 * - [type]: "movie" or the episode form ("series"), as the run's log lines tell them apart.
 * - [allAddons]: every addon shown in the progress; [queryAddons]: those asked in this run;
 *   [totalAddons]: the addon count the progress counts against.
 * - [snapshot]: a cached result shown first (its progress, streams and time), or null;
 *   [cachedGraceMs]: how long its streams stay alone on screen before the addons are asked.
 * - [fetchAddon]: one addon's streams (StreamRepository.requestAddonStreams); it gets the
 *   started, final-state, late and partial/cut callbacks of the run.
 * - [nuvioStreams]: the shared stream of the Nuvio server addons (none when not given).
 * - [processStreams]: the merged list as it is published (de-duplication and order).
 * - the rest are the run's notifications: first streams, errors, the cache writes, the load
 *   state ([emit]), the empty end and the log.
 *
 * The Java/Kotlin pieces of other forms of this class (CacheResult's callbacks, StreamFetchPlan
 * in MovieStreamFlow) name another generation of the run and stay out.
 */
class StreamFetchConfig(
    val type: String,
    val allAddons: List<Addon>,
    val queryAddons: List<Addon> = allAddons,
    val totalAddons: Int = allAddons.size,
    val snapshot: CachedStreamResult? = null,
    val cachedGraceMs: Long = 0L,
    private val fetch: suspend (
        addon: Addon,
        onStarted: suspend () -> Unit,
        onFinalState: (FetchState) -> Unit,
        onLate: suspend () -> Unit,
        onPartial: (timedOut: Boolean, cut: Boolean) -> Unit,
    ) -> List<Stream2>,
    private val process: (List<Stream2>) -> List<Stream2> = { it },
    private val publish: suspend (StreamLoadState) -> Unit = {},
    private val nuvio: (Addon, suspend () -> Unit) -> Flow<List<Stream2>> = { _, _ -> emptyFlow() },
    private val episode: () -> EpisodeIdentity? = { null },
    private val clock: () -> Long = { System.currentTimeMillis() },
    private val firstStreams: (List<Stream2>) -> Unit = {},
    private val addonError: (Addon, Exception) -> Unit = { _, _ -> },
    private val nuvioError: (Exception) -> Unit = {},
    private val store: (CachedStreamResult) -> Unit = {},
    private val storeComplete: (CachedStreamResult) -> Unit = {},
    private val noStreams: () -> Unit = {},
    private val logger: (String) -> Unit = {},
    private val before: suspend () -> Unit = {},
    private val graceElapsed: () -> Unit = {},
    private val requery: () -> Boolean = { false },
    private val requeryBlocked: (Addon) -> Boolean = { false },
    private val requerying: (Boolean) -> Unit = {},
) {
    fun nowMs(): Long = clock()

    suspend fun fetchAddon(
        addon: Addon,
        onStarted: suspend () -> Unit,
        onFinalState: (FetchState) -> Unit,
        onLate: suspend () -> Unit,
        onPartial: (Boolean, Boolean) -> Unit,
    ): List<Stream2> = fetch(addon, onStarted, onFinalState, onLate, onPartial)

    fun nuvioStreams(addon: Addon, onStarted: suspend () -> Unit): Flow<List<Stream2>> = nuvio(addon, onStarted)

    fun processStreams(streams: List<Stream2>): List<Stream2> = process(streams)

    suspend fun emit(state: StreamLoadState) = publish(state)

    fun episodeIdentity(): EpisodeIdentity? = episode()

    fun onFirstStreams(streams: List<Stream2>) = firstStreams(streams)

    fun onAddonError(addon: Addon, error: Exception) = addonError(addon, error)

    fun onNuvioError(error: Exception) = nuvioError(error)

    fun storeCache(entry: CachedStreamResult) = store(entry)

    fun storeCompleteCache(entry: CachedStreamResult) = storeComplete(entry)

    fun onNoStreams() = noStreams()

    fun log(message: String) = logger(message)

    suspend fun prepare() = before()

    fun onGraceElapsed() = graceElapsed()

    fun requeryEnabled(): Boolean = requery()

    fun isRequeryBlocked(addon: Addon): Boolean = requeryBlocked(addon)

    fun setRequerying(value: Boolean) = requerying(value)
}
