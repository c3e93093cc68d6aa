package app.livetv

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * Brings the filter UI in line with the given filter id: expands the group that holds it,
 * shows the "all" section when it contains the id, and selects the node once per id.
 */
fun filterSelectionSync(
    filterId: String,
    tree: FilterTree,
    lastSyncedId: Array<String?>,
    pendingFilterId: String?,
    expandedGroupId: MutableState<String?>,
    showAll: MutableState<Boolean>,
    selectedFilterId: MutableState<String?>
): suspend CoroutineScope.() -> Unit = {
    val group = tree.visible.nodes.firstOrNull { node ->
        node.id == filterId || node.children.any { it.id == filterId }
    }
    val groupId = group?.id
    if (groupId != null) {
        // Only the top level of the visible tree and its direct children are searched. This code
        // only ever expands a group and never collapses one.
        expandedGroupId.value = groupId
    }
    val all = tree.nodes.firstOrNull { it.id == "all" }
    if (all?.children?.any { containsFilter(filterId, it) } == true) {
        showAll.value = true
    }
    val node = tree.find(filterId)
    if (node != null && lastSyncedId[0] != filterId) {
        // lastSyncedId is a one-slot box that persists across calls. The id is recorded even when
        // a filter is pending, so that selection is skipped rather than retried.
        lastSyncedId[0] = filterId
        if (pendingFilterId == null) {
            selectedFilterId.value = node.id
        }
    }
}
