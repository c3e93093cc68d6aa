/*
 * Runs the source search and the source collection as two sibling coroutines in the receiver
 * scope, passing both the same map, set, counter and list arguments. Only the collection job is
 * returned, so a caller that cancels it leaves the search running unless the whole scope is
 * cancelled.
 */
package app.playback2

import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.model.PlaybackMediaIdentity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Starts the source search and the result collection side by side; returns the collection job. */
internal fun CoroutineScope.prefetchJob(
    contentType: MediaType,
    viewModel: PlayerViewModel,
    episode: String,
    poster: PlaybackMediaIdentity,
    seasonNumber: Int?,
    episodeNumber: Int?,
    description: Int,
    timestamp: LinkedHashMap<*, *>,
    counter: kotlin.jvm.internal.x_2,
    assessment: LinkedHashSet<*>,
    name: Long,
    voiceId: Long,
    sources: List<*>,
    flag: Boolean,
): Job {
    // The handle of this search job is discarded.
    launch {
        viewModel.searchSources(
            contentType, episode, poster, seasonNumber, episodeNumber, description,
            timestamp, counter, assessment, name, voiceId, sources,
        )
    }
    return launch {
        viewModel.collectSources(
            contentType, poster, flag, timestamp, assessment, name, description,
            seasonNumber, episodeNumber, voiceId, counter, sources,
        )
    }
}
