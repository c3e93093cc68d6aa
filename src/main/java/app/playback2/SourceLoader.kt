/*
 * Collects provider results one at a time. Each result updates view model config and flags, caches
 * the providers, keeps playable URLs and merges them into the source state through a reducer. The
 * merged list is then passed to startSourceLoad. The Ref fields come from the caller, so across
 * all emissions an empty list is reported only once and stream resolution is launched only once.
 */
package app.playback2

import app.core.ErrorReporter
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.model.PlaybackMediaIdentity
import com.zenvaria.tv.data.model.Stream2
import com.zenvaria.tv.data.repository.ProviderResult
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

// Applies each incremental provider result to the player's source list and
// starts stream resolution once the providers are done.
class SourceLoader(
  val viewModel: PlayerViewModel,
  val mediaType: MediaType,
  val mediaId: Int,
  val season: Int?,
  val episode: Int?,
  val emptyListReported: Ref.BooleanRef,
  val streamingAddonCount: Int,
  val contentKey: String,
  val resolutionStarted: Ref.BooleanRef,
  val scope: CoroutineScope,
  val identity: PlaybackMediaIdentity,
  val selectionRef: Ref.ObjectRef<Any?>,
  val launchFlag: Ref.BooleanRef,
  val sourceDurationMs: Long,
  val pendingJob: wg.u1_2,
  val label: String,
) : FlowCollector<ProviderResult>
{
  override suspend fun emit(value: ProviderResult): Unit = loadSources(value)

  suspend fun loadSources(result: ProviderResult)
  {
    // After the view model is finished, later results are dropped without touching any state.
    if (viewModel.finished) return
    viewModel.applyConfig(result.config)
    if (result.isComplete || result.hasMore) viewModel.hasStreams = true
    if (result.isComplete) viewModel.isActive = true
    val streams = result.sources.filter { stream ->
      val url = stream.url?.trim().orEmpty()
      // Blank URLs and magnet links are dropped, and the URL is trimmed before both checks.
      !url.isBlank() && !url.startsWith("magnet:", ignoreCase = true)
    }
    val probeActive = viewModel.probeJob?.isActive == true
    // A non-positive addon total becomes 1, so the division below never divides by zero, and
    // completed is clamped into 0..total.
    val total = result.totalAddons.takeIf { it > 0 } ?: 1
    val completed = result.completedAddons.coerceIn(0, total)
    val hasMore = result.isComplete || result.hasMore
    val cacheKey = viewModel.buildCacheKey(mediaType, mediaId, season, episode)
    val cacheTimestamp = result.timestamp.takeIf { it > 0 } ?: System.currentTimeMillis()
    viewModel.cacheFlow.store(cacheTimestamp, cacheKey, result.providers)
    // Progress is 1 once hasMore holds. Otherwise 3 of 4 addons gives 0.75, while 4 of 4 is capped
    // at 0.99.
    val progress = if (hasMore) 1f else (completed.toFloat() / total.toFloat()).coerceIn(0f, 0.99f)
    val incomingExtras = viewModel.filterSubtitleStreams(result.extras)
    // Starts as an empty list, so startSourceLoad below still gets a list if the reducer never
    // sets it.
    val streamsRef = Ref.ObjectRef<List<Stream2>>()
    streamsRef.element = emptyList()
    // Set by the reducer when the merged source list ends up empty.
    val emptyMarker = Ref.ObjectRef<Any?>()
    viewModel.mergeSourceState(
      StreamPredicate(viewModel, 8),
      StreamStateReducer(streamsRef, viewModel, streams, identity, contentKey, selectionRef, result, probeActive, emptyMarker, streamingAddonCount, hasMore, progress, incomingExtras),
    )
    if (emptyMarker.element != null)
    {
      if (!emptyListReported.element)
      {
        emptyListReported.element = true
        ErrorReporter.flowE(
          IllegalStateException("Lista de fontes de reprodu\u00e7\u00e3o vazia"),
          viewModel.buildErrorContext(
            "source_list_empty",
            null,
            mapOf(
              "streaming_addon_count" to streamingAddonCount.toString(),
              "completed_addons" to result.completedAddons.toString(),
              "total_addons" to result.totalAddons.toString(),
              "supplemental_loading" to probeActive.toString(),
            ),
          ),
        )
      }
    }
    viewModel.startSourceLoad(contentKey, streamsRef.element)
    if (hasMore)
    {
      // The shared flag lets only one resolution coroutine start, even when several results report
      // hasMore.
      if (!resolutionStarted.element)
      {
        resolutionStarted.element = true
        scope.launch(
          block = StreamResolutionStarter(launchFlag, viewModel, contentKey, sourceDurationMs, pendingJob, selectionRef, identity, scope, mediaType, label, season, episode),
        )
      }
    }
  }
}
