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
    // Call order is the item order in the column: TV rows, featured, continue, recent, favorites,
    // watchlist, then the footer.
    override fun invoke(scope: TvLazyListScope) {
        // Non-TV categories skip this block entirely; only a TV category with no items gets the
        // placeholder.
        if (category.mediaType == MediaType.TV && tvItems.isNotEmpty()) {
            // The grid is an extra item. The row below is added whether or not tvColumns exceeds
            // 1.
            if (tvColumns > 1) {
                scope.item(content = androidx.compose.runtime.internal.composableLambdaInstance(
                    1200816799,
                    true, ItemComposable(tvColumns, itemDetails, itemsPerRow, tvItems, itemLabels, focusState, selectedIndex, cardWidth, cardHeight, onTvItemClick)))
            }
            scope.item(content = androidx.compose.runtime.internal.composableLambdaInstance(
                -566406268,
                true, ConfigItemComposable(tvItems, columnCount, focusState, configuration, cardWidth, cardHeight, compact, theme, onMovieClick)))
        } else if (category.mediaType == MediaType.TV) {
            // An empty TV list gets a placeholder driven by showEmptyMovies and onEmptyMovieRetry.
            scope.item(content = androidx.compose.runtime.internal.composableLambdaInstance(
                1368380333,
                true, SectionContent(showEmptyMovies, onEmptyMovieRetry, 1)))
        }
        if (featuredItems.isNotEmpty()) {
            // The header is added before its row so it sits above it.
            scope.item(content = TvRowsSingletons.featuredHeader)
            scope.item(content = androidx.compose.runtime.internal.composableLambdaInstance(
                -142307406,
                true, StreamItemContent(featuredItems, movieColumns, focusState, cardWidth, cardHeight, onMovieItemClick, 0)))
        } else {
            // An empty featured list still adds a placeholder, using showEmptyShows and
            // onEmptyShowRetry.
            scope.item(content = androidx.compose.runtime.internal.composableLambdaInstance(
                2054117124,
                true, SectionContent(showEmptyShows, onEmptyShowRetry, 2)))
        }
        // Continue, recent and favorites add nothing at all when empty.
        if (continueItems.isNotEmpty()) {
            scope.item(content = TvRowsSingletons.continueHeader)
            scope.item(content = androidx.compose.runtime.internal.composableLambdaInstance(
                1935138355,
                true, StreamItemContent(continueItems, showColumns, focusState, cardWidth, cardHeight, onShowClick, 1)))
        }
        if (recentItems.isNotEmpty()) {
            scope.item(content = TvRowsSingletons.recentHeader)
            // Recent and watchlist use ItemContent and both read showHeader; the other lists use
            // StreamItemContent.
            scope.item(content = androidx.compose.runtime.internal.composableLambdaInstance(
                -282383180,
                true, ItemContent(recentItems, headerTitle, headerLevel, focusState, showHeader, cardWidth, cardHeight, onHeaderClick, 0)))
        }
        if (favoriteItems.isNotEmpty()) {
            scope.item(content = TvRowsSingletons.favoriteHeader)
            scope.item(content = androidx.compose.runtime.internal.composableLambdaInstance(
                1795062581,
                true, StreamItemContent(favoriteItems, extraColumns, focusState, cardWidth, cardHeight, onExtraClick, 2)))
        }
        if (watchlistItems.isNotEmpty()) {
            scope.item(content = TvRowsSingletons.watchlistHeader)
            scope.item(content = androidx.compose.runtime.internal.composableLambdaInstance(
                -422458954,
                true, ItemContent(watchlistItems, labels, labelSize, focusState, showHeader, cardWidth, cardHeight, onLabelClick, 1)))
        } else {
            // An empty watchlist adds a placeholder driven by showLabels and onLabelRetry.
            scope.item(content = androidx.compose.runtime.internal.composableLambdaInstance(
                1773965576,
                true, SectionContent(showLabels, onLabelRetry, 0)))
        }
        // The footer is added unconditionally, so the column always holds at least this item, even
        // when every list is empty.
        scope.item(content = TvRowsSingletons.footer)
    }
}
