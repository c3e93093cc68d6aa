/*
 * Coroutine body that moves the search screen from typing to results once a pending search has
 * finished. invoke builds a fresh copy through create and runs it at once with Unit. invokeSuspend
 * never suspends, so it completes in that call. The pending flag is consumed whenever the search
 * state reports that it is no longer searching. The switch to RESULTS, with the timer stamped and
 * the index and scroll reset, happens only while the mode is still SEARCH_INPUT, nothing is
 * loading, and there are items or a query.
 */
package app.discover;

import android.os.SystemClock;

import kotlin.ResultKt;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableLongState;
import androidx.compose.runtime.MutableState;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import app.playback.SearchScreenKt;
import kotlin.Unit;

import java.util.Collection;
import java.util.List;

public final class SearchResultsRevealer extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Object items;
    public final boolean hasQuery;
    public final MutableState searchPending;
    public final MutableState searchState;
    public final MutableState searchMode;
    public final MutableState isLoading;
    public final MutableLongState resultsTimer;
    public final MutableIntState selectedIndex;
    public final MutableIntState scrollOffset;

    public SearchResultsRevealer(final List $items, final boolean $hasQuery, final MutableState $searchPending, final MutableState $searchState, final MutableState $searchMode, final MutableState $isLoading, final MutableLongState $resultsTimer, final MutableIntState $selectedIndex, final MutableIntState $scrollOffset, final Continuation continuation) {
        super(2, continuation);
        this.items = $items;
        this.hasQuery = $hasQuery;
        this.searchPending = $searchPending;
        this.searchState = $searchState;
        this.searchMode = $searchMode;
        this.isLoading = $isLoading;
        this.resultsTimer = $resultsTimer;
        this.selectedIndex = $selectedIndex;
        this.scrollOffset = $scrollOffset;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        // The second argument is the continuation. The first is passed through create but never
        // read.
        return ((SearchResultsRevealer) this.create(o, (Continuation) o2)).invokeSuspend((Object) Unit.INSTANCE);
    }

    @Override
    public final Continuation create(final Object o, final Continuation continuation) {
        // Each launch gets its own instance with the same captured holders, so concurrent runs do
        // not share coroutine state.
        return (Continuation) new SearchResultsRevealer((List) this.items, this.hasQuery, this.searchPending, this.searchState, this.searchMode, this.isLoading, this.resultsTimer, this.selectedIndex, this.scrollOffset, continuation);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        // Rethrows if the coroutine was resumed with a failure instead of a value.
        ResultKt.throwOnFailure(o);
        // Both conditions must hold. While the search is still running, the pending flag stays set
        // so a later run can act on it.
        if ((Boolean) this.searchPending.getValue() && !((SearchState) this.searchState.getValue()).isSearching) {
            // Cleared before the mode checks, so a finished search is consumed even when the
            // screen does not switch to results.
            this.searchPending.setValue((Object) Boolean.FALSE);
            // items is held as Object and must be a Collection. A present query alone is enough to
            // show results for an empty list.
            if ((SearchMode) this.searchMode.getValue() == SearchMode.SEARCH_INPUT && !(Boolean) this.isLoading.getValue() && (!((Collection) this.items).isEmpty() || this.hasQuery)) {
                this.resultsTimer.setLongValue(SystemClock.elapsedRealtime());
                this.searchMode.setValue((Object) SearchMode.RESULTS);
                SearchScreenKt.writeInt(this.selectedIndex, 0);
                SearchScreenKt.setFocusIndex(this.scrollOffset, 0);
            }
        }
        return Unit.INSTANCE;
    }
}
