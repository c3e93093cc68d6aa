package app.discover;

import android.os.SystemClock;

import kotlin.ResultKt;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableLongState;
import androidx.compose.runtime.MutableState;
import app.compose.focus.FocusHolder;
import androidx.compose.ui.focus.FocusRequester;
import app.compose.ui.BackHandler;
import kotlin.jvm.functions.Function0;
import app.playback.SearchScreenKt;
import kotlin.Unit;

import java.util.Collection;
import java.util.List;

/**
 * Submit handler: marks the screen dirty, resets loading state, then moves to recents, filters or
 * results, in that priority.
 */
public final class SearchSubmitAction implements Function0 {
    public final boolean filterActive;
    public final List filters;
    public final Object results;
    public final boolean hasQuery;
    public final boolean hasRecents;
    public final boolean hasSuggestions;
    public final BackHandler selectedIndex;
    public final FocusHolder loading;
    public final MutableState setDirty;
    public final boolean recentItems;
    public final MutableState setRecentItems;
    public final MutableIntState recentSelectedIndex;
    public final MutableState loadingState;
    public final MutableState setPrivacy;
    public final MutableState recentsState;
    public final MutableIntState scrollState;
    public final MutableIntState scrollIndex;
    public final FocusRequester onSearch;
    public final MutableLongState setSearchResults;
    public final MutableIntState searchResults;
    public final MutableIntState searchScrollState;

    public SearchSubmitAction(final boolean $filterActive, final List $filters, final List $results, final boolean $hasQuery, final boolean $hasRecents, final boolean $hasSuggestions, final MutableState $setDirty, final BackHandler $selectedIndex, final FocusHolder $loading, final MutableState $loadingState, final MutableState $setRecentItems, final boolean $recentItems, final MutableState $setPrivacy, final MutableIntState $recentSelectedIndex, final MutableState $recentsState, final MutableIntState $scrollState, final MutableIntState $scrollIndex, final FocusRequester $onSearch, final MutableLongState $searchState, final MutableIntState $searchResults, final MutableIntState $searchScrollState) {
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
    public final Object invoke() {
        FocusRequester requester = this.onSearch;
        // The flag and loading reset run before any branch, so they apply even when the mode does
        // not change.
        SearchScreenKt.setFlag(this.setDirty, true);
        SearchScreenKt.resetLoadingState(this.selectedIndex, this.loading, this.loadingState, this.setRecentItems, true);
        // A true result from selectRecents means recents took the submit, and the filter and
        // result branches are skipped.
        if (!SearchScreenKt.selectRecents(this.recentItems, this.setPrivacy, this.recentSelectedIndex, this.recentsState)) {
            // Filters win over results only when filtering is active and at least one filter
            // exists.
            if (this.filterActive && !((Collection)this.filters).isEmpty()) {
                this.setPrivacy.setValue((Object)SearchMode.FILTERS);
                // Row and column reset to 0 so focus starts at the first filter.
                SearchScreenKt.setSelectedIndex(this.scrollState, 0);
                SearchScreenKt.setScrollIndex(this.scrollIndex, 0);
                // Any throwable from requestFocus goes to ResultKt.createFailure instead of escaping, so the mode
                // and index changes above are kept.
                try {
                    app.compose.FocusRequests.requestFocus(requester);
                } catch (final Throwable it) {
                    ResultKt.createFailure(it);
                }
            }
            else if (!((Collection)this.results).isEmpty() || this.hasQuery || this.hasRecents || this.hasSuggestions) {
                // Time of the switch to results, on the monotonic elapsedRealtime clock, so
                // wall-clock changes do not affect it.
                this.setSearchResults.setLongValue(SystemClock.elapsedRealtime());
                this.setPrivacy.setValue((Object)SearchMode.RESULTS);
                SearchScreenKt.writeInt(this.searchResults, 0);
                SearchScreenKt.setFocusIndex(this.searchScrollState, 0);
            }
        }
        return Unit.INSTANCE;
    }
}
