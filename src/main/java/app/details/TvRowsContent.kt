/*
 * Builds the item sequence for a TvLazyListScope when invoked. Each section is chosen only from
 * the constructor values, which invoke reads but never changes. Sections go in a fixed order: TV
 * items, featured, continue, recent, favorites, watchlist, then the footer. Each entry is passed
 * to a0.z_2.f with the scope. Headers come from TvRowsSingletons, and row composables are wrapped
 * in y0.d_2 with true and a fixed integer per call site.
 */
package app.details

import android.content.res.Configuration
import androidx.compose.ui.unit.Dp
import androidx.tv.foundation.lazy.list.TvLazyListScope
import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.model.MediaType

/**
 * Content of the TvLazyColumn. For TV items it adds their row (plus a grid when [tvColumns] > 1),
 * or a placeholder when there are none. Each following list adds a header and a row when it is
 * not empty; some empty lists add a placeholder instead. A closing item comes last.
 */
internal class TvRowsContent(
    private val category: MediaItem,
    private val tvItems: List<TvTrainingItem>,
    private val tvColumns: Int,
    private val featuredItems: List<MediaItem>,
    private val continueItems: List<MediaItem>,
    private val recentItems: List<MediaItem>,
    private val favoriteItems: List<MediaItem>,
    private val watchlistItems: List<MediaItem>,
    private val itemDetails: Map<Int, StreamInspector.Replacement>,
    private val itemsPerRow: Int,
    private val itemLabels: Map<Int, String>,
    private val focusState: DialogStyle,
    private val selectedIndex: Int,
    private val cardWidth: Dp,
    private val cardHeight: Dp,
    private val onTvItemClick: (MediaItem) -> Unit,
    private val columnCount: Int,
    private val configuration: Configuration,
    private val compact: Boolean,
    private val theme: FetchChunkJob,
    private val onMovieClick: (MediaItem) -> Unit,
    private val showEmptyMovies: Boolean,
    private val onEmptyMovieRetry: () -> Unit,
    private val movieColumns: Int,
    private val onMovieItemClick: (MediaItem) -> Unit,
    private val showEmptyShows: Boolean,
    private val onEmptyShowRetry: () -> Unit,
    private val showColumns: Int,
    private val onShowClick: (MediaItem) -> Unit,
    private val headerTitle: String,
    private val headerLevel: Int,
    private val showHeader: Boolean,
    private val onHeaderClick: (MediaItem) -> Unit,
    private val extraColumns: Int,
    private val onExtraClick: (MediaItem) -> Unit,
    private val labels: Map<Int, String>,
    private val labelSize: Int,
    private val onLabelClick: (MediaItem) -> Unit,
    private val showLabels: Boolean,
    private val onLabelRetry: () -> Unit
) : (TvLazyListScope) -> Unit {
    override fun invoke(scope: TvLazyListScope) {
        // Both a TV category and a non-empty tvItems list are needed here. A TV category with no
        // items takes the placeholder branch instead, and a non-TV category emits nothing for this
        // section.
        if (category.mediaType == MediaType.TV && tvItems.isNotEmpty()) {
            // The ItemComposable grid is added only above one column. For example, tvColumns of 3
            // emits the grid and then the row, while tvColumns of 1 emits only the row below.
            if (tvColumns > 1) {
                a0.z_2.f(scope, y0.d_2(
                    ItemComposable(tvColumns, itemDetails, itemsPerRow, tvItems, itemLabels, focusState, selectedIndex, cardWidth, cardHeight, onTvItemClick),
                    true, 1200816799))
            }
            // Emitted for every non-empty TV list, after the grid when there is one. It is sized
            // by columnCount, configuration, compact and theme rather than tvColumns, and its
            // clicks go to onMovieClick, not onTvItemClick.
            a0.z_2.f(scope, y0.d_2(
                ConfigItemComposable(tvItems, columnCount, focusState, configuration, cardWidth, cardHeight, compact, theme, onMovieClick),
                true, -566406268))
        } else if (category.mediaType == MediaType.TV) {
            // Placeholder for a TV category with no items, using showEmptyMovies and
            // onEmptyMovieRetry with tag 1.
            a0.z_2.f(scope, y0.d_2(
                SectionContent(showEmptyMovies, onEmptyMovieRetry, 1),
                true, 1368380333))
        }
        if (featuredItems.isNotEmpty()) {
            // The header is emitted only when there are featured items, so it never appears above
            // the placeholder.
            a0.z_2.f(scope, TvRowsSingletons.featuredHeader)
            a0.z_2.f(scope, y0.d_2(
                StreamItemContent(featuredItems, movieColumns, focusState, cardWidth, cardHeight, onMovieItemClick, 0),
                true, -142307406))
        } else {
            // Featured is one of only two lists that fall back to a placeholder when empty. It
            // uses the show flag and retry with tag 2.
            a0.z_2.f(scope, y0.d_2(
                SectionContent(showEmptyShows, onEmptyShowRetry, 2),
                true, 2054117124))
        }
        // An empty continue list adds nothing at all, neither header nor placeholder. The recent
        // and favorite lists behave the same way.
        if (continueItems.isNotEmpty()) {
            a0.z_2.f(scope, TvRowsSingletons.continueHeader)
            a0.z_2.f(scope, y0.d_2(
                StreamItemContent(continueItems, showColumns, focusState, cardWidth, cardHeight, onShowClick, 1),
                true, 1935138355))
        }
        if (recentItems.isNotEmpty()) {
            a0.z_2.f(scope, TvRowsSingletons.recentHeader)
            // Unlike the column-based rows, the recent row is sized by headerTitle and
            // headerLevel. It shares showHeader with the watchlist row.
            a0.z_2.f(scope, y0.d_2(
                ItemContent(recentItems, headerTitle, headerLevel, focusState, showHeader, cardWidth, cardHeight, onHeaderClick, 0),
                true, -282383180))
        }
        if (favoriteItems.isNotEmpty()) {
            a0.z_2.f(scope, TvRowsSingletons.favoriteHeader)
            // Reuses StreamItemContent with extraColumns and variant 2, as the featured row uses
            // variant 0 and the continue row variant 1.
            a0.z_2.f(scope, y0.d_2(
                StreamItemContent(favoriteItems, extraColumns, focusState, cardWidth, cardHeight, onExtraClick, 2),
                true, 1795062581))
        }
        if (watchlistItems.isNotEmpty()) {
            a0.z_2.f(scope, TvRowsSingletons.watchlistHeader)
            // Same composable as the recent row but variant 1, fed the labels map and labelSize.
            a0.z_2.f(scope, y0.d_2(
                ItemContent(watchlistItems, labels, labelSize, focusState, showHeader, cardWidth, cardHeight, onLabelClick, 1),
                true, -422458954))
        } else {
            // Placeholder for an empty watchlist, using showLabels and onLabelRetry with tag 0.
            a0.z_2.f(scope, y0.d_2(
                SectionContent(showLabels, onLabelRetry, 0),
                true, 1773965576))
        }
        // Added unconditionally, so it is always the last entry, even when every list is empty.
        a0.z_2.f(scope, TvRowsSingletons.footer)
    }
}
