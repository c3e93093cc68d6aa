/*
 * Gathers the live TV channel list screen's state into one object: plain values, Compose mutable
 * states, and callback lambdas. The derived getters read the mutable states on every call, so a
 * composable reading them sees later writes. The setters assign only to the dialog, category,
 * placeholder-ready and empty-override states. Those states are the objects passed in, so whoever
 * else holds them sees the same values.
 */
package app.livetv

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

class ChannelListUiState(
    val placeholderEnabled: Boolean,
    val isReady: Boolean,
    val focusRequester: FocusRequester,
    val isLoadingChannels: Boolean,
    val channels: List<EnrichedChannel>,
    val selectedChannelIndexState: androidx.compose.runtime.MutableIntState,
    val channelLabel: String,
    val holdDurationMs: Long,
    val isSuppressed: Boolean,
    val centerPressGate: app.livetv.PressRecord,
    val menuItems: List<app.livetv.QuickZapMenuItem>,
    val getSelectedMenuIndex: () -> Number,
    val selectedCategoryId: String,
    val selectedProviderId: String,
    val activeMenuLabel: String,
    val subtitle: String,
    val nowNextMap: Map<String, Any?>,
    val timeoutMs: Long,
    val catchupChannelIds: Set<String>,
    val favoriteChannelIds: Set<String>,
    val lockedChannelIds: Set<String>,
    val categoryLockedChannelIds: Set<String>,
    val variantCountFor: (Any?) -> Any?,
    val isSearching: Boolean,
    val pendingMoveCount: Int,
    val loadOptions: LoadOptions,
    val refreshOptions: LoadOptions,
    val hiddenCategories: List<Any?>,
    val categoryRequiresExplicitSelect: (Any?) -> Any?,
    val placeholderReadyState: androidx.compose.runtime.MutableState<Boolean>,
    val emptyOverrideState: androidx.compose.runtime.MutableState<Boolean>,
    val originalCategoryIdState: androidx.compose.runtime.MutableState<String?>,
    val categoryState: androidx.compose.runtime.MutableState<EnrichedChannel?>,
    val dialogState: androidx.compose.runtime.MutableState<app.livetv.QuickZapMenuItem?>,
    val triggerChannelHoldFavorite: (Any?) -> Any?,
    val cancelChannelHold: () -> Unit,
    val cancelCategoryDwell: () -> Unit,
    val onInteraction: () -> Unit,
    val onChannelSelect: (Any?) -> Any?,
    val applyMenuItem: (Any?) -> Any?,
    val focusMenuItem: (Any?) -> Any?,
    val onCategorySelected: (Any?) -> Any?,
    val onDismiss: () -> Unit,
    val moveChannelSelection: (Any?) -> Any?,
    val onRightClick: (Any?) -> Any?,
    val startChannelHold: (Any?) -> Any?,
    val onChannelFavoriteToggle: (Any?) -> Any?,
    val onCategorySortSelected: (Any?) -> Any?,
    val onPlaylistCategorySortSelected: (Any?) -> Any?,
    val onPlaylistCategoryLockToggle: (Any?, Any?) -> Any?,
    val onPlaylistCategoryFavoriteToggle: (Any?, Any?) -> Any?,
    val onPlaylistCategoryHide: (Any?, Any?, Any?) -> Any?,
    val onHiddenCategoriesShow: (Any?) -> Any?,
    val onChannelLockToggle: (Any?) -> Any?,
    val getPendingAbsoluteChannelIndex: () -> Unit,
    val pendingAbsoluteChannelIndex: Int,
    val queuedChannelMovesState: androidx.compose.runtime.MutableIntState,
    val selectedItemState: androidx.compose.runtime.MutableState<Any?>,
    val isFolderOpen: Boolean,
    val enterFolder: (Any?) -> Any?,
    val exitFolder: () -> Unit,
    val enterFolderAt: (Any?, Any?) -> Any?,
    val liveCategoryTree: CategoryTree,
    val folderTarget: (Any?) -> Any?,
    val rightHeldAfterEnter: BooleanArray,
    val sessionReadyState: androidx.compose.runtime.MutableState<Boolean>,
    val placeholderFallback: Boolean
) {
    // When placeholders are enabled and the session state is not yet true, placeholderFallback
    // decides. Otherwise the value written by setContentReady decides. Example: enabled true,
    // session false and fallback false gives false, even when placeholderReadyState is true.
    val shouldShowPlaceholder: Boolean
        get() = if (placeholderEnabled && !sessionReadyState.value) placeholderFallback else placeholderReadyState.value

    // True when setSuppressEmpty(true) was called, while channels are loading, or when the channel
    // list is empty but pendingMoveCount is positive. An empty list with zero pending moves, no
    // loading and no override gives false.
    val shouldShowEmptyState: Boolean
        get() = emptyOverrideState.value || isLoadingChannels || (channels.size <= 0 && pendingMoveCount > 0)

    // Reads the shared int state on each access rather than caching it.
    val selectedChannelIndex: Int
        get() = selectedChannelIndexState.intValue

    // Calls the supplier on every read and converts the Number with toInt, so a Double of 2.7
    // becomes 2.
    val selectedMenuIndexValue: Int
        get() = getSelectedMenuIndex().toInt()

    // Passing null clears the dialog item.
    fun setDialogState(item: QuickZapMenuItem?) {
        dialogState.value = item
    }

    fun setCategoryState(value: EnrichedChannel?) {
        categoryState.value = value
    }

    // This value is used by shouldShowPlaceholder only when the fallback branch does not apply.
    fun setContentReady(value: Boolean) {
        placeholderReadyState.value = value
    }

    // Passing true forces shouldShowEmptyState to true whatever the loading and channel values
    // are.
    fun setSuppressEmpty(value: Boolean) {
        emptyOverrideState.value = value
    }
}
