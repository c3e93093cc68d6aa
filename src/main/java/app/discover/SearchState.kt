package app.discover

/**
 * The search screen's state, as [CatalogViewModel.uiState] publishes it and the screen's pieces
 * read it: the typed [query], whether a search is running ([isSearching]) and the account's
 * recent searches ([recentSearches], the queries the recents list offers). The pieces read the
 * fields directly, hence the fields.
 */
data class SearchState(
    @JvmField val query: String = "",
    @JvmField val isSearching: Boolean = false,
    @JvmField val recentSearches: List<String> = emptyList(),
)
