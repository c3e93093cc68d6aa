/*
 * Handles the user choosing a stream. A stream that has pending text only raises an error toast.
 * Any other stream resets four flags, cancels the view model's loads and passes an
 * eighteen-argument playback request to the sink. The request values come from the current channel
 * entry, the episode at the index held in the int state, and the stream itself. Both pending
 * states are cleared only after the sink returns.
 */
package app.details

import details.findEpisodeTitle
import com.zenvaria.tv.data.model.EpisodeDetails
import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.model.Stream2
import com.zenvaria.tv.data.repository.SourceStatusFilter
import com.zenvaria.tv.data.repository.StreamMatchFilter
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

class StreamSelectionAction(
    private val viewModel: DetailsViewModel,
    private val sink: (
        MediaType,
        Int?,
        Int?,
        Int?,
        String?,
        String?,
        String?,
        String?,
        String?,
        String?,
        String?,
        Int?,
        String?,
        EpisodeDetails?,
        Stream2,
        String?,
        String?,
        String?
    ) -> Unit,
    private val sourceType: MediaType,
    private val index: Int,
    private val loadingFlag: MutableState<Boolean>,
    private val errorFlag: MutableState<Boolean>,
    private val resolvingFlag: MutableState<Boolean>,
    private val playingFlag: MutableState<Boolean>,
    private val uiState: MutableState<ChannelEntry>,
    private val settingsHolder: MutableIntState,
    private val pendingNoticeState: MutableState<Any?>,
    private val pendingRequest: MutableState<Any?>,
) : (Stream2) -> Unit {
    override fun invoke(shownStream: Stream2) {
        // The unreleased flag is cleared first, and this cleaned stream is the one both checked
        // and passed to the sink.
        val stream = StreamMatchFilter.clearUnreleasedFlag(shownStream)
        if (SourceStatusFilter.hasPendingText(stream)) {
            val messageType = MessageType.ERROR
            val state = viewModel.uiState
            state.value = state.value.copy(
                toastMessage = "Este torrent debrid ainda está sendo baixado. Tente outra fonte ou aguarde um pouco.",
                toastType = messageType
            )
        } else {
            loadingFlag.value = false
            errorFlag.value = false
            // Loads are cancelled before any value is read for the request.
            viewModel.cancelAllLoads()
            resolvingFlag.value = false
            playingFlag.value = false
            val episodes = uiState.value.episodes
            // getOrNull gives null when the held index is outside the episode list.
            val episode = episodes.getOrNull(settingsHolder.intValue)
            // An explicit season or episode selection wins. The indexed episode fills only
            // whichever one is missing, so the two numbers can come from different sources.
            var season: Int? = uiState.value.selectedSeason
            if (season == null) {
                season = if (episode != null) episode.seasonNumber else null
            }
            var episodeNumber: Int? = uiState.value.selectedEpisode
            if (episodeNumber == null) {
                episodeNumber = if (episode != null) episode.episodeNumber else null
            }
            val itemIndex: Int? = index
            val contentId = uiState.value.contentId
            val url = stream.url
            // A null or blank url, addon name or title becomes null.
            val streamUrl: String? = if (url == null || url.isBlank()) null else url
            val addonName = stream.addonName
            val streamAddonName: String? = if (addonName.isBlank()) null else addonName
            val title = stream.title
            val streamTitle: String? = if (title.isBlank()) null else title
            val titleSource: MediaItem? = uiState.value.item
            val itemTitle = titleSource?.title
            val posterSource: MediaItem? = uiState.value.item
            val posterUrl = posterSource?.posterUrl
            val yearSource: MediaItem? = uiState.value.item
            val releaseDate = yearSource?.releaseDate
            // Only the first four characters are parsed. A date starting with four digits gives
            // that year, and anything else gives null.
            val releaseYear = if (yearSource == null || releaseDate == null) null else releaseDate.take(4).toIntOrNull()
            val backdropSource: MediaItem? = uiState.value.item
            val backdropUrl = backdropSource?.backdropUrl
            val details = uiState.value.episodeDetails
            // Episode details are passed only when their season and episode equal the ones chosen
            // above. Otherwise null is passed, so details for another episode are never sent.
            val matchingDetails =
                if (details == null || details.seasonNumber != season || details.episodeNumber != episodeNumber) null else details
            val sourceKey = uiState.value.sourceKey
            val logoSource: MediaItem? = uiState.value.item
            val logoUrl: String?
            if (logoSource != null) {
                val primaryLogo = logoSource.logoUrl
                // The item's logo is preferred. The fallback image is used only when the logo is
                // null, so a blank logo is still passed.
                logoUrl = primaryLogo ?: logoSource.fallbackImageUrl
            } else {
                logoUrl = null
            }
            val mediaType = sourceType
            val episodeTitle = findEpisodeTitle(mediaType, viewModel, uiState, season, episodeNumber)
            // Argument order must match the sink's parameter list. The ninth slot is always null,
            // and sourceType serves both as the media type and as input to the episode title
            // lookup.
            this.sink(
                mediaType,
                itemIndex,
                season,
                episodeNumber,
                contentId,
                streamUrl,
                streamAddonName,
                streamTitle,
                null,
                itemTitle,
                posterUrl,
                releaseYear,
                backdropUrl,
                matchingDetails,
                stream,
                sourceKey,
                logoUrl,
                episodeTitle
            )
            // The toast path never reaches these lines, so it leaves both pending states as they
            // were.
            this.pendingNoticeState.value = null
            this.pendingRequest.value = null
        }
    }
}
