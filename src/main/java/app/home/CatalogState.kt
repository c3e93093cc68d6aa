package app.home

import app.playback3.ActionStatus
import com.zenvaria.tv.data.model.Category
import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.repository.RepositoryStatus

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
 *
 * It also holds the short status message after a user action, as its writers name it (each a
 * text and its [ActionStatus] kind, set with copy()): [toastMessage]/[toastType] (MarkWatchedAction),
 * [actionStatus]/[actionStatusKind] (WatchlistToggle), [error]/[status] (ContinueWatchingRemover,
 * which puts its confirmation text in [error]). Guess: three pairs, as nothing shows that they are
 * one field under three names; all start empty.
 *
 * It also holds what ContentRefresher publishes with each load: [isLoading] (true while a load runs)
 * and [heroItem] (the item the hero shows: kept while the rows still hold it, else the first row's
 * first real item).
 *
 * It also holds [repositoryStatus]: the last repository status HeroActions' event 0 got.
 *
 * It also holds [isRefreshing]: whether a home refresh is under way (setRefreshing: PollingLoop,
 * RefreshScheduler, refreshContinueWatchingOnly).
 *
 * It also holds the hero's logo as HeroLogoFetch and HomeStateMerge name it: [heroBackdrop] (the
 * logo URL of the hero's title, null without one; ContentRefresher calls the same value heroLogoUrl)
 * and [isHeroLogoLoading] (a lookup for it is under way); [heroCatalogItem] is [heroItem] under
 * their name.
 */
data class CatalogState(
    val categories: List<Category> = emptyList(),
    val focusedItem: MediaItem? = null,
    val selectedItem: MediaItem? = null,
    val toastMessage: String? = null,
    val toastType: ActionStatus? = null,
    val actionStatus: String? = null,
    val actionStatusKind: ActionStatus? = null,
    val error: String? = null,
    val status: ActionStatus? = null,
    val isLoading: Boolean = false,
    val heroItem: MediaItem? = null,
    val isRefreshing: Boolean = false,
    val repositoryStatus: RepositoryStatus? = null,
    val heroBackdrop: String? = null,
    val isHeroLogoLoading: Boolean = false,
) {
    /** The hero's item ([heroItem]), as HeroLogoFetch and HomeStateMerge read it. */
    val heroCatalogItem: MediaItem? get() = heroItem
}
