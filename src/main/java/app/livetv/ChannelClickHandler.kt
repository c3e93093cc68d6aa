/*
 * Runs one of three click actions, picked by kind. Kind 0 handles a quick-zap menu item: it runs
 * both pending jobs, clears suppression of the empty state, and then re-selects, selects, or
 * navigates back. Kind 1 saves a channel and clears the category state. Any other kind opens
 * playback options and clears the dialog state.
 */
package app.livetv

class ChannelClickHandler(
    private val owner: ChannelListUiState,
    private val kind: Int
) : Function1<Any?, Unit> {
    override fun invoke(it: Any?) {
        if (kind == 0) {
            val item = it as QuickZapMenuItem

            // Both jobs run before any branch, so every menu click triggers them, including clicks
            // that return early below.
            owner.searchJob.invoke()
            owner.filterJob.invoke()
            owner.setSuppressEmpty(false)

            val isFolder = item.isFolder
            if (isFolder) {
                // A click on the folder that is already the selected category counts as
                // re-selection and skips onItemSelected.
                if (item.categoryId == owner.selectedCategoryId) {
                    owner.onFolderSelected.invoke(item)
                    return
                }
                val shouldShow = owner.shouldShowPlaceholder()
                val idx = owner.getSelectedMenuIndexValue()
                val firstVisible = owner.menuItems.getOrNull(idx)
                // This is a second re-selection path. It applies when the placeholder is showing,
                // no folder refresh is running, and the item at the selected index is a folder
                // with this item's id.
                if (shouldShow && !owner.folderRefreshing && firstVisible != null && firstVisible.isFolder) {
                    val currentVisible = owner.menuItems.getOrNull(owner.getSelectedMenuIndexValue())
                    if (currentVisible?.id == item.id) {
                        owner.onFolderSelected.invoke(item)
                        return
                    }
                }
            }
            // Other folders are selected and mark content ready. Back entries navigate back, and
            // plain channels are only selected.
            if (isFolder) {
                owner.onItemSelected.invoke(item)
                owner.setContentReady(true)
            } else if (item.isFolderBack) {
                owner.backNavigation.invoke()
            } else {
                owner.onItemSelected.invoke(item)
            }
            return
        }

        if (kind == 1) {
            val info = it as ChannelInfo
            owner.onSave.invoke(info)
            owner.setCategoryState(null)
            return
        }

        val info = it as ChannelInfo
        owner.onPlaybackOptions.invoke(info)
        owner.setDialogState(null)
    }
}
