/*
 * Fetches extra entries for a stream, adds those not already listed to the UI state's devices,
 * filters the merged list and then starts a status check.
 */
package app.playback2

import com.zenvaria.tv.data.model.Stream2

internal class FilterStreamsSuspend(
    private val viewModel: PlayerViewModel,
    private val repository: PlaybackResolutionToken,
    private val contentId: String,
    private val stream: Stream2
) {
    suspend operator fun invoke() {
        var extras = viewModel.runSuspendCatching {
            viewModel.locationUseCase.resolveExtras(
                contentId,
                stream,
                null
            )
        }.getOrDefault(emptyList())
        // If the stream-specific lookup fails or yields nothing, a second lookup runs with the key
        // argument null. A failure in either lookup becomes an empty list.
        if (extras.isEmpty()) {
            extras = viewModel.runSuspendCatching {
                viewModel.locationUseCase.resolveExtras(
                    contentId,
                    key = null,
                    null
                )
            }.getOrDefault(emptyList())
        }
        // If the session has moved on from this stream during the lookups, it stops without
        // touching UI state.
        if (!viewModel.clock.isSameSession(repository, viewModel.selectedStream2)) {
            return
        }
        val devices = viewModel.uiState.value.devices
        // An extra is kept only if its name is non-blank and no current device shares its id or
        // its name. For example, an extra with a new id but an existing device's name is dropped.
        val supplemental = extras.filter { it.name.isNotBlank() && (devices.none { item -> it.id == item.id || it.name == item.name }) }
        val merged = devices + supplemental
        val filtered = viewModel.filterSubtitleStreams(merged)
        viewModel.uiState.value = viewModel.uiState.value.copy(
            devices = filtered
        )
        viewModel.startStatusCheck(viewModel.statusCheckTarget)
    }
}
