/*
 * Holds the state of one playback session, reports watch progress to the Trakt repository,
 * resolves streams for TV episodes and checks subtitle labels. The mutable fields (tmdbId,
 * mediaType, season, episode, episodeInfo, selectedStream2, titles and artwork) are shared:
 * reportProgress, fetchEpisodeStreams and applyConfig all read them. So season and episode must be
 * set before applyConfig can accept an episode identity or fetchEpisodeStreams can use an episode
 * id. The current stream is read from cacheFlow, which backs uiState.
 */
package playback

import android.content.Context
import androidx.lifecycle.ViewModel
import com.zenvaria.tv.data.model.EpisodeIdentity
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.model.PlaybackMediaIdentity
import com.zenvaria.tv.data.model.Stream2
import com.zenvaria.tv.data.repository.AddonAnswerTracker
import com.zenvaria.tv.data.repository.AiringWindowPolicy
import com.zenvaria.tv.data.repository.CatalogRepository2
import com.zenvaria.tv.data.repository.ContentAdvisoryRepository
import com.zenvaria.tv.data.repository.EpisodeFetchPolicy
import com.zenvaria.tv.data.repository.EpisodeHandoff
import com.zenvaria.tv.data.repository.EpisodeResolver
import com.zenvaria.tv.data.repository.IptvRepository
import com.zenvaria.tv.data.repository.KidsContentRepository
import com.zenvaria.tv.data.repository.LastGoodPlaybackPreference
import com.zenvaria.tv.data.repository.ProfileRepository
import com.zenvaria.tv.data.repository.StreamRepository
import com.zenvaria.tv.data.repository.SyncRepository
import com.zenvaria.tv.data.repository.TraktRepository
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class PlayerViewModel2(
    val context: Context,
    val catalogRepository: CatalogRepository2,
    val streamRepository: StreamRepository,
    val traktRepository: TraktRepository,
    val profileRepository: ProfileRepository,
    val syncRepository: SyncRepository,
    val iptvRepository: IptvRepository,
    val kidsContentRepository: KidsContentRepository,
    val playerConfig: w9.k2_2,
    val contentAdvisoryRepository: ContentAdvisoryRepository
) : ViewModel() {
    var tmdbId: Int = 0
    var lastProgressReportMs: Long = 0L
    var season: Int? = null
    var episode: Int? = null
    var episodeInfo: EpisodeIdentity? = null
    var imdbId: String? = null
    var autoPlayEnabled: Boolean = false
    var posterUrl: String? = null
    var hasFailed: Boolean = false
    var backdropUrl: String? = null
    var episodeTitle: String? = null
    var selectedStream2: PlaybackMediaIdentity? = null
    var lastGoodPlayback: LastGoodPlaybackPreference? = null
    var mediaId: String? = null
    var activeStream: Stream2? = null
    var loadJob: Job? = null
    var probeJob: Job? = null
    var progressJob: Job? = null
    var retryJob: Job? = null
    var watchJob: Job? = null
    var isStopped: Boolean = false
    /**
     * Backs uiState; reportProgress reads the current stream from its latest value.
     */
    val cacheFlow: MutableStateFlow<PlayerUiState2>
    val uiState: StateFlow<PlayerUiState2>
    val lock: Any
    val tracker: pe.c_2
    val decoder: q8.e_2
    val syncGuard: fh.d_2
    val client: te.a_2
    var mediaType: MediaType = MediaType.MOVIE
    var title: String = ""
    var overrideTitle: String = ""
    var lastSourceKey: String? = null
    val eventChannel: w3.e_2
    val createdAtMs: Long
    val episodeResolver: EpisodeResolver
    val addonAnswerTracker: AddonAnswerTracker

    // Below 90% the position is saved as progress; otherwise the item is marked watched and,
    // for TV, the following episode is queued at 3%.
    private suspend fun reportProgress(positionMs: Long, durationMs: Long, bufferedPercent: Int, playbackState: Int) {
        // Negative durations become 0, which skips the position-based fallback below.
        val clampedDurationMs = durationMs.coerceAtLeast(0L)
        // Playback state 4 gives 100, then a positive bufferedPercent clamped to 0..100, then
        // position over duration. For example, bufferedPercent 0, position 45000 ms and duration
        // 60000 ms give 75.
        val percent = if (playbackState == 4) 100 else bufferedPercent.takeIf { bufferedPercent > 0 }?.coerceIn(0, 100)
            ?: clampedDurationMs.takeIf { it > 0L }?.let { ((positionMs.coerceAtLeast(0L).toDouble() / it) * 100.0).toInt().coerceIn(0, 100) }
            ?: 0
        val stream = cacheFlow.value.stream
        // Integer division truncates, so 59999 ms is saved as 59 seconds.
        val positionSeconds = positionMs.coerceAtLeast(0L) / 1_000L
        val durationSeconds = clampedDurationMs / 1_000L
        if (percent < 90) {
            // A blank addon name or description is sent as null, and the description is cut to 200
            // characters.
            val addonName = stream?.addonName?.takeIf { !it.isBlank() }
            val description = stream?.description?.take(200)?.takeIf { !it.isBlank() }
            traktRepository.saveProgress(
                mediaType, tmdbId, overrideTitle.ifEmpty { title }, posterUrl, backdropUrl, season, episode,
                episodeTitle, percent, positionSeconds, durationSeconds, buildCacheKey(stream), addonName, description
            )
            return
        }
        traktRepository.markWatched(tmdbId, season, episode)
        val currentSeason = season
        val currentEpisode = episode
        // Movies, and TV items missing season or episode, stop after being marked watched.
        if (mediaType != MediaType.TV || currentSeason == null || currentEpisode == null) return
        val next = fetchPrimaryEpisode(1) ?: return
        traktRepository.saveProgress(
            mediaType, tmdbId, overrideTitle.ifEmpty { title }, posterUrl, backdropUrl,
            next.first, next.second, null, 3, 0L, 0L
        )
    }

    private fun buildUnresolvedStreamParams(stream: Stream2?, extra: Map<String, Any?>?): LinkedHashMap<String, Any?> =
        buildAnalyticsParams("provided_stream_unresolved", stream, extra)

    private suspend fun fetchEpisodeStreams(tmdbId: Int, season: Int?, episode: Int?, episodeId: String?): Any? {
        // Season and episode come from episodeInfo first, then the arguments, and default to 1.
        val resolvedSeason = episodeInfo?.season ?: season ?: 1
        val resolvedEpisode = episodeInfo?.episode ?: episode ?: 1
        // The episode id only applies when it matches the episode actually being resolved.
        val exactEpisodeId = episodeId?.takeIf {
            // With episodeInfo at season 2 episode 5 and arguments season 2 episode 4, the
            // resolved episode (5) differs from the argument (4), so the id is dropped and null is
            // passed.
            !it.isBlank() && season != null && resolvedSeason == season && episode != null && resolvedEpisode == episode
        }
        val type = MediaType.TV
        // Release facts come from cached details, then persisted details, and may be null.
        val releaseFacts = catalogRepository.getCachedDetails(type, tmdbId)?.releaseFacts
            ?: catalogRepository.getPersistedDetails(type, tmdbId)?.releaseFacts
        val today = AiringWindowPolicy.today()
        val resolver = episodeResolver
        val fetchPolicy = pickReleaseMode() as EpisodeFetchPolicy
        return resolver.resolve(tmdbId, resolvedSeason, resolvedEpisode, exactEpisodeId, null, releaseFacts, today, fetchPolicy)
    }

    private fun applyConfig(episodeInfo: EpisodeIdentity?) {
        if (episodeInfo == null) return
        // Only a TV identity of kind 1 marked exact is accepted, and only if it matches the
        // current season and episode.
        val exact = episodeInfo.takeIf { mediaType == MediaType.TV && it.kind == 1 && it.isExact && it.season == season && it.episode == episode }
        // An identity equal to the stored one is ignored, so the handoff is not refreshed again.
        if (exact == null || this.episodeInfo == exact) return
        this.episodeInfo = exact
        // If no playback source exists yet, one is built before the identity is attached.
        selectedStream2 = (selectedStream2 ?: buildPlaybackSource()).withEpisodeIdentity(exact)
        EpisodeHandoff.refreshHandoff(context, imdbId, mediaType, tmdbId, exact)
    }

    companion object {
        @JvmStatic
        fun isSubtitleDisabled(label: String?): Boolean {
            // Trimmed and lower-cased with the root locale, so null, blank or "  OFF " all count
            // as disabled.
            val normalized = label?.trim()?.lowercase(Locale.ROOT) ?: ""
            return normalized.isBlank() || normalized == "off" || normalized == "desligado" || normalized == "none" ||
                normalized == "no subtitles" || normalized == "sem legenda" || normalized == "sem legendas" ||
                normalized == "disabled" || normalized == "desativado" || normalized == "disable"
        }
    }
}
