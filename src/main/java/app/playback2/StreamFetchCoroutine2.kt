/*
 * Suspending task that loads stream sources for one title and hands them to a SourceCollector.
 * invoke picks the movie or episode query on the view model's settings repository. It passes the
 * resulting flow through stateFlow with urgentPredicate and collects it. Every constructor value
 * except refresh goes into the collector, and the task keeps no state of its own.
 */
package app.playback2

import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.model.PlaybackMediaIdentity
import kotlinx.coroutines.flow.Flow

class StreamFetchCoroutine2(
    private val mediaType: MediaType,
    private val viewModel: PlaybackViewModel,
    private val source: PlaybackMediaIdentity,
    private val refresh: Boolean,
    private val cache: LinkedHashMap<String, Int>,
    private val pendingIds: LinkedHashSet<String>,
    private val position: Long,
    private val startIndex: Int,
    private val seasonNumber: Int?,
    private val endIndex: Int?,
    private val timestamp: Long,
    private val ref: kotlin.jvm.internal.x_2,
    private val items: List<Any>,
) {
    suspend fun invoke() {
        // Movies pass 90000 and episodes 60000 as the second argument; the third argument is the
        // inverse of refresh.
        val flow: Flow<Any?> = if (mediaType == MediaType.MOVIE) {
            viewModel.settingsRepository.streamsForMovie(source, if (mediaType == MediaType.MOVIE) 90000L else 60000L, !refresh)
        } else {
            viewModel.settingsRepository.streamsForEpisode(source, if (mediaType == MediaType.MOVIE) 90000L else 60000L, !refresh)
        }
        // collect suspends until the flow completes or the calling coroutine is cancelled.
        flow.stateFlow(UrgentVodProgressPredicate.urgentPredicate).collect(
            SourceCollector(
                this.cache,
                this.pendingIds,
                this.viewModel,
                this.position,
                this.mediaType,
                this.startIndex,
                this.seasonNumber,
                this.endIndex,
                this.timestamp,
                this.ref,
                items,
                source
            )
        )
    }
}
