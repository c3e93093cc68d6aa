package app.home

import android.app.ActivityManager
import android.content.Context
import androidx.lifecycle.ViewModel
import app.update.UpdatePreferences
import com.zenvaria.tv.data.repository.IptvRepository
import com.zenvaria.tv.data.repository.LauncherRepository
import com.zenvaria.tv.data.repository.MediaDetailsRepository
import com.zenvaria.tv.data.repository.ProfileManager
import com.zenvaria.tv.data.repository.StreamRepository
import com.zenvaria.tv.data.repository.SyncRepository
import com.zenvaria.tv.data.repository.TraktRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The home screen's view model: holds the home rows in [uiState] ([CatalogState]); the coroutines,
 * lambdas and save/load jobs of app/home (HomeStateMerge, ContinueWatchingMerge, RowPositionSync,
 * ...) are its pieces and read its properties.
 *
 * Built by SwitchingProvider (app/startup, id 3). Its parameters come in that call's order, minus
 * those whose classes are not in the build yet: CatalogRepository, AuthSessionStore,
 * ContinueWatchingRepository, WatchlistRepository, KidsContentRepository, RealtimeSyncManager,
 * UpdateChecker, UpdateDownloader, UpdateStateManager, InAppYouTubeExtractor, NetworkMonitor.
 *
 * Callers name some constructor parameters under a second name: [settingsRepository] is the
 * [ProfileManager] (they call getActiveProfileId / profileBooleanKey on it, ProfileManager's
 * members) and [contentRepository] the [MediaDetailsRepository] (guess: fetchImdbId,
 * fetchSeasonEpisodes, loadItemDetails are media-details calls).
 *
 * HomeViewModel (app/home pieces: PlaylistSyncJob, RetryCatalogLambda ...) is this class under a
 * second name: the same fields (uiState, TOP10_CATEGORY_IDS, saveCategoryCache ...).
 */
@HiltViewModel
class HomeViewModel @Inject constructor(
    @JvmField val mediaDetailsRepository: MediaDetailsRepository,
    @JvmField val streamRepository: StreamRepository,
    @JvmField val traktRepository: TraktRepository,
    @JvmField val iptvRepository: IptvRepository,
    @JvmField val syncRepository: SyncRepository,
    @JvmField val launcherRepository: LauncherRepository,
    @JvmField val profileManager: ProfileManager,
    @JvmField val updatePreferences: UpdatePreferences,
    @ApplicationContext @JvmField val appContext: Context,
) : ViewModel() {

    /** The screen state; callers replace it with copy() (`_uiState.value = ...`). */
    @JvmField
    val _uiState: MutableStateFlow<CatalogState> = MutableStateFlow(CatalogState())

    /** The same flow as [_uiState]: callers (Java ones as a field) read and write through both names. */
    @JvmField
    val uiState: MutableStateFlow<CatalogState> = _uiState

    /** The same flow again, as UpdateContentListAction and CallbackTask name it. */
    @JvmField
    val uiStateFlow: MutableStateFlow<CatalogState> = _uiState

    /** The [ProfileManager], as the pieces name it (settingsRepository.getActiveProfileId ...). */
    @JvmField
    val settingsRepository: ProfileManager = profileManager

    /** The [MediaDetailsRepository], as the pieces name it (guess, see the class KDoc). */
    @JvmField
    val contentRepository: MediaDetailsRepository = mediaDetailsRepository

    /**
     * One-shot events that DeferredAwaitCoroutine and EventChannelCollector wait for with receive()
     * and discard. Guess: a Channel of Unit (the value is never read), unlimited capacity.
     */
    @JvmField
    val eventChannel: Channel<Unit> = Channel(Channel.UNLIMITED)

    /** Where the pieces run their fetches (`async(viewModel.ioDispatcher)`, `withContext(...)`). */
    @JvmField
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * Low-end devices wait longer between cache warm-ups and prefetch less (CacheWarmer,
     * CollectionRowPreloader, CacheCleanupCoroutine). Guess: the system's low-RAM flag.
     */
    @JvmField
    val isLowEndDevice: Boolean =
        (appContext.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)?.isLowRamDevice == true

    /**
     * Whether [profileId] is the active profile, a blank id standing for "default" on both sides
     * (as ProfileSwitchClear and ContinueWatchingMerge compare them). Continue-watching updates for
     * another profile are dropped with it (RemoveContinueWatchingJob, ContinueWatchingUpdate).
     */
    fun isSameProfile(profileId: String?): Boolean {
        fun norm(id: String?) = if (id.isNullOrBlank()) ProfileManager.DEFAULT_PROFILE_ID else id
        return norm(profileId) == norm(profileManager.activeProfileId())
    }

    /** Whether [categoryId] is one of the top-10 rows ([TOP10_CATEGORY_IDS]); RowPositionSync, SortComparator. */
    fun isTopTenRow(categoryId: String): Boolean = categoryId in TOP10_CATEGORY_IDS

    companion object {
        /**
         * The ids of the top-10 rows (TopTenRows.kt: top10MovieRowKeys, top10ShowRowKeys); their
         * pages hold 10 items instead of 20 (ItemPrefetchJob) and they have no further pages.
         */
        @JvmField
        val TOP10_CATEGORY_IDS: Set<String> = (top10MovieRowKeys + top10ShowRowKeys).toSet()
    }
}
