/*
 * Renders the catalog home screen content from a fixed set of captured values, callbacks and state
 * holders. On each call to n it either takes the short branch that calls only composer.T(), or
 * reads the current CatalogState, flag, selection and sort values and passes everything to
 * BackdropKt.HomeScreen. Callback objects are fetched with composer.P(). A new one is built and
 * handed to composer.k0 when P returns q0.k_2.a or a change check on an input such as the view
 * model, selected key or onSelect returns true. Both branches return vf.b0_2.a.
 */
package app.home;

import app.details.FilterResetAction;
import app.util.pair.IntKeyedRegistry;
import com.zenvaria.tv.data.model.Profile;
import com.zenvaria.tv.data.repository.ActionTask;
import com.zenvaria.tv.data.repository.DispatchingFunction2;
import com.zenvaria.tv.data.repository.FilterConfig;
import com.zenvaria.tv.data.repository.RepositoryHelpers;

import java.util.List;
import java.util.Map;

/**
 * All fields are final and set only by the constructor, so new data reaches HomeScreen only
 * through the getValue and h reads made on each call to n.
 */
public final class CatalogContentLambda implements lg.f_2 {
    public final boolean isPlayable;
    public final boolean isLoadingAny;
    public final List items;
    public final IntKeyedRegistry sortOrder;
    public final PlayerStateHolder filterState;
    public final boolean hasNextPage;
    public final float columnWeight;
    public final boolean isFocused;
    public final boolean showHeader;
    public final Profile viewMode;
    public final int columnCount;
    public final List entries;
    public final HomeViewModel repository;
    public final lg.h onItemClick;
    public final lg.d_2 onItemLongClick;
    public final lg.a_2 onLoadMore;
    public final lg.a_2 onRetry;
    public final lg.a_2 onRefresh;
    public final Object selectedKey;
    public final lg.f_2 onSelect;
    public final lg.f_2 onFocusChange;
    public final lg.a_2 onScrollEnd;
    public final lg.a_2 onBack;
    public final lg.a_2 onOpen;
    public final boolean isEmpty;
    public final String title;
    public final long lastUpdated;
    public final float alpha;
    public final boolean isCompact;
    public final q0.z0_2 timeState;
    public final q0.u0_2 catalogState;
    public final q0.u0_2 flagState;
    public final q0.r2_2 selectedState;
    public final q0.u0_2 sortState;
    public final q0.u0_2 focusState;
    public final q0.u0_2 searchState;
    public final q0.u0_2 selectionState;
    public final q0.u0_2 scrollState;
    public final q0.u0_2 lockState;
    public final q0.u0_2 pendingState;
    public final q0.u0_2 expandedState;
    public final q0.u0_2 activeState;
    public final q0.y0_2 focusIndex;
    public final q0.u0_2 loadingState;
    public final q0.u0_2 errorState;

    public CatalogContentLambda(boolean isPlayable, boolean isLoadingAny, List items, IntKeyedRegistry sortOrder, PlayerStateHolder filterState, boolean hasNextPage, float columnWeight, boolean isFocused, boolean showHeader, Profile viewMode, int columnCount, List entries, HomeViewModel repository, lg.h onItemClick, lg.d_2 onItemLongClick, lg.a_2 onLoadMore, lg.a_2 onRetry, lg.a_2 onRefresh, Object selectedKey, lg.f_2 onSelect, lg.f_2 onFocusChange, lg.a_2 onScrollEnd, lg.a_2 onBack, lg.a_2 onOpen, boolean isEmpty, String title, long lastUpdated, float alpha, boolean isCompact, q0.z0_2 timeState, q0.u0_2 catalogState, q0.u0_2 flagState, q0.r2_2 selectedState, q0.u0_2 sortState, q0.u0_2 focusState, q0.u0_2 searchState, q0.u0_2 selectionState, q0.u0_2 scrollState, q0.u0_2 lockState, q0.u0_2 pendingState, q0.u0_2 expandedState, q0.u0_2 activeState, q0.y0_2 focusIndex, q0.u0_2 loadingState, q0.u0_2 errorState) {
        this.isPlayable = isPlayable;
        this.isLoadingAny = isLoadingAny;
        this.items = items;
        this.sortOrder = sortOrder;
        this.filterState = filterState;
        this.hasNextPage = hasNextPage;
        this.columnWeight = columnWeight;
        this.isFocused = isFocused;
        this.showHeader = showHeader;
        this.viewMode = viewMode;
        this.columnCount = columnCount;
        this.entries = entries;
        this.repository = repository;
        this.onItemClick = onItemClick;
        this.onItemLongClick = onItemLongClick;
        this.onLoadMore = onLoadMore;
        this.onRetry = onRetry;
        this.onRefresh = onRefresh;
        this.selectedKey = selectedKey;
        this.onSelect = onSelect;
        this.onFocusChange = onFocusChange;
        this.onScrollEnd = onScrollEnd;
        this.onBack = onBack;
        this.onOpen = onOpen;
        this.isEmpty = isEmpty;
        this.title = title;
        this.lastUpdated = lastUpdated;
        this.alpha = alpha;
        this.isCompact = isCompact;
        this.timeState = timeState;
        this.catalogState = catalogState;
        this.flagState = flagState;
        this.selectedState = selectedState;
        this.sortState = sortState;
        this.focusState = focusState;
        this.searchState = searchState;
        this.selectionState = selectionState;
        this.scrollState = scrollState;
        this.lockState = lockState;
        this.pendingState = pendingState;
        this.expandedState = expandedState;
        this.activeState = activeState;
        this.focusIndex = focusIndex;
        this.loadingState = loadingState;
        this.errorState = errorState;
    }

    @Override
    public final Object n(Object composerObj, Object changedObj) {
        q0.n_2 composer = (q0.n_2) composerObj;
        // Only the low two bits of changedObj are tested. For example, 6 has low bits 2 and takes
        // the short branch when G() is true, while 7 has low bits 3 and always builds.
        if ((((Number) changedObj).intValue() & 3) == 2 && composer.G()) {
            composer.T();
        } else {
            // Read through timeState.h() on each pass rather than taken from a captured field.
            long time = this.timeState.h();
            q0.r2_2 catalog = this.catalogState;
            // CatalogState is fetched through getValue again for each field it supplies, so each
            // field comes from the value the holder returns at that read.
            boolean isLoading = ((CatalogState) catalog.getValue()).isLoading;
            q0.r2_2 flag = this.flagState;
            boolean flagValue = (Boolean) flag.getValue();
            // True when either captured flag is set; HomeScreen receives only the combined
            // boolean.
            boolean playableOrLoading = this.isPlayable || this.isLoadingAny;
            String catalogTitle = ((CatalogState) catalog.getValue()).title;
            FilterConfig filter = ((CatalogState) catalog.getValue()).filter;
            boolean catalogHasNextPage = ((CatalogState) catalog.getValue()).hasNextPage;
            // The selected flag becomes exactly 1.0 when true and 0.0 when false, with no value in
            // between.
            float selectedAlpha = ((Boolean) this.selectedState.getValue()).booleanValue() ? 1.0F : 0.0F;
            boolean sortValue = (Boolean) this.sortState.getValue();
            Map badges = ((CatalogState) catalog.getValue()).badges;
            boolean isSelectable = ((CatalogState) catalog.getValue()).isSelectable;
            String subtitle = ((CatalogState) catalog.getValue()).subtitle;
            boolean isRefreshing = ((CatalogState) catalog.getValue()).isRefreshing;
            composer.Z(904873320);
            Object resetObj = composer.P();
            q0.p0_2 empty = q0.k_2.a;
            q0.u0_2 search = this.searchState;
            // This action has no change check, so it is built only when P returns the marker and
            // then keeps the focusState and searchState objects captured at that point.
            if (resetObj == empty) {
                q0.u0_2 focus = this.focusState;
                resetObj = new FilterResetAction(focus, search, 1);
                composer.k0(resetObj);
            }

            lg.a_2 resetAction = (lg.a_2) resetObj;
            composer.r(false);
            composer.Z(904918800);
            HomeViewModel viewModel = this.repository;
            // A true result from h on the view model rebuilds the first FilterPredicate. The
            // dispatcher and second predicate blocks repeat the same h call on the same view
            // model, so each is rebuilt around the view model independently.
            boolean viewModelChanged = composer.h(viewModel);
            Object firstPredicateObj = composer.P();
            if (viewModelChanged || firstPredicateObj == empty) {
                firstPredicateObj = new FilterPredicate(viewModel, 1);
                composer.k0(firstPredicateObj);
            }

            lg.d_2 firstPredicate = (lg.d_2) firstPredicateObj;
            Object mapperObj = RepositoryHelpers.configureAndGet(904921289, composer, false);
            if (mapperObj == empty) {
                // Built only when the marker comes back, with the fixed argument 2 and no
                // dependency on the view model.
                mapperObj = new ContentMapperLambda(2);
                composer.k0(mapperObj);
            }

            lg.d_2 mapper = (lg.d_2) mapperObj;
            composer.r(false);
            composer.Z(904923030);
            boolean dispatcherChanged = composer.h(viewModel);
            Object dispatcherObj = composer.P();
            if (dispatcherChanged || dispatcherObj == empty) {
                dispatcherObj = new DispatchingFunction2(8, viewModel);
                composer.k0(dispatcherObj);
            }

            lg.f_2 dispatcher = (lg.f_2) dispatcherObj;
            composer.r(false);
            composer.Z(904937645);
            boolean keyChanged = composer.h(this.selectedKey);
            // The non-short-circuit | makes both h and f run on every pass. The launcher is
            // rebuilt when either returns true or P returns the marker, and it captures onSelect,
            // selectedKey and eight state holders, with 1 as its last argument.
            boolean launcherChanged = composer.f(this.onSelect) | keyChanged;
            Object launcherObj = composer.P();
            q0.u0_2 expanded = this.expandedState;
            if (launcherChanged || launcherObj == empty) {
                launcherObj = new ActionLauncher(this.onSelect, this.selectionState, this.selectedKey, this.scrollState, this.lockState, this.pendingState, expanded, this.activeState, this.focusState, search, 1);
                composer.k0(launcherObj);
            }

            lg.f_2 launcher = (lg.f_2) launcherObj;
            composer.r(false);
            composer.Z(904942995);
            boolean secondPredicateChanged = composer.h(viewModel);
            Object secondPredicateObj = composer.P();
            if (secondPredicateChanged || secondPredicateObj == empty) {
                // Same constructor as the first predicate, but with 2 instead of 1, so the two
                // predicates differ only in that value.
                secondPredicateObj = new FilterPredicate(viewModel, 2);
                composer.k0(secondPredicateObj);
            }

            lg.d_2 secondPredicate = (lg.d_2) secondPredicateObj;
            Object expandObj = RepositoryHelpers.configureAndGet(904879718, composer, false);
            if (expandObj == empty) {
                // Built only when the marker comes back. It keeps the expandedState and focusIndex
                // seen then and passes 17 as its middle argument.
                expandObj = new ActionTask(expanded, 17, this.focusIndex);
                composer.k0(expandObj);
            }

            lg.a_2 expandTask = (lg.a_2) expandObj;
            Object uiDispatcherObj = RepositoryHelpers.configureAndGet(904959935, composer, false);
            if (uiDispatcherObj == empty) {
                // Also built only on the marker, so later passes keep the loadingState, errorState
                // and flag holders captured the first time.
                uiDispatcherObj = new UiDispatcher(this.loadingState, this.errorState, flag, 0);
                composer.k0(uiDispatcherObj);
            }

            lg.f_2 uiDispatcher = (lg.f_2) uiDispatcherObj;
            composer.r(false);
            boolean compact = this.isCompact;
            // Arguments are positional, and the per-call values (time, isLoading, flagValue,
            // catalogTitle, filter, catalogHasNextPage, selectedAlpha, sortValue, badges,
            // isSelectable, subtitle, isRefreshing) sit among the captured fields. Adding or
            // moving a parameter therefore means matching this order one position at a time. The
            // trailing 1572864 is passed as is.
            BackdropKt.HomeScreen(this.items, this.sortOrder, this.filterState, this.hasNextPage, time, this.columnWeight, this.isFocused, isLoading, flagValue, playableOrLoading, resetAction, this.showHeader, this.viewMode, this.columnCount, catalogTitle, filter, catalogHasNextPage, selectedAlpha, sortValue, this.entries, badges, isSelectable, subtitle, firstPredicate, mapper, dispatcher, this.onItemClick, this.onItemLongClick, this.onLoadMore, this.onRetry, this.onRefresh, launcher, this.onFocusChange, secondPredicate, this.onScrollEnd, this.onBack, this.onOpen, this.isEmpty, expandTask, this.title, this.lastUpdated, this.alpha, compact, isRefreshing, uiDispatcher, composer, 1572864);
        }

        return vf.b0_2.a;
    }
}
