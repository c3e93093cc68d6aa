/*
 * Turns a chip tap into an action on HomeViewModel3: kind 0 applies the chip as a search filter,
 * and any other kind resets the discover filters around the chip's genre. For other kinds, the
 * state is replaced before loadFeed(false) runs, and a search runs afterwards only when the query
 * qualifies.
 */
package app.discover

import com.zenvaria.tv.data.model.SourceCheckMode
import com.zenvaria.tv.data.repository.AvailabilityStatus

class ChipSelectAction(
    private val viewModel: HomeViewModel3,
    private val chip: String,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> viewModel.applySearchFilter(chip)
            else -> {
                // Outside kids mode, non-zero kinds do nothing at all.
                if (!viewModel.kidsMode) return
                val token = chip.trim().lowercase().ifBlank { "todos" }
                // Selecting a chip resets the other filters and picks the content type from the chip
                viewModel.state.value = viewModel.state.value.copy(
                    errorMessage = null,
                    title = DefaultGenres.DEFAULT_FILTER,
                    rating = DefaultGenres.DEFAULT_SORT_MODE_ALIAS,
                    sourceCheckMode = SourceCheckMode.DISABLED,
                    availabilityStatus = AvailabilityStatus.DISABLED,
                    genre = token,
                    yearMode = when (token) {
                        "filmes" -> DiscoverType.MOVIES
                        "series" -> DiscoverType.TV_SHOWS
                        else -> DiscoverType.ALL
                    },
                    selectedCategory = null,
                    selectedYear = null,
                    isFilterMenuOpen = false,
                    selectedLanguage = null,
                    selectedProvider = null
                )
                viewModel.loadFeed(false)
                // A query of fewer than two non-space characters, such as " a ", skips runSearch.
                if (viewModel.state.value.query.trim().length >= 2) {
                    viewModel.runSearch()
                }
            }
        }
    }
}
