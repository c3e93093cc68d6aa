/*
 * Runs as a suspend block in a coroutine scope to restart the source search for one media item. It
 * reads the current addons and keeps those that are enabled, are not subtitle addons and are not
 * marked unavailable. If SourceRefreshJob rejects the request, it stops there. Otherwise it
 * publishes one progress entry per kept addon into the view model's UI state, logs the counts, and
 * passes all its constructor values unchanged to a PrefetchJob. That job runs inside
 * coroutineScope, so invoke returns only after the job's work has finished.
 */
package app.playback2

import app.core.Redactor
import com.zenvaria.tv.data.model.Addon
import com.zenvaria.tv.data.model.AddonType
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.model.PlaybackMediaIdentity
import com.zenvaria.tv.data.model.SourceSearchProgress
import com.zenvaria.tv.data.model.ListSourceType
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first

class SourceBrowserRefreshContinuation(
    private val flags: Int,
    private val mediaId: Long,
    private val cutoffTime: Long,
    private val mediaType: MediaType,
    private val requestParams: PlaybackMediaIdentity,
    private val viewModel: PlaybackViewModel,
    private val season: Int?,
    private val episode: Int?,
    private val imdbId: String,
    private val fileMap: LinkedHashMap<String, Any>,
    private val seenKeys: LinkedHashSet<String>,
    private val addonList: List<Addon>,
    private val resultRef: Ref.ObjectRef<*>,
    private val forceRefresh: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        val allAddons = viewModel.streamRepository.getAddonsFlow().first()
        // The check `!= false` lets through addons whose availability is null as well as true.
        val enabledAddons = (allAddons as Iterable<Addon>).filter { addon ->
            addon.isEnabled && addon.type != AddonType.SUBTITLE && addon.isAvailable != false
        }
        // When this check fails, the method returns before it writes UI state or starts the
        // prefetch.
        if (!SourceRefreshJob.isStillValid(mediaId, viewModel, mediaType, flags, season, episode, cutoffTime)) {
            return
        }
        val stateFlow = viewModel.uiState
        // Retry until the state update is applied atomically.
        do {
            val current = stateFlow.value
            val currentPlayback = current
            // The list is rebuilt on every retry. With three kept addons, sourceList gets three
            // ADDON entries, sourceMap gets their three ids, and counter becomes 3.
            val progressList = enabledAddons.map {
                SourceSearchProgress(
                    it.id,
                    it.name,
                    ListSourceType.ADDON
                )
            }
            val updatedPlayback = current.copy(
                sourceList = progressList,
                sourceMap = enabledAddons.map { it.id },
                counter = enabledAddons.size
            )
        } while (!stateFlow.compareAndSet(currentPlayback, updatedPlayback))
        val addonCount = enabledAddons.size
        // The warm count is the size of the addonList that was passed in, not the number of kept
        // addons.
        val warmLinkCount = addonList.size
        Redactor.redactMessage(
            "sourceBrowserRefresh start forceRefresh=true addons=$addonCount type=$mediaType" +
                " season=$season episode=$episode warm=$warmLinkCount"
        )
        val refreshJob = PrefetchJob(
            flags,
            mediaId,
            cutoffTime,
            mediaType,
            requestParams,
            viewModel,
            season,
            episode,
            imdbId,
            fileMap,
            seenKeys,
            addonList,
            resultRef,
            forceRefresh
        )
        // coroutineScope suspends until PrefetchJob and any children it launches complete, and a
        // failure in them propagates out of invoke.
        coroutineScope(refreshJob)
    }
}
