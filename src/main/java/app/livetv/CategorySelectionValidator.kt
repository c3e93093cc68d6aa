package app.livetv

import com.zenvaria.tv.data.repository.LiveTvIds

internal object CategorySelectionValidator {
    // Clears a selection whose category is not in the current categories list. Unless forced, this
    // only happens when neither flag is set, the list is non-empty and, for group ids, the list
    // already holds "grp:" entries.
    suspend fun run(
        state: LiveTvWindowControllerInput,
        channels: List<LiveTvCategoryRow>,
        showAll: Boolean,
        hasFilters: Boolean,
        forceRefresh: Boolean,
        onClear: () -> Unit
    ) {
        val categoryIds = channels.mapTo(mutableListOf()) { it.id }
        val selectedId = state.selectedCategoryId
        // A blank or "all" selection is never cleared, even when forceRefresh is set.
        if (selectedId.isBlank() || selectedId == "all") return
        // A group-scoped id counts as missing only once the list holds some "grp:" entries. Before
        // that, the groups may just not be loaded yet.
        val groupIdsPresent = if (selectedId.startsWith("grp:") || LiveTvIds.isGroupScopedId(selectedId)) {
            categoryIds.any { it.startsWith("grp:") }
        } else {
            true
        }
        if ((forceRefresh || (!showAll && !hasFilters && categoryIds.isNotEmpty() && groupIdsPresent)) &&
            !categoryIds.contains(selectedId)
        ) {
            onClear()
        }
    }
}
