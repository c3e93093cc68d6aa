package app.discover

import com.zenvaria.tv.data.model.Category
import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.model.SourceCheckMode
import com.zenvaria.tv.data.repository.AvailabilityStatus
import com.zenvaria.tv.data.repository.RecentSearch

/**
 * The search screen's state, as [CatalogViewModel.uiState] publishes it and the screen's pieces
 * read it: the typed [query], whether a search is running ([isSearching]) and the account's
 * recent searches ([recentSearches], newest first: the queries the recents list offers). The pieces read the
 * fields directly, hence the fields.
 *
 * The rest as the view model writes it: a search's results (the kids catalog's [results]; the
 * movie database's [movieResults] ranked by relevance, [showResults] and the people found as rows,
 * [personRows]; a smart query's [smartResults] while [showingSmartResults]), whether the last
 * search finished ([searchCompleted]) and its [error]/[notice]; the discover feed shown for an
 * empty query ([categories], loading while [isLoading]) under the screen's [mediaFilter], [genre],
 * [language] and [specialCategory]; the filtered discover grid ([discoverFilter], [discoverItems]
 * and its paging flags); the availability known per "TYPE_id" key and the modes it was checked
 * under; the account's lists ([userLists]) and the kids profile's section ([kidsSection]).
 */
data class SearchState(
    @JvmField val query: String = "",
    @JvmField val isSearching: Boolean = false,
    @JvmField val recentSearches: List<RecentSearch> = emptyList(),
    @JvmField val kidsSection: String? = null,
    @JvmField val searchCompleted: Boolean = false,
    @JvmField val results: List<MediaItem> = emptyList(),
    @JvmField val movieResults: List<MediaItem> = emptyList(),
    @JvmField val showResults: List<MediaItem> = emptyList(),
    @JvmField val personRows: List<Category> = emptyList(),
    @JvmField val searchAvailability: Map<String, Boolean> = NO_AVAILABILITY,
    @JvmField val error: String? = null,
    @JvmField val notice: String? = null,
    @JvmField val isRefreshing: Boolean = false,
    @JvmField val smartQueryTitle: String? = null,
    @JvmField val smartResults: List<MediaItem> = emptyList(),
    @JvmField val showingSmartResults: Boolean = false,
    @JvmField val smartAvailabilityMode: SourceCheckMode = SourceCheckMode.DISABLED,
    @JvmField val smartAvailabilityStatus: AvailabilityStatus = AvailabilityStatus.DISABLED,
    @JvmField val isLoading: Boolean = false,
    @JvmField val categories: List<Category> = emptyList(),
    @JvmField val categoryAvailability: Map<String, Boolean> = NO_AVAILABILITY,
    @JvmField val availabilityMode: SourceCheckMode = SourceCheckMode.DISABLED,
    @JvmField val availabilityStatus: AvailabilityStatus = AvailabilityStatus.DISABLED,
    @JvmField val mediaFilter: MediaFilter = MediaFilter.ALL,
    @JvmField val genre: GenreOption? = null,
    @JvmField val language: Country? = null,
    @JvmField val specialCategory: SpecialCategory? = null,
    @JvmField val discoverFilter: DiscoverFilter = DiscoverFilter(),
    @JvmField val discoverItems: List<MediaItem> = emptyList(),
    @JvmField val isDiscoverLoading: Boolean = false,
    @JvmField val discoverEndReached: Boolean = false,
    @JvmField val discoverError: Boolean = false,
    @JvmField val discoverAvailabilityMode: SourceCheckMode = SourceCheckMode.DISABLED,
    @JvmField val discoverAvailabilityStatus: AvailabilityStatus = AvailabilityStatus.DISABLED,
    @JvmField val userLists: List<Category> = emptyList(),
)
