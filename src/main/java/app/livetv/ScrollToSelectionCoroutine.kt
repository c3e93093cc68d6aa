/*
 * Scrolls the grid to the selected channel's row once the grid has all the rows, falling back to
 * the first row.
 */
package app.livetv

private suspend fun scrollToSelection(
    items: List<RowItem>,
    gridState: ListScrollState,
    liveSelectedChannelKey: String?,
    visibleChannelIndexById: HashMap<String, Int>,
) {
    if (items.isEmpty()) return
    // Wait until the grid holds every item before scrolling.
    if (gridState.totalItemsCount() <= items.lastIndex) return

    // A null or unknown key gives 0; an index past the end, such as 12 with 10 items, is clamped
    // to 9.
    val targetIndex = liveSelectedChannelKey
        ?.let { key -> visibleChannelIndexById[key] }
        ?.let { channelIndex ->
            channelIndex.coerceIn(0, items.lastIndex)
        }
        ?: 0
    gridState.scrollToItem(targetIndex, 0)
    items.size
}
