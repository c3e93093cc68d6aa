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

/**
 * Next handler for the quick-filter rows: advances one row, or from the last row opens results
 * when there is anything to show.
 */
public final class SearchNextStepAction implements Function0 {
    public final int selectedIndex;
    public final List rows;
    public final Object results;
    public final boolean hasQuery;
    public final boolean hasRecents;
    public final boolean hasSuggestions;
    public final boolean hasTrending;
    public final MutableIntState onBack;
    public final MutableIntState onSelect;
    public final MutableLongState setSearchResults;
    public final MutableState onRemove;
    public final MutableIntState searchResults;
    public final MutableIntState searchScrollState;

    public SearchNextStepAction(final int $selectedIndex, final List $rows, final List $results, final boolean $hasQuery, final boolean $hasRecents, final boolean $hasSuggestions, final boolean $hasTrending, final MutableIntState $onBack, final MutableIntState $onSelect, final MutableLongState $setSearchResults, final MutableState $onRemove, final MutableIntState $searchResults, final MutableIntState $searchScrollState) {
        this.selectedIndex = $selectedIndex;
        this.rows = $rows;
        this.results = $results;
        this.hasQuery = $hasQuery;
        this.hasRecents = $hasRecents;
        this.hasSuggestions = $hasSuggestions;
        this.hasTrending = $hasTrending;
        this.onBack = $onBack;
        this.onSelect = $onSelect;
        this.setSearchResults = $setSearchResults;
        this.onRemove = $onRemove;
        this.searchResults = $searchResults;
        this.searchScrollState = $searchScrollState;
    }

    @Override
    public final Object invoke() {
        // Moves down only while a row exists below the current one.
        if (this.selectedIndex < kotlin.collections.CollectionsKt.getLastIndex(this.rows)) {
            final int nextIndex = this.selectedIndex + 1;
            SearchScreenKt.setSelectedIndex(this.onBack, nextIndex);
            final MutableIntState onSelect = this.onSelect;
            final int value = onSelect.getIntValue();
            final DiscoverQuickFilterRow discoverQuickFilterRow = (DiscoverQuickFilterRow) this.rows.get(nextIndex);
            final int size = discoverQuickFilterRow.getFilters().size();
            // The column is capped the same way as in SearchBackAction. Example: column 4 moving
            // into a row of 2 filters becomes 1; an empty row gives 0.
            final int n = Math.max(0, size - 1);
            SearchScreenKt.setScrollIndex(onSelect, KeyCodeMapper.clamp(value, 0, n));
        }
        else if (!((Collection)this.results).isEmpty() || this.hasQuery || this.hasRecents || this.hasSuggestions || this.hasTrending) {
            // The timestamp and the zeroed index and scroll match the results branch of
            // SearchSubmitAction.
            this.setSearchResults.setLongValue(SystemClock.elapsedRealtime());
            this.onRemove.setValue((Object)SearchMode.RESULTS);
            SearchScreenKt.writeInt(this.searchResults, 0);
            SearchScreenKt.setFocusIndex(this.searchScrollState, 0);
        }
        return Unit.INSTANCE;
    }
}
