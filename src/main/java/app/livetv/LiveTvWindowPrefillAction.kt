/*
 * Given a category id, reads the visible enriched index and writes that category's items, their
 * count and a window entry key into Compose states. Observers of those states then see a prefilled
 * channel window. Hidden categories, favorites and recent ids filter the items.
 */
package app.livetv

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

internal class LiveTvWindowPrefillAction(
    private val enabled: Boolean,
    private val state: LiveTvWindowControllerInput,
    private val providerId: String,
    private val hiddenCategories: List<String>,
    private val categoriesState: MutableState<List<String>>,
    private val countState: MutableIntState,
    private val titleState: MutableState<String?>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        // Nothing runs while enabled is false.
        if (!enabled) return
        val currentState = state
            .visibleEnrichedState
            .value
        // When both index maps are empty, the states keep their earlier values.
        if (currentState.index.byId.isEmpty() && currentState.index.byCategory.isEmpty()) return
        // Only playback adds the provider: windowKey w with provider p gives w|playback|p, and
        // category news gives w|news.
        val entryId = if (it == "playback") "${state.windowKey}|$it|$providerId" else "${state.windowKey}|$it"
        val items = currentState.index.itemsFor(
            categoryId = it,
            favoriteIds = state.state.favoriteSet.value,
            recentIds = state.recentChannelIds,
            hiddenCategoryIds = hiddenCategories,
        )
        countState.intValue = items.size
        categoriesState.value = items
        titleState.value = entryId
    }
}
