package app.details

import com.zenvaria.tv.data.model.MediaType
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Best-effort: loads the channel EPG map off the main thread and publishes it
// only while the same TV title and profile are still current; failures are ignored.
internal class ChannelMapLoader(
    private val viewModel: DetailsViewModel, private val profileIndex: Int, private val playlistId: String
) {
    suspend fun run() {
        val mapResult: Map<String, String?> = try {
            // The map is built on Dispatchers.Default, off the caller's thread.
            withContext(Dispatchers.Default) {
                viewModel.loadChannelEpgMap(profileIndex)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Any other failure keeps the existing map.
            return
        }
        // The result is dropped if the title, media type or active profile changed during the
        // load.
        if (viewModel.currentId != profileIndex || viewModel.mediaType != MediaType.TV ||
            viewModel.profileManager.getActiveProfileId() != playlistId
        ) return
        // An equal map is not republished, which avoids a needless state emission.
        if (viewModel.uiState.value.channelEpgMap != mapResult) {
            viewModel.uiState.value = viewModel.uiState.value.copy(
                channelEpgMap = mapResult
            )
        }
    }
}
