/*
 * Handles a step back or up from the quick-filter rows of the search screen. invoke works from the
 * row index captured at construction. Above zero, it selects the previous row and pulls the shared
 * filter index into that row's range. At row zero, it leaves the rows: it goes to RECENTS when
 * recent searches exist, and otherwise clears a flag and returns to SEARCH_INPUT. In both cases it
 * then requests focus. Everything it changes lives in the Compose state holders passed in, which
 * it shares with the screen that created it.
 */
package app.discover;

import kotlin.ResultKt;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.focus.FocusRequester;
import kotlin.jvm.functions.Function0;
import ranges.KeyCodeMapper;
import app.playback.SearchScreenKt;
import kotlin.Unit;

import java.util.List;

public final class SearchBackAction implements Function0 {
    /**
     * Snapshot taken when the action was built. invoke branches on this value, not on the current
     * value of selectedIndexState.
     */
    public final int selectedIndex;
    public final List rows;
    public final boolean hasRecents;
    public final MutableIntState selectedIndexState;
    public final MutableIntState filterIndex;
    public final MutableState searchMode;
    public final MutableIntState recentIndex;
    public final MutableState searchState;
    public final FocusRequester focusRequester;
    public final MutableState setDirty;

    public SearchBackAction(final int $selectedIndex, final List $rows, final boolean $hasRecents, final MutableIntState $selectedIndexState, final MutableIntState $filterIndex, final MutableState $searchMode, final MutableIntState $recentIndex, final MutableState $searchState, final FocusRequester $focusRequester, final MutableState $setDirty) {
        this.selectedIndex = $selectedIndex;
        this.rows = $rows;
        this.hasRecents = $hasRecents;
        this.selectedIndexState = $selectedIndexState;
        this.filterIndex = $filterIndex;
        this.searchMode = $searchMode;
        this.recentIndex = $recentIndex;
        this.searchState = $searchState;
        this.focusRequester = $focusRequester;
        this.setDirty = $setDirty;
    }

    @Override
    public final Object invoke() {
        // Row 0 is the top filter row, so only a higher row can move up.
        if (this.selectedIndex > 0) {
            final int previousIndex = this.selectedIndex - 1;
            SearchScreenKt.setSelectedIndex(this.selectedIndexState, previousIndex);
            final MutableIntState filterIndex = this.filterIndex;
            final int value = filterIndex.getIntValue();
            // The elements of rows must be DiscoverQuickFilterRow, or this cast throws
            // ClassCastException.
            final DiscoverQuickFilterRow discoverQuickFilterRow = (DiscoverQuickFilterRow) this.rows.get(previousIndex);
            final int size = discoverQuickFilterRow.getFilters().size();
            // Upper bound for the filter index in the new row. For example, a row with 3 filters
            // gives bounds 0 and 2, and an empty row gives 0 and 0, so the bound never goes
            // negative.
            final int n = Math.max(0, size - 1);
            SearchScreenKt.setScrollIndex(filterIndex, KeyCodeMapper.clamp(value, 0, n));
        }
        else {
            final MutableState searchMode = this.searchMode;
            final FocusRequester focusRequester = this.focusRequester;
            if (this.hasRecents) {
                searchMode.setValue((Object)SearchMode.RECENTS);
                final MutableIntState recentIndex = this.recentIndex;
                final int value2 = recentIndex.getIntValue();
                final List recentSearches = ((SearchState)this.searchState.getValue()).recentSearches;
                // The upper bound here is recentSearches.size() itself, not size minus one. With 4
                // recent searches, the bounds are 0 and 4.
                recentIndex.setIntValue(KeyCodeMapper.clamp(value2, 0, recentSearches.size()));
                // A failure while requesting focus is caught and wrapped as a result value, so the
                // mode change above stands even if focus cannot move.
                try {
                    app.compose.FocusRequests.requestFocus(focusRequester);
                }
                catch (final Throwable it) {
                    ResultKt.createFailure(it);
                }
            }
            else {
                // The flag is cleared before the mode switches to SEARCH_INPUT. This path runs
                // only when there are no recent searches to fall back to.
                SearchScreenKt.setFlag(this.setDirty, false);
                searchMode.setValue((Object)SearchMode.SEARCH_INPUT);
                try {
                    app.compose.FocusRequests.requestFocus(focusRequester);
                }
                catch (final Throwable it2) {
                    ResultKt.createFailure(it2);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
