/*
 * Defers a search submission. When run is called, it passes every captured value, including the
 * forceRefresh flag, to SearchScreenKt.submitSearchQuery and returns Unit. The action itself holds
 * no logic and no mutable state of its own. Each run therefore submits again with the same
 * holders, and reads whatever values those holders carry at that moment.
 */
package app.discover;

import app.compose.MutableLongState;
import app.compose.MutableState2;
import app.compose.focus.FocusHolder;
import app.compose.focus.FocusRequester;
import app.compose.ui.BackHandler;
import app.functional.Action;
import app.playback.SearchScreenKt;
import app.util.Unit;

public final class SearchRefreshAction implements Action {
    public final CatalogViewModel viewModel;
    public final boolean forceRefresh;
    public final BackHandler selectedIndex;
    public final FocusHolder scrollState;
    public final MutableState2 setDirty;
    public final MutableState2 setPrivacy;
    public final MutableLongState searchState;
    public final MutableState2 searchPending;
    public final MutableState2 onRemove;
    public final FocusRequester focusRequester;
    public final MutableState2 loading;

    /**
     * Only stores references. No state is read until run, so repeated runs see later changes in
     * the shared holders.
     */
    public SearchRefreshAction(final CatalogViewModel $viewModel, final boolean $forceRefresh, final BackHandler $selectedIndex, final FocusHolder $scrollState, final MutableState2 $setDirty, final MutableState2 $setPrivacy, final MutableLongState $searchState, final MutableState2 $searchPending, final MutableState2 $onRemove, final FocusRequester $focusRequester, final MutableState2 $loading) {
        this.viewModel = $viewModel;
        this.forceRefresh = $forceRefresh;
        this.selectedIndex = $selectedIndex;
        this.scrollState = $scrollState;
        this.setDirty = $setDirty;
        this.setPrivacy = $setPrivacy;
        this.searchState = $searchState;
        this.searchPending = $searchPending;
        this.onRemove = $onRemove;
        this.focusRequester = $focusRequester;
        this.loading = $loading;
    }

    @Override
    public final Object run() {
        CatalogViewModel viewModel = this.viewModel;
        // Arguments go out in constructor order. Several field names do not match the types they
        // hold: selectedIndex is a BackHandler and scrollState is a FocusHolder. Match arguments
        // by position and type, not by name, when editing this call.
        SearchScreenKt.submitSearchQuery(viewModel, this.forceRefresh, this.selectedIndex, this.scrollState, this.setDirty, this.setPrivacy, this.searchState, this.searchPending, this.onRemove, this.focusRequester, this.loading);
        return Unit.INSTANCE;
    }
}
