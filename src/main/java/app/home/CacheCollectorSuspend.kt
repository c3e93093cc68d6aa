package app.home

import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * When enabled, observes the holder's state as a flow and hands each distinct value to the collector.
 */
suspend fun cacheCollectorSuspend(shouldLoadHeroVideos: Boolean, PlayerStateHolder: PlayerStateHolder, HomeViewModel: HomeViewModel) {
    // When disabled, this returns at once without collecting.
    if (shouldLoadHeroVideos) {
        // Repeated equal values are dropped. collectLatest cancels the running handler when a
        // newer value arrives.
        val flowDebouncedByLength = snapshotFlow(RefusedStatus(PlayerStateHolder, 3))
            .distinctUntilChanged()
        flowDebouncedByLength.collectLatest(ContentRepository2(PlayerStateHolder, HomeViewModel))
    }
}
