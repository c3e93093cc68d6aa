/*
 * Handles a step down or forward from the quick-filter rows of the search screen. Below the last
 * row, invoke selects the next row and pulls the shared filter index into that row's range, as
 * SearchBackAction does for the previous row. From the last row, it opens RESULTS mode only if
 * there is something to show. In that case it stamps the results timer and zeroes the result index
 * and scroll position. Nothing happens when the rows are exhausted and every content check is
 * empty or false.
 */
package app.discover;

import android.os.SystemClock;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableLongState;
import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import ranges.KeyCodeMapper;
import app.playback.SearchScreenKt;
import kotlin.Unit;

import java.util.Collection;
import java.util.List;

public final class SearchNextStepAction implements Function0 {
    /**
     * Row index captured at construction. It is compared with the current rows, not read from
     * selectedIndexState.
     */
    public final int selectedIndex;
    public final List rows;
    public final Object results;
    public final boolean hasQuery;
    public final boolean hasRecents;
    public final boolean hasSuggestions;
    public final boolean hasTrending;
    public final MutableIntState selectedIndexState;
    public final MutableIntState filterIndex;
    public final MutableLongState resultsTimer;
    public final MutableState searchMode;
    public final MutableIntState resultIndex;
    public final MutableIntState scrollOffset;

    public SearchNextStepAction(final int $selectedIndex, final List $rows, final List $results, final boolean $hasQuery, final boolean $hasRecents, final boolean $hasSuggestions, final boolean $hasTrending, final MutableIntState $selectedIndexState, final MutableIntState $filterIndex, final MutableLongState $resultsTimer, final MutableState $searchMode, final MutableIntState $resultIndex, final MutableIntState $scrollOffset) {
        this.selectedIndex = $selectedIndex;
        this.rows = $rows;
        this.results = $results;
        this.hasQuery = $hasQuery;
        this.hasRecents = $hasRecents;
        this.hasSuggestions = $hasSuggestions;
        this.hasTrending = $hasTrending;
        this.selectedIndexState = $selectedIndexState;
        this.filterIndex = $filterIndex;
        this.resultsTimer = $resultsTimer;
        this.searchMode = $searchMode;
        this.resultIndex = $resultIndex;
        this.scrollOffset = $scrollOffset;
    }

    @Override
    public final Object invoke() {
        // getLastIndex is size minus one. An empty rows list gives -1, so the first branch is
        // skipped and the results check runs instead.
        if (this.selectedIndex < kotlin.collections.CollectionsKt.getLastIndex(this.rows)) {
            final int nextIndex = this.selectedIndex + 1;
            SearchScreenKt.setSelectedIndex(this.selectedIndexState, nextIndex);
            final MutableIntState filterIndex = this.filterIndex;
            final int value = filterIndex.getIntValue();
            final DiscoverQuickFilterRow discoverQuickFilterRow = (DiscoverQuickFilterRow) this.rows.get(nextIndex);
            final int size = discoverQuickFilterRow.getFilters().size();
            // With 5 filters in the next row, the bounds are 0 and 4. An empty row gives 0 and 0.
            final int n = Math.max(0, size - 1);
            SearchScreenKt.setScrollIndex(filterIndex, KeyCodeMapper.clamp(value, 0, n));
        }
        else if (!((Collection)this.results).isEmpty() || this.hasQuery || this.hasRecents || this.hasSuggestions || this.hasTrending) {
            // elapsedRealtime is monotonic time since boot, so the stamp stays consistent if the
            // wall clock changes.
            this.resultsTimer.setLongValue(SystemClock.elapsedRealtime());
            this.searchMode.setValue((Object)SearchMode.RESULTS);
            // Both the result index and the scroll position start at 0, so the results view opens
            // at its first item.
            SearchScreenKt.writeInt(this.resultIndex, 0);
            SearchScreenKt.setFocusIndex(this.scrollOffset, 0);
        }
        return Unit.INSTANCE;
    }
}
