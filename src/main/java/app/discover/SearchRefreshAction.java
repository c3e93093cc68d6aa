package app.discover;

import androidx.compose.runtime.MutableLongState;
import androidx.compose.runtime.MutableState;
import app.compose.focus.FocusHolder;
import androidx.compose.ui.focus.FocusRequester;
import app.compose.ui.BackHandler;
import kotlin.jvm.functions.Function0;
import app.playback.SearchScreenKt;
import kotlin.Unit;

/**
 * Callback that forwards every captured value to SearchScreenKt.submitSearchQuery and holds no
 * logic of its own.
 */
public final class SearchRefreshAction implements Function0 {
    public final CatalogViewModel viewModel;
    public final boolean forceRefresh;
    public final BackHandler selectedIndex;
    public final FocusHolder scrollState;
    public final MutableState setDirty;
    public final MutableState setPrivacy;
    public final MutableLongState searchState;
    public final MutableState searchPending;
    public final MutableState onRemove;
    public final FocusRequester focusRequester;
    public final MutableState loading;

    public SearchRefreshAction(final CatalogViewModel $viewModel, final boolean $forceRefresh, final BackHandler $selectedIndex, final FocusHolder $scrollState, final MutableState $setDirty, final MutableState $setPrivacy, final MutableLongState $searchState, final MutableState $searchPending, final MutableState $onRemove, final FocusRequester $focusRequester, final MutableState $loading) {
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
    public final Object invoke() {
        CatalogViewModel viewModel = this.viewModel;
        // Argument order must match submitSearchQuery's parameter list; several arguments share
        // the type MutableState, so a swap would still compile but write to the wrong state.
        SearchScreenKt.submitSearchQuery(viewModel, this.forceRefresh, this.selectedIndex, this.scrollState, this.setDirty, this.setPrivacy, this.searchState, this.searchPending, this.onRemove, this.focusRequester, this.loading);
        return Unit.INSTANCE;
    }
}
