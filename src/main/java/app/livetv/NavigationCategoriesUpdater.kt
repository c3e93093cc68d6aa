/*
 * Chooses a playback variant index and publishes it to a produce-state holder. With useRepository
 * set, it builds one from the variants through ChannelListLoader2 on the repository's dispatcher;
 * otherwise it publishes the supplied fallback when showFallback is true, or an empty index.
 */
package app.livetv

import androidx.compose.runtime.ProduceStateScope
import kotlinx.coroutines.withContext

private class NavigationCategoriesUpdater(
    private val stateHolder: ProduceStateScope<LiveTvPlaybackVariantIndex>,
    private val useRepository: Boolean,
    private val repository: LiveTvWindowControllerInput,
    private val showFallback: Boolean,
    private val fallbackState: LiveTvPlaybackVariantIndex,
    private val variants: List<ChannelVariant>,
)
 {
    suspend fun load() {
        val index = if (!useRepository) {
            if (showFallback) {
                fallbackState
            } else {
                LiveTvPlaybackVariantIndex(
                    variantGroups = emptyMap(),
                    catchupVariantGroups = emptyMap(),
                )
            }
        } else {
            withContext(repository.dispatcher) {
                ChannelListLoader2.create(variants)
            }
        }
        // Assigned once, after any dispatcher work has returned.
        stateHolder.value = index
    }
}
