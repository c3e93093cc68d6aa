/*
 * Handles a search submit on the search screen. run first sets the dirty flag and resets the
 * loading state. It then lets SearchScreenKt.selectRecents take over when that call returns true.
 * Otherwise, it goes to FILTERS mode when filters are active and present, resetting both indexes
 * and requesting focus. Failing that, it goes to RESULTS mode when there are results, a query,
 * recents or suggestions. If none of these apply, only the first two steps take effect. All
 * changes go through the state holders captured at construction, which it shares with the screen.
 */
package app.discover;

import android.os.SystemClock;

import androidx.leanback.transition.c_2;

import app.compose.MutableIntState;
import app.compose.MutableLongState;
import app.compose.MutableState2;
import app.compose.focus.FocusHolder;
import app.compose.focus.FocusRequester;
import app.compose.ui.BackHandler;
import app.functional.Action;
import app.playback.SearchScreenKt;
import app.util.Unit;

import java.util.Collection;
import java.util.List;

public final class SearchSubmitAction implements Action {
    public final boolean filterActive;
    public final List filters;
    public final Object results;
    public final boolean hasQuery;
    public final boolean hasRecents;
    public final boolean hasSuggestions;
    public final BackHandler selectedIndex;
    public final FocusHolder loading;
    public final MutableState2 setDirty;
    public final boolean recentItems;
    public final MutableState2 setRecentItems;
    public final MutableIntState recentSelectedIndex;
    public final MutableState2 loadingState;
    public final MutableState2 setPrivacy;
    public final MutableState2 recentsState;
    public final MutableIntState scrollState;
    public final MutableIntState scrollIndex;
    public final FocusRequester onSearch;
    public final MutableLongState setSearchResults;
    public final MutableIntState searchResults;
    public final MutableIntState searchScrollState;

    /**
     * Parameter order differs from the field order: $setDirty is seventh, and $searchState is
     * stored as setSearchResults. Callers must match arguments to this signature by position.
     */
    public SearchSubmitAction(final boolean $filterActive, final List $filters, final List $results, final boolean $hasQuery, final boolean $hasRecents, final boolean $hasSuggestions, final MutableState2 $setDirty, final BackHandler $selectedIndex, final FocusHolder $loading, final MutableState2 $loadingState, final MutableState2 $setRecentItems, final boolean $recentItems, final MutableState2 $setPrivacy, final MutableIntState $recentSelectedIndex, final MutableState2 $recentsState, final MutableIntState $scrollState, final MutableIntState $scrollIndex, final FocusRequester $onSearch, final MutableLongState $searchState, final MutableIntState $searchResults, final MutableIntState $searchScrollState) {
        this.filterActive = $filterActive;
        this.filters = $filters;
        this.results = $results;
        this.hasQuery = $hasQuery;
        this.hasRecents = $hasRecents;
        this.hasSuggestions = $hasSuggestions;
        this.setDirty = $setDirty;
        this.selectedIndex = $selectedIndex;
        this.loading = $loading;
        this.loadingState = $loadingState;
        this.setRecentItems = $setRecentItems;
        this.recentItems = $recentItems;
        this.setPrivacy = $setPrivacy;
        this.recentSelectedIndex = $recentSelectedIndex;
        this.recentsState = $recentsState;
        this.scrollState = $scrollState;
        this.scrollIndex = $scrollIndex;
        this.onSearch = $onSearch;
        this.setSearchResults = $searchState;
        this.searchResults = $searchResults;
        this.searchScrollState = $searchScrollState;
    }

    @Override
    public final Object run() {
        // Read once at the start and used only in the FILTERS branch.
        FocusRequester requester = this.onSearch;
        // These two steps run before any branch, so they take effect on every submit, including
        // when recents take over.
        SearchScreenKt.setFlag(this.setDirty, true);
        SearchScreenKt.resetLoadingState(this.selectedIndex, this.loading, this.loadingState, this.setRecentItems, true);
        // A true result from selectRecents ends the submit here, and neither filters nor results
        // are opened.
        if (!SearchScreenKt.selectRecents(this.recentItems, this.setPrivacy, this.recentSelectedIndex, this.recentsState)) {
            // filterActive alone is not enough: an empty filter list falls through to the results
            // check.
            if (this.filterActive && !((Collection)this.filters).isEmpty()) {
                this.setPrivacy.setValue((Object)SearchMode.FILTERS);
                SearchScreenKt.setSelectedIndex(this.scrollState, 0);
                SearchScreenKt.setScrollIndex(this.scrollIndex, 0);
                try {
                    // A failure while requesting focus is caught and handed to c_2.l, so the mode
                    // and index changes above remain in place.
                    requester.requestFocus();
                } catch (final Throwable it) {
                    c_2.l(it);
                }
            }
            else if (!((Collection)this.results).isEmpty() || this.hasQuery || this.hasRecents || this.hasSuggestions) {
                // The timestamp comes from elapsedRealtime, and the two indexes reset to 0,
                // matching SearchNextStepAction.
                this.setSearchResults.setLongValue(SystemClock.elapsedRealtime());
                this.setPrivacy.setValue((Object)SearchMode.RESULTS);
                SearchScreenKt.writeInt(this.searchResults, 0);
                SearchScreenKt.setFocusIndex(this.searchScrollState, 0);
            }
        }
        return Unit.INSTANCE;
    }
}
