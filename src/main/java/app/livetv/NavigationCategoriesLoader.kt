/*
 * Builds a playback variant index and writes it into a produce-state holder. The catch-up index is
 * computed on the repository's dispatcher only when multiVariant is set and more than one variant
 * exists; otherwise an empty index is published.
 */
package app.livetv

import androidx.compose.runtime.ProduceStateScope
import kotlinx.coroutines.withContext

private class NavigationCategoriesLoader(
    private val multiVariant: Boolean,
    private val variants: List<ChannelVariant>,
    private val repository: LiveTvWindowControllerInput,
)
 {
    suspend fun load(
        stateHolder: ProduceStateScope<LiveTvPlaybackVariantIndex>,
    ) {
        val index = if (multiVariant && variants.size > 1) {
            withContext(repository.dispatcher) {
                StringUtils.buildCatchupVariantIndex(variants)
            }
        } else {
            LiveTvPlaybackVariantIndex(
                variantGroups = emptyMap(),
                catchupVariantGroups = emptyMap(),
            )
        }
        stateHolder.value = index
    }
}
