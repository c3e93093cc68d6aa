package app.details

import app.settings.MessageType
import com.zenvaria.tv.data.repository.ReleaseVerdict
import com.zenvaria.tv.data.model.Episode
import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.model.Stream2
import com.zenvaria.tv.data.model.Review

/**
 * What the details screen shows, held by [DetailsViewModel._uiState] (also read as uiState,
 * uiStateFlow). The view model's loads and actions in this package replace it
 * with copies (`_uiState.value = _uiState.value.copy(...)`), the screen reads it.
 *
 * Written with only the fields the Kotlin callers that compile read or
 * copy, each typed from those uses:
 * - [message] / [messageType]: the short result message of an action (TraktWatchlistToggle,
 *   TrailerFetchAction, MarkWatchedAction ...), shown once by the screen.
 * - [isInWatchlist]: whether the title is on the profile's list (TraktWatchlistToggle).
 * - [trailerKey]: the video key of the title's trailer once found (TrailerFetchAction).
 * - [streamUrl]: the resolved stream URL of a pending play request (PollUntilSetCoroutine).
 * - [channelEpgMap]: channel name to programme text for the live channels of a show
 *   (ChannelMapLoader).
 * - [episodes]: the episodes of the season on screen (DetailsLoader,
 *   MarkSeasonUnwatchedCoroutine, ProgressSyncer, SeasonEpisodesLoader ... read and copy it and
 *   compare its items' seasonNumber/episodeNumber, the fields of data.model.Episode).
 * - [autoPlayCountdown]: the seconds left before the next episode auto-plays
 *   (SourceUpdateJob copies it in from the next-episode lookup, SyncIntStateLambda keeps its last
 *   positive value); 0 = no countdown.
 * - [isLoading] / [item] / [error]: the details load (DetailsLoader): loading, the title's
 *   MediaItem once loaded, the message of a failed load ("Falha ao carregar detalhes").
 * - [selectedSeason]: the season whose [episodes] are on screen (season 1 when none is given).
 * - [releaseNotice]: why the open title is not out yet here (DateHelper's verdict on its release
 *   facts), null when it is out; the screen shows the notice while it is set.
 * - [streams] / [isLoadingStreams] / [completedAddonCount] / [totalAddonCount]: the title's
 *   sources as the addons' search publishes them (DetailsViewModel.loadSources: de-duplicated, in
 *   the search's order), whether it is still running and how many addons answered of how many
 *   (StreamLoader's names).
 * - [seasonProgress]: season number to (watched episodes, episodes) of the open show, as read back
 *   from the profile's Trakt history on load and kept by MarkWatchedAction when an episode is marked.
 * - [resumeSeason] / [resumeEpisode] / [resumeLabel] / [resumePositionMs]: where the show plays
 *   from next (the next unwatched episode, "Começar T2E1"), as the season actions
 *   (SeasonWatchedToggle, MarkSeasonUnwatchedCoroutine) set it from DetailsViewModel.getResumeInfo;
 *   null until one of them ran. The details load reads the title's saved resume point into them too
 *   (loadResumePoint: the player route's saved progress), which the play button shows and plays.
 * - [sourceSeason] / [sourceEpisode]: the episode whose sources [streams] are (loadSources; null for a
 *   movie), which the play button and the source list open.
 * - [preferredLanguage] / [preferredQuality]: the audio language and the profile's auto-play quality
 *   ("auto_play_min_quality") the sources were ranked for (loadSources' sourceRanking; PlaybackResolver's
 *   names), which the play button's pick ([autoPlayStream]) reads.
 * - [reviews]: the title's comments as the screen lists them (DetailsViewModel.loadReviews: its
 *   Trakt comments through CommentsFlowJob, at most 8); DetailsScreenContent reads the same name.
 * Defaults: the empty screen before the first load (guess: null / false / empty).
 */
data class DetailsUiState(
    @JvmField val message: String? = null,
    @JvmField val messageType: MessageType? = null,
    @JvmField val isInWatchlist: Boolean = false,
    @JvmField val trailerKey: String? = null,
    @JvmField val streamUrl: String? = null,
    @JvmField val channelEpgMap: Map<String, String?> = emptyMap(),
    @JvmField val episodes: List<Episode> = emptyList(),
    @JvmField val autoPlayCountdown: Int = 0,
    @JvmField val isLoading: Boolean = false,
    @JvmField val item: MediaItem? = null,
    @JvmField val error: String? = null,
    @JvmField val selectedSeason: Int = 1,
    @JvmField val releaseNotice: ReleaseVerdict? = null,
    @JvmField val streams: List<Stream2> = emptyList(),
    @JvmField val isLoadingStreams: Boolean = false,
    @JvmField val completedAddonCount: Int = 0,
    @JvmField val totalAddonCount: Int = 0,
    @JvmField val seasonProgress: Map<Int, Pair<Int, Int>> = emptyMap(),
    @JvmField val resumeSeason: Int? = null,
    @JvmField val resumeEpisode: Int? = null,
    @JvmField val resumeLabel: String? = null,
    @JvmField val resumePositionMs: Long? = null,
    @JvmField val sourceSeason: Int? = null,
    @JvmField val sourceEpisode: Int? = null,
    @JvmField val reviews: List<Review> = emptyList(),
    @JvmField val preferredLanguage: String = "",
    @JvmField val preferredQuality: String = "",
)
