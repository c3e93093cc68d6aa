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
 * Holds every argument for one BackdropKt.HomeScreen call. All fields are final and set once, so a
 * new instance is needed whenever any input differs.
 */
public final class CatalogContentLambda implements kotlin.jvm.functions.Function2 {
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
    public final kotlin.jvm.functions.Function4 onItemClick;
    public final kotlin.jvm.functions.Function1 onItemLongClick;
    public final kotlin.jvm.functions.Function0 onLoadMore;
    public final kotlin.jvm.functions.Function0 onRetry;
    public final kotlin.jvm.functions.Function0 onRefresh;
    public final Object selectedKey;
    public final kotlin.jvm.functions.Function2 onSelect;
    public final kotlin.jvm.functions.Function2 onFocusChange;
    public final kotlin.jvm.functions.Function0 onScrollEnd;
    public final kotlin.jvm.functions.Function0 onBack;
    public final kotlin.jvm.functions.Function0 onOpen;
    public final boolean isEmpty;
    public final String title;
    public final long lastUpdated;
    public final float alpha;
    public final boolean isCompact;
    public final androidx.compose.runtime.MutableLongState timeState;
    public final androidx.compose.runtime.MutableState catalogState;
    public final androidx.compose.runtime.MutableState flagState;
    public final androidx.compose.runtime.State selectedState;
    public final androidx.compose.runtime.MutableState sortState;
    public final androidx.compose.runtime.MutableState focusState;
    public final androidx.compose.runtime.MutableState searchState;
    public final androidx.compose.runtime.MutableState selectionState;
    public final androidx.compose.runtime.MutableState scrollState;
    public final androidx.compose.runtime.MutableState lockState;
    public final androidx.compose.runtime.MutableState pendingState;
    public final androidx.compose.runtime.MutableState expandedState;
    public final androidx.compose.runtime.MutableState activeState;
    public final androidx.compose.runtime.MutableIntState focusIndex;
    public final androidx.compose.runtime.MutableState loadingState;
    public final androidx.compose.runtime.MutableState errorState;

    /**
     * Stores every argument as given, with no checks. Null lists or callbacks reach HomeScreen
     * unchanged.
     */
    public CatalogContentLambda(boolean isPlayable, boolean isLoadingAny, List items, IntKeyedRegistry sortOrder, PlayerStateHolder filterState, boolean hasNextPage, float columnWeight, boolean isFocused, boolean showHeader, Profile viewMode, int columnCount, List entries, HomeViewModel repository, kotlin.jvm.functions.Function4 onItemClick, kotlin.jvm.functions.Function1 onItemLongClick, kotlin.jvm.functions.Function0 onLoadMore, kotlin.jvm.functions.Function0 onRetry, kotlin.jvm.functions.Function0 onRefresh, Object selectedKey, kotlin.jvm.functions.Function2 onSelect, kotlin.jvm.functions.Function2 onFocusChange, kotlin.jvm.functions.Function0 onScrollEnd, kotlin.jvm.functions.Function0 onBack, kotlin.jvm.functions.Function0 onOpen, boolean isEmpty, String title, long lastUpdated, float alpha, boolean isCompact, androidx.compose.runtime.MutableLongState timeState, androidx.compose.runtime.MutableState catalogState, androidx.compose.runtime.MutableState flagState, androidx.compose.runtime.State selectedState, androidx.compose.runtime.MutableState sortState, androidx.compose.runtime.MutableState focusState, androidx.compose.runtime.MutableState searchState, androidx.compose.runtime.MutableState selectionState, androidx.compose.runtime.MutableState scrollState, androidx.compose.runtime.MutableState lockState, androidx.compose.runtime.MutableState pendingState, androidx.compose.runtime.MutableState expandedState, androidx.compose.runtime.MutableState activeState, androidx.compose.runtime.MutableIntState focusIndex, androidx.compose.runtime.MutableState loadingState, androidx.compose.runtime.MutableState errorState) {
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
    public final Object invoke(Object composerObj, Object changedObj) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerObj;
        // changedObj must be a Number or the cast throws. When its two low bits equal 2 and
        // composer.getSkipping() is true, only composer.skipToGroupEnd() runs and no state holder below is read.
        if ((((Number) changedObj).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // catalog.getValue() is read separately for each field. The fields agree with each
            // other only if the state does not change between these reads. Each value is cast to
            // CatalogState, so any other type throws ClassCastException.
            long time = this.timeState.getLongValue();
            androidx.compose.runtime.State catalog = this.catalogState;
            boolean isLoading = ((CatalogState) catalog.getValue()).isLoading;
            androidx.compose.runtime.State flag = this.flagState;
            // The flag value is unboxed, so a null value throws NullPointerException here. The
            // same holds for sortState below.
            boolean flagValue = (Boolean) flag.getValue();
            // This is true when either isPlayable or isLoadingAny is set.
            boolean playableOrLoading = this.isPlayable || this.isLoadingAny;
            String catalogTitle = ((CatalogState) catalog.getValue()).title;
            FilterConfig filter = ((CatalogState) catalog.getValue()).filter;
            boolean catalogHasNextPage = ((CatalogState) catalog.getValue()).hasNextPage;
            // selectedAlpha is always exactly 1.0 or 0.0, with no value in between.
            float selectedAlpha = ((Boolean) this.selectedState.getValue()).booleanValue() ? 1.0F : 0.0F;
            boolean sortValue = (Boolean) this.sortState.getValue();
            Map badges = ((CatalogState) catalog.getValue()).badges;
            boolean isSelectable = ((CatalogState) catalog.getValue()).isSelectable;
            String subtitle = ((CatalogState) catalog.getValue()).subtitle;
            boolean isRefreshing = ((CatalogState) catalog.getValue()).isRefreshing;
            composer.startReplaceGroup(904873320);
            Object resetObj = composer.rememberedValue();
            Object empty = androidx.compose.runtime.Composer.Companion.getEmpty();
            androidx.compose.runtime.MutableState search = this.searchState;
            // resetObj is built only when the returned object is the empty marker. The
            // FilterResetAction therefore keeps the focus and search holders it first saw, and
            // later different holders are not picked up.
            if (resetObj == empty) {
                androidx.compose.runtime.MutableState focus = this.focusState;
                resetObj = new FilterResetAction(focus, search, 1);
                composer.updateRememberedValue(resetObj);
            }

            kotlin.jvm.functions.Function0 resetAction = (kotlin.jvm.functions.Function0) resetObj;
            composer.endReplaceGroup();
            composer.startReplaceGroup(904918800);
            HomeViewModel viewModel = this.repository;
            boolean viewModelChanged = composer.changedInstance(viewModel);
            Object firstPredicateObj = composer.rememberedValue();
            // This is rebuilt when viewModelChanged is true, so a new HomeViewModel gets a new
            // predicate rather than one bound to the old instance.
            if (viewModelChanged || firstPredicateObj == empty) {
                firstPredicateObj = new FilterPredicate(viewModel, 1);
                composer.updateRememberedValue(firstPredicateObj);
            }

            kotlin.jvm.functions.Function1 firstPredicate = (kotlin.jvm.functions.Function1) firstPredicateObj;
            Object mapperObj = RepositoryHelpers.configureAndGet(904921289, composer, false);
            // ContentMapperLambda(2) captures no inputs, so it is built only on the empty marker.
            if (mapperObj == empty) {
                mapperObj = new ContentMapperLambda(2);
                composer.updateRememberedValue(mapperObj);
            }

            kotlin.jvm.functions.Function1 mapper = (kotlin.jvm.functions.Function1) mapperObj;
            composer.endReplaceGroup();
            composer.startReplaceGroup(904923030);
            boolean dispatcherChanged = composer.changedInstance(viewModel);
            Object dispatcherObj = composer.rememberedValue();
            // Like the first predicate, the dispatcher is tied to viewModel and rebuilt with it.
            if (dispatcherChanged || dispatcherObj == empty) {
                dispatcherObj = new DispatchingFunction2(8, viewModel);
                composer.updateRememberedValue(dispatcherObj);
            }

            kotlin.jvm.functions.Function2 dispatcher = (kotlin.jvm.functions.Function2) dispatcherObj;
            composer.endReplaceGroup();
            composer.startReplaceGroup(904937645);
            boolean keyChanged = composer.changedInstance(this.selectedKey);
            // The launcher is rebuilt only when selectedKey or onSelect is flagged. The other
            // holders it captures are not checked, so replacing only them keeps the old launcher.
            // Both composer.changedInstance and composer.changed always run here; writing keyChanged ||
            // composer.changed(...) would skip the second call.
            boolean launcherChanged = composer.changed(this.onSelect) | keyChanged;
            Object launcherObj = composer.rememberedValue();
            androidx.compose.runtime.MutableState expanded = this.expandedState;
            if (launcherChanged || launcherObj == empty) {
                launcherObj = new ActionLauncher(this.onSelect, this.selectionState, this.selectedKey, this.scrollState, this.lockState, this.pendingState, expanded, this.activeState, this.focusState, search, 1);
                composer.updateRememberedValue(launcherObj);
            }

            kotlin.jvm.functions.Function2 launcher = (kotlin.jvm.functions.Function2) launcherObj;
            composer.endReplaceGroup();
            composer.startReplaceGroup(904942995);
            boolean secondPredicateChanged = composer.changedInstance(viewModel);
            Object secondPredicateObj = composer.rememberedValue();
            // Argument 2 makes this predicate distinct from the first, which uses argument 1, even
            // though both share viewModel.
            if (secondPredicateChanged || secondPredicateObj == empty) {
                secondPredicateObj = new FilterPredicate(viewModel, 2);
                composer.updateRememberedValue(secondPredicateObj);
            }

            kotlin.jvm.functions.Function1 secondPredicate = (kotlin.jvm.functions.Function1) secondPredicateObj;
            Object expandObj = RepositoryHelpers.configureAndGet(904879718, composer, false);
            // expandTask captures expandedState and focusIndex once and is never rebuilt.
            if (expandObj == empty) {
                expandObj = new ActionTask(expanded, 17, this.focusIndex);
                composer.updateRememberedValue(expandObj);
            }

            kotlin.jvm.functions.Function0 expandTask = (kotlin.jvm.functions.Function0) expandObj;
            Object uiDispatcherObj = RepositoryHelpers.configureAndGet(904959935, composer, false);
            // uiDispatcher captures loadingState, errorState and flag once and is never rebuilt.
            if (uiDispatcherObj == empty) {
                uiDispatcherObj = new UiDispatcher(this.loadingState, this.errorState, flag, 0);
                composer.updateRememberedValue(uiDispatcherObj);
            }

            kotlin.jvm.functions.Function2 uiDispatcher = (kotlin.jvm.functions.Function2) uiDispatcherObj;
            composer.endReplaceGroup();
            boolean compact = this.isCompact;
            // The argument order must match HomeScreen's parameter list. Many neighbours share a
            // type (booleans, kotlin.jvm.functions.Function0 and kotlin.jvm.functions.Function1 callbacks), so a swap still compiles.
            BackdropKt.HomeScreen(this.items, this.sortOrder, this.filterState, this.hasNextPage, time, this.columnWeight, this.isFocused, isLoading, flagValue, playableOrLoading, resetAction, this.showHeader, this.viewMode, this.columnCount, catalogTitle, filter, catalogHasNextPage, selectedAlpha, sortValue, this.entries, badges, isSelectable, subtitle, firstPredicate, mapper, dispatcher, this.onItemClick, this.onItemLongClick, this.onLoadMore, this.onRetry, this.onRefresh, launcher, this.onFocusChange, secondPredicate, this.onScrollEnd, this.onBack, this.onOpen, this.isEmpty, expandTask, this.title, this.lastUpdated, this.alpha, compact, isRefreshing, uiDispatcher, composer, 1572864);
        }

        // Both branches return kotlin.Unit.INSTANCE.
        return kotlin.Unit.INSTANCE;
    }
}
