/*
 * Runs one refresh of playback sources across providers as a coroutine, using a nested fetch block
 * that fills a results map, a set of finished source kinds and a reference to reported keys. Each
 * guarded fetch, and the job itself once it ends, checks that its generation and request still
 * match the view model before it changes provider statuses or publishes merged results. The map,
 * set and reference are created in invoke and passed by reference to both the fetch block and
 * emitResults, so each emission sees everything finished so far. Cancellation propagates, while
 * other failures are absorbed so partial results can still be published.
 */
package app.playback2

import com.zenvaria.tv.data.model.FetchState
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.model.PlaybackMediaIdentity
import com.zenvaria.tv.data.model.ListSourceType
import com.zenvaria.tv.data.model.applyStatusToKind
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.update
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.concurrent.CancellationException
import app.core.AppLog

/**
 * Each instance is tied to one generation, update id and request, and those values decide whether
 * its writes are still allowed.
 */
class SourceRefreshJob(private val viewModel: PlaybackViewModel, private val season: Int?, private val episode: Int?, private val mediaType: MediaType, private val providers: List<*>, private val generation: Long, private val position: Int, private val updateId: Long, private val lookupKey: String, private val request: PlaybackMediaIdentity, private val forceRefresh: Boolean) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Insertion order is kept, so flattening the values yields sources in the order their keys
        // were first added.
        val results = LinkedHashMap<Any?, List<Any?>>()
        val completedKinds = LinkedHashSet<ListSourceType>()
        // Holding the set in a Ref lets the fetch block replace it, and later readers see the new
        // value.
        val resultRef = Ref.ObjectRef<Set<*>>()
        resultRef.element = emptySet<Any?>()
        try {
            // coroutineScope returns only after every child started by the block has finished, so
            // the finally below runs after all fetches have settled.
            coroutineScope(
                ProviderFetchBlock(
                    position, generation, updateId, mediaType, request, viewModel, season, episode, lookupKey,
                    results, completedKinds, providers, resultRef, forceRefresh
                )
            )
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that structured cancellation still works, and the
            // finally block runs either way.
            throw e
        } catch (e: Exception) {
        } finally {
            // Only the refresh that is still current may touch the state.
            if (isStillValid(generation, viewModel, mediaType, position, season, episode, updateId)) {
                // Every kind is marked as completed, so the final emission reports that no more
                // results are expected.
                completedKinds.addAll(ListSourceType.entries)
                for (kind in ListSourceType.entries) {
                    // StateFlow.update retries its lambda on a conflicting write, so the lambda
                    // only builds a copy and has no side effects.
                    viewModel.uiState.update {
                        it.copy(providerStatuses = applyStatusToKind(it.providerStatuses, kind, FetchState.TIMED_OUT))
                    }
                }
                emitResults(results, completedKinds, resultRef, viewModel, generation, mediaType, position, season, episode, updateId, providers, request)
                AppLog.d(
                    "sourceBrowserRefresh complete options=${viewModel.uiState.value.sourceOptions.size} providers=${viewModel.uiState.value.providerStatuses.size} season=$season episode=$episode"
                )
            }
        }
    }

    companion object {
        @JvmStatic
        suspend fun awaitProviderFetch(
            viewModel: PlaybackViewModel,
            completedKinds: LinkedHashSet<ListSourceType>,
            generation: Long,
            mediaType: MediaType,
            position: Int,
            season: Int?,
            episode: Int?,
            updateId: Long,
            results: LinkedHashMap<Any?, List<Any?>>,
            resultRef: Ref.ObjectRef<Set<*>>,
            providers: List<*>,
            request: PlaybackMediaIdentity,
            kind: ListSourceType,
            fetch: suspend () -> Unit
        ) {
            try {
                fetch()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Stale fetches must not write a status into a newer request's state.
                if (isStillValid(generation, viewModel, mediaType, position, season, episode, updateId)) {
                    viewModel.uiState.update {
                        it.copy(providerStatuses = applyStatusToKind(it.providerStatuses, kind, FetchState.UNAVAILABLE))
                    }
                }
            } finally {
                // The finally block runs on success, failure and cancellation, so while still
                // valid, the kind is recorded and the results are emitted again in every case.
                if (isStillValid(generation, viewModel, mediaType, position, season, episode, updateId)) {
                    completedKinds.add(kind)
                    viewModel.uiState.update {
                        it.copy(providerStatuses = applyStatusToKind(it.providerStatuses, kind, FetchState.TIMED_OUT))
                    }
                    emitResults(results, completedKinds, resultRef, viewModel, generation, mediaType, position, season, episode, updateId, providers, request)
                }
            }
        }

        @JvmStatic
        fun isStillValid(generation: Long, viewModel: PlaybackViewModel, mediaType: MediaType, position: Int, season: Int?, episode: Int?, updateId: Long): Boolean {
            // The generation check catches a newer refresh, and matchesSourceRequest compares
            // position, update id, media type, season and episode.
            return generation == viewModel.sourceRefreshGeneration && viewModel.matchesSourceRequest(position, updateId, mediaType, season, episode)
        }

        @JvmStatic
        suspend fun emitResults(
            results: Map<*, List<*>>,
            completedKinds: Set<ListSourceType>,
            resultRef: Ref.ObjectRef<Set<*>>,
            viewModel: PlaybackViewModel,
            generation: Long,
            mediaType: MediaType,
            position: Int,
            season: Int?,
            episode: Int?,
            updateId: Long,
            providers: List<*>,
            request: PlaybackMediaIdentity
        ) {
            if (isStillValid(generation, viewModel, mediaType, position, season, episode, updateId)) {
                // For example, results {a=[x, y], b=[z]} flatten to [x, y, z].
                val sources = results.values.flatten()
                // A copy keeps later additions to the shared set out of this emission.
                val completed = completedKinds.toSet()
                val reported = resultRef.element
                // The check is passed as a lambda rather than as its current result, so it can be
                // run again later instead of being fixed now.
                viewModel.applySourceResultsIfCurrent(
                    { isStillValid(generation, viewModel, mediaType, position, season, episode, updateId) },
                    SourceResultsUpdate(viewModel, providers, sources, completed, request, reported, 1)
                )
            }
        }
    }
}
