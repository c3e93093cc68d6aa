package app.details

import com.zenvaria.tv.data.model.MediaType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Waits 420 ms, then runs the loader right away when [DetailsViewModel.checkSourceHealth]
 * allows it; otherwise parks it in [DetailsViewModel.pendingRequest].
 */
internal suspend fun CoroutineScope.delayedShowLoader(
    episodesState: wg.e0_2,
    viewModel: DetailsViewModel,
    item: MediaType,
    movieId: Int,
    restoreIncoming: DetailsLoadKey,
    nextSeason: Int,
    mediaType: MediaType,
) {
    delay(420)

    // Built before the check, so both branches hold the same instance.
    val loader = LoadCollectionsRoutine(this, episodesState, viewModel, item, movieId, restoreIncoming, nextSeason, mediaType, null)
    val ready = viewModel.checkSourceHealth()
    if (ready) {
        // Drops any earlier parked loader.
        viewModel.pendingRequest = null
        loader.invoke()
    } else {
        // This replaces any loader that was already pending.
        viewModel.pendingRequest = loader
    }
}
