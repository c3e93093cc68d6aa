/*
 * Asks the view model to prefetch guide data for a batch of channel ids around an anchor, but only
 * once the state is loaded, EPG is enabled and the startup channel is applied. The window shrinks
 * under low memory and for the "all" category.
 */
package app.livetv

import app.sync.ChannelSnapshot

fun prefetchWindowJob(owner: LiveTvEpgWindowInput, ids: List<String>, focusId: String?, cache: HashMap<String, *>) {
    val state: ChannelSnapshot = owner.state
    if (state.isLoaded && state.isEpgEnabled && owner.startupChannelApplied) {
        if (ids.isNotEmpty()) {
            val liveTvMemoryBudget = owner.liveTvMemoryBudget
            // Example: LOW memory in "all" gives 8 back and 24 forward; normal memory in another
            // category gives 24 back and 96 forward.
            val channelPrefetchBackward = if (liveTvMemoryBudget.level == LiveTvMemoryLevel.LOW && owner.selectedCategoryId == "all") 8 
                else if (liveTvMemoryBudget.level == LiveTvMemoryLevel.LOW || owner.selectedCategoryId == "all") 12 
                else 24
                
            val channelPrefetchForward = if (liveTvMemoryBudget.level == LiveTvMemoryLevel.LOW && owner.selectedCategoryId == "all") 24 
                else if (liveTvMemoryBudget.level == LiveTvMemoryLevel.LOW) 36 
                else if (owner.selectedCategoryId == "all") 48 
                else 96
                
            // The focused id anchors the batch only if the cache holds it; ids is non-empty here,
            // so last() has an element.
            val javaCachedScrollId = if (focusId != null && cache.containsKey(focusId)) focusId else ids.last()
            owner.viewModel.prefetchChannelBatch(ids, javaCachedScrollId, channelPrefetchBackward, channelPrefetchForward, liveTvMemoryBudget.epgWindowLimit, owner.suspendNonEssentialTvWork)
        }
    }
}
