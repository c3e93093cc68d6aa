package app.livetv

/**
 * Quick-zap category sort order: A-Z or Z-A by title; null (no value) keeps the list's own order.
 * Written from its uses: ChannelLockKt.sortCategories (AZ sorts by title,
 * ZA reverses), ChannelLockKt.sortOrderOf (maps SortMode.AZ/ZA here and every other mode to null,
 * so these two are all the constants), CatalogMenu.kt's CategoryOptionsMenu(sortMode, onSortSelected),
 * ChannelListUiState.loadOptions/refreshOptions, OptionAction, ChannelActionHandler.toSortMode.
 * QuickZapOverlayInput.categorySortOrder / playlistCategorySortOrder (ChannelOrderingMode) are
 * pointed here. Guess: the declaration order AZ, ZA (as sortOrderOf lists them).
 */
enum class LoadOptions {
    AZ,
    ZA,
}
