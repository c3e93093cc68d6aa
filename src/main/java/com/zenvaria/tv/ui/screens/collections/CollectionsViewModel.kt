package com.zenvaria.tv.ui.screens.collections

import android.content.Context
import androidx.lifecycle.ViewModel
import com.zenvaria.tv.data.repository.CatalogRepository
import com.zenvaria.tv.data.repository.CollectionSource
import com.zenvaria.tv.data.repository.MediaDetailsRepository
import com.zenvaria.tv.data.repository.ProfileManager
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The Collections screen's view model: the collection on screen and its tabs in [uiState]
 * ([CollectionUiState]); the coroutines, lambdas and jobs of this package (CollectionLoader,
 * CollectionActions, HistoryTabDelayCoroutine, CollectionsLifecycleObserver ...) are its pieces and
 * read and replace its properties.
 *
 * Built by SwitchingProvider (app/startup, view model id 1). Its parameters come in that call's
 * order, minus those whose classes are not in the build yet: WatchSyncRepository (the pieces'
 * `libraryRepository`: loadWatchlistItems, observeLibrary) and InAppYouTubeExtractor (trailers).
 * The MediaDetailsRepository is read by the pieces as [mediaRepository].
 */
@HiltViewModel
class CollectionsViewModel @Inject constructor(
    @JvmField val catalogRepository: CatalogRepository,
    @JvmField val mediaRepository: MediaDetailsRepository,
    @JvmField val profileManager: ProfileManager,
    @ApplicationContext @JvmField val context: Context,
) : ViewModel() {

    /** The screen state; callers replace it with copy() (`mutableUiState.value = ...`). */
    @JvmField
    val _uiState: MutableStateFlow<CollectionUiState> = MutableStateFlow(CollectionUiState())

    /** The same flow as [_uiState], under the name most pieces (Java ones as a field) use. */
    @JvmField
    val mutableUiState: MutableStateFlow<CollectionUiState> = _uiState

    /** The same flow again, as the screen and CollectionActions name it. */
    @JvmField
    val uiState: MutableStateFlow<CollectionUiState> = _uiState

    /**
     * True while the screen is in the foreground: CollectionsLifecycleObserver sets it on resume
     * and clears it on pause. While it is false, changes of a personal list only mark that list
     * stale ([staleLists]) instead of reloading it.
     */
    @JvmField
    var isFirstLoad: Boolean = false

    /** Personal lists that changed while they could not be reloaded; reloaded when shown again. */
    @JvmField
    val staleLists: MutableSet<CollectionSource> = mutableSetOf()

    /** Personal lists loaded at least once; only those follow later changes (CollectionListCollector). */
    @JvmField
    val loadedLists: MutableSet<CollectionSource> = mutableSetOf()

    /**
     * Logo URLs of the items on screen by item key "<mediaType>_<id>" (LogoPrefetchCoroutine fills
     * it from the repository's logo cache and fetches; EnsureCollectionEntryCoroutine adds an entry
     * only when its key is absent; ItemLabelHelper reads it). Replaced as a whole map on each change
     * so that the screen sees the new value.
     */
    @JvmField
    val seenKeysState: MutableStateFlow<Map<String, String>> = MutableStateFlow(emptyMap())
}
