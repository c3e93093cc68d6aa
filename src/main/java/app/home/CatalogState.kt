package app.home

import com.zenvaria.tv.data.model.Category
import com.zenvaria.tv.data.model.MediaItem

/**
 * The home screen's UI state, held by [HomeViewModel.uiState]. Named after its Java readers
 * (`(CatalogState) viewModel.uiState.getValue()`, CollectionStateAction.java); ItemRefreshLambda.java
 * reads the same value as HomeUiState.
 *
 * Only the fields that more than one caller reads by name: the home rows ([categories], read and
 * replaced with copy() by ContinueWatchingMerge, ContinueWatchingReset, ProfileSwitchClear,
 * RowPositionSync, RefreshContinueWatchingCoroutine, ChannelListUpdater, ContinueWatchingUpdate ...),
 * the focused item (ItemRefreshLambda, 2 Kotlin readers) and the selected item
 * (RefreshStateIfChanged). The Java copy() calls with 29 positional arguments (HomeActionRunner,
 * UpdateFlagCoroutine ...) name no fields, so the other 26 fields are not written here.
 */
data class CatalogState(
    val categories: List<Category> = emptyList(),
    val focusedItem: MediaItem? = null,
    val selectedItem: MediaItem? = null,
)
