/*
 * Handles a click on an episode row by index. It looks up the episode, records the index, and then
 * passes the click to DetailsScreenKt.handlePlaybackAction together with an action that either
 * loads streams or launches content. In auto-play mode, a first click only selects the episode and
 * a repeat click on it opens its sources. Otherwise, the renderer's launchDirectly flag decides
 * between loading streams and launching directly. All the state holders are passed through
 * unchanged so the shared handler can update dialogs, streams, playback and navigation.
 */
package app.details

import android.content.Context
import app.ui.details.DetailsScreenKt
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.model.Profile
import com.zenvaria.tv.data.repository.PlaybackAction
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableIntState

class EpisodeSelectHandler(
    val autoPlay: Boolean,
    val viewModel: DetailsViewModel,
    val episodesFlow: MutableState<CollectionRowRenderer>,
    val selectedSeason: MutableIntState,
    val pendingSelection: MutableState<EpisodeCoordinate?>,
    val currentChoice: MutableState<EpisodeCoordinate?>,
    val streamsState: MutableState<Any?>,
    val mediaType: MediaType,
    val mediaId: Int,
    val playbackFlag: Boolean,
    val progressCache: ProgressCache,
    val profile: Profile,
    val sourceDialogState: MutableState<Any?>,
    val launchState: MutableState<Any?>,
    val resumeDialogState: MutableState<Any?>,
    val qualityState: MutableState<Any?>,
    val errorState: MutableState<Any?>,
    val context: Context,
    val playbackState: MutableState<Any?>,
    val navigationState: MutableState<Any?>,
    val focusedIndex: MutableIntState,
) : Function1<Int, Unit> {
    override fun invoke(index: Int) {
        // An index that is negative or past the end of the list gives null, so the click is
        // ignored and no state changes.
        val episode = episodesFlow.value.episodes.getOrNull(index) ?: return
        // The row index is stored in selectedSeason before either branch runs.
        DetailsScreenKt.setIntStateB(selectedSeason, index)
        if (autoPlay) {
            // Every click in this mode clears the view model's pendingAutoPlay flag.
            viewModel.pendingAutoPlay = false
            val selection = EpisodeCoordinate(episode.seasonNumber, episode.episodeNumber)
            // Any pending selection is dropped on each click in this mode.
            pendingSelection.value = null
            // A second click on the already chosen episode opens its sources.
            when ((if (currentChoice.value == selection) {
                EpisodeClickAction.OPEN_SOURCES
            } else {
                EpisodeClickAction.CHOOSE
            }).ordinal) {
                0 -> currentChoice.value = selection
                1 -> DetailsScreenKt.handlePlaybackAction(mediaType, mediaId, playbackFlag, progressCache, profile, sourceDialogState, episodesFlow, launchState, viewModel, resumeDialogState, qualityState, errorState, context, streamsState, playbackState, navigationState, focusedIndex, PlaybackAction.EPISODE_TOUCH, episode.seasonNumber, episode.episodeNumber, LoadStreamAction(viewModel, episode, streamsState, episodesFlow, 1))
                else -> throw NoWhenBranchMatchedException()
            }
            // Returning here stops an auto-play click from also reaching the launch branches
            // below.
            return
        }
        // Without launchDirectly, the click loads streams through LoadStreamAction in mode 2. With
        // it, ContentLaunchAction starts the episode.
        if (!episodesFlow.value.launchDirectly) {
            DetailsScreenKt.handlePlaybackAction(mediaType, mediaId, playbackFlag, progressCache, profile, sourceDialogState, episodesFlow, launchState, viewModel, resumeDialogState, qualityState, errorState, context, streamsState, playbackState, navigationState, focusedIndex, PlaybackAction.TV_EPISODE_OK, episode.seasonNumber, episode.episodeNumber, LoadStreamAction(viewModel, episode, streamsState, episodesFlow, 2))
        } else {
            DetailsScreenKt.handlePlaybackAction(mediaType, mediaId, playbackFlag, progressCache, profile, sourceDialogState, episodesFlow, launchState, viewModel, resumeDialogState, qualityState, errorState, context, streamsState, playbackState, navigationState, focusedIndex, PlaybackAction.TV_EPISODE_OK, episode.seasonNumber, episode.episodeNumber, ContentLaunchAction(episode, episodesFlow, viewModel, launchState, streamsState, playbackState, navigationState, focusedIndex, 1))
        }
    }
}
