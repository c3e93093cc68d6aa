/*
 * Resolves streams for a movie or an episode through the view model's stream repository, then
 * collects the returned streams, adapted with StreamFlowAdapter, into a StreamResultCollector. The
 * caller's maps, sets, stateRef and start and deadline times are passed to the collector as
 * received.
 */
package app.playback2

import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.model.PlaybackMediaIdentity
import kotlin.jvm.internal.x_2

private suspend fun collectPlaybackStreams(
    mediaType: MediaType,
    viewModel: PlayerViewModel,
    mediaId: String,
    identity: PlaybackMediaIdentity,
    season: Int?,
    episode: Int?,
    episodeIndex: Int,
    streamsBySource: LinkedHashMap<*, *>,
    stateRef: x_2,
    seenKeys: LinkedHashSet<*>,
    startedAtMs: Long,
    deadlineMs: Long,
    extraStreams: List<*>,
) {
    // Movies and episodes are resolved through different repository calls.
    val streams = if (mediaType == MediaType.MOVIE) {
        // Title and year come from the identity, which is also passed whole.
        viewModel.streamRepository.resolveMovieStreams(mediaId, identity.title, identity.year, true, identity)
    } else {
        // A null season or episode falls back to 1, so missing numbers request season 1 episode 1;
        // addon order, preferred language and quality come from the view model.
        viewModel.streamRepository.resolveEpisodeStreams(
            mediaId,
            season ?: 1,
            episode ?: 1,
            episodeIndex,
            identity.seriesYear,
            viewModel.addonOrder,
            viewModel.preferredLanguage,
            identity.title,
            true,
            viewModel.preferredQuality,
            identity,
        )
    }
    // The collector receives season and episode as given, possibly null, not the 1 fallbacks used
    // for the episode lookup.
    adaptStreamFlow(streams, StreamFlowAdapter).collect(
        StreamResultCollector(
            viewModel,
            streamsBySource,
            mediaType,
            episodeIndex,
            season,
            episode,
            stateRef,
            seenKeys,
            startedAtMs,
            deadlineMs,
            identity,
            extraStreams,
        ),
    )
}
