/*
 * Drives the live TV category menu: each entry point closes the menu, calls scrollToTop, sets the
 * mode to NONE and publishes a navigation target string in pendingNavigationId. Background
 * category loads run as a coroutine kept in slot 0 of jobRef, a one-element cell shared by all
 * callers, so each path cancels the old job before starting another. selectFolder picks a child of
 * the active category, either the preferred id or the result of resolveInitialSelection, and then
 * posts a back or category target or hands off to openFolder.
 */
package app.livetv

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Cancels the job in slot 0 and empties the slot, so the next caller starts with no running load.
 */
fun cancelJob(
    jobRef: Array<Job?>,
) {
    jobRef[0]?.cancel()
    jobRef[0] = null
}

/**
 * Returns the menu to its starting state: stops any load, drops the pending category, closes the
 * menu and sets loadSequence back to 0.
 */
fun resetState(
    jobRef: Array<Job?>,
    pendingCategoryId: MutableState<String?>,
    menuOpen: MutableState<Boolean>,
    loadSequence: MutableLongState,
) {
    jobRef[0]?.cancel()
    jobRef[0] = null
    pendingCategoryId.value = null
    menuOpen.value = false
    loadSequence.longValue = 0L
}

fun selectFolder(
    loadState: LoadState,
    jobRef: Array<Job?>,
    menuOpen: MutableState<Boolean>,
    listScrollState: MutableIntState,
    menuMode: MutableState<MenuMode>,
    loadingFolderId: MutableState<String?>,
    openedFolderId: MutableState<String?>,
    pendingNavigationId: MutableState<String?>,
    deps: BrowseDeps,
    scope: CoroutineScope,
    activeCategory: SelectedItem,
    preferredFolderId: String?,
) {
    // If the active category id is not in the tree, nothing changes, including any running job.
    val folder = loadState.categoriesTree.findCategory(activeCategory.categoryId) ?: return

    cancelJob(jobRef)
    menuOpen.value = false
    scrollToTop(listScrollState)
    menuMode.value = MenuMode.NONE

    val children = folder.children
    // The preferred child is only kept while it exists and has entries.
    val selectedFolderId = preferredFolderId?.takeIf { id ->
        children.any { child -> child.id == id && child.count > 0 }
    } ?: resolveInitialSelection(
        state = loadState,
        loadingFolderId = loadingFolderId,
        folder = folder,
    )?.id

    // This is set before the checks below, so the opened folder is recorded even when navigation
    // goes back.
    openedFolderId.value = folder.id
    val nextFolder = children.firstOrNull { child -> child.id == selectedFolderId }
    // No match means no child has entries, for example when resolveInitialSelection found none, so
    // the parent gets a "folder-back:" target instead.
    if (nextFolder == null) {
        pendingNavigationId.value = "folder-back:${folder.id}"
        return
    }

    // The chosen child is already selected, so only a "category:" target is posted and no load
    // starts.
    if (nextFolder.id == loadState.selectedCategoryId) {
        pendingNavigationId.value = "category:${nextFolder.id}"
        return
    }
    openFolder(
        deps = deps,
        jobRef = jobRef,
        scope = scope,
        menuOpen = menuOpen,
        listScrollState = listScrollState,
        menuMode = menuMode,
        pendingNavigationId = pendingNavigationId,
        folder = nextFolder.toCategoryItem(loadState.lockedCategoryKeys),
    )
}

/**
 * Commits the category in pendingCategoryId. When it is null, the function returns at once.
 * Otherwise it clears that id and posts "category:<id>" with navigationPending set to true.
 */
fun applyCategory(
    pendingCategoryId: MutableState<String?>,
    jobRef: Array<Job?>,
    menuOpen: MutableState<Boolean>,
    listScrollState: MutableIntState,
    menuMode: MutableState<MenuMode>,
    pendingNavigationId: MutableState<String?>,
    navigationPending: MutableState<Boolean>,
) {
    val loadedCategoryId = pendingCategoryId.value ?: return
    cancelJob(jobRef)
    menuOpen.value = false
    scrollToTop(listScrollState)
    menuMode.value = MenuMode.NONE
    pendingCategoryId.value = null
    pendingNavigationId.value = "category:$loadedCategoryId"
    navigationPending.value = true
}

fun openFolder(
    deps: BrowseDeps,
    jobRef: Array<Job?>,
    scope: CoroutineScope,
    menuOpen: MutableState<Boolean>,
    listScrollState: MutableIntState,
    menuMode: MutableState<MenuMode>,
    pendingNavigationId: MutableState<String?>,
    folder: SelectedItem,
) {
    menuOpen.value = false
    scrollToTop(listScrollState)
    menuMode.value = MenuMode.NONE
    // The folder id becomes the target before any load starts; the job below compares against it.
    pendingNavigationId.value = folder.id

    cancelJob(jobRef)

    // Categories that need an explicit select are not loaded on focus.
    val categoryId = folder.categoryId
    val loadRequest = if (folder.type == ItemType.Category &&
        categoryId != null &&
        !categoryId.isBlank() &&
        !deps.categoryRequiresExplicitSelect(categoryId)
    ) {
        ExplicitSelectRequest(categoryId)
    } else {
        null
    }

    if (loadRequest != null) {
        cancelJob(jobRef)
        jobRef[0] = scope.launch {
            // When the job runs, it checks the target again. If another call has replaced it by
            // then, the load is skipped, so a stale folder is not loaded.
            if (pendingNavigationId.value == folder.id) {
                deps.loadCategory(loadRequest)
            }
        }
    }
}

/**
 * Tries, in order: the child matching playingCategoryId, a child matching the playing group name
 * and playlist, the loadingFolderId child, then the first child with entries. It returns null only
 * when no child has entries.
 */
fun resolveInitialSelection(
    state: LoadState,
    loadingFolderId: MutableState<String?>,
    folder: LiveCategory,
): DefaultSelection? {
    // The current channel is only looked up when no playing group name is known.
    val currentChannelId = state.currentChannelId
    val currentChannel = if (state.playingGroupName == null && currentChannelId != null) {
        state.channels.firstOrNull { it.source.getIdentifier() == currentChannelId }
    } else {
        null
    }
    val resolvedGroupName = state.playingGroupName
        ?: currentChannel?.source?.getGroupName()
    // Falls back to the identifier's part before the first ':', so "abc:123" gives "abc". An
    // identifier with no ':' yields the blank default, which becomes null.
    val resolvedPlaylistId = state.playingPlaylistId
        ?: currentChannel?.source?.getIdentifier()
            ?.substringBefore(':', "")
            ?.takeIf { it.isNotBlank() }

    val requestedFolderId = loadingFolderId.value
    val visibleChildren = folder.children.filter { it.count > 0 }

    if (visibleChildren.isEmpty()) return null

    val visibleFolder = visibleChildren.firstOrNull { child ->
        child.id == state.playingCategoryId
    }?.id ?: resolvedGroupName
        ?.trim()
        ?.takeIf { it.isNotEmpty() }
        ?.let { groupName ->
            visibleChildren.firstOrNull { child ->
                val groupNameMatches = child.playlistGroupName?.trim() == groupName
                // A null playlist id matches every child, so only the trimmed group name must
                // agree.
                val playlistMatches = resolvedPlaylistId == null || child.playlistId == resolvedPlaylistId
                groupNameMatches && playlistMatches
            }?.id
        }

    // A match from playback sets preferFavorites to true; both fallbacks below set it to false.
    if (visibleFolder != null) return DefaultSelection(id = visibleFolder, preferFavorites = true)

    val requestedFolder = visibleChildren.firstOrNull { it.id == requestedFolderId }?.id
    if (requestedFolder != null) return DefaultSelection(id = requestedFolder, preferFavorites = false)

    return DefaultSelection(id = visibleChildren.first().id, preferFavorites = false)
}
