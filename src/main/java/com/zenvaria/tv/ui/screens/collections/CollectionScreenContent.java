package com.zenvaria.tv.ui.screens.collections;

import com.zenvaria.tv.data.model.SortOrder;
import com.zenvaria.tv.data.repository.CollectionKey;

import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import kotlin.Unit;

/**
 * Composable lambda that calls CollectionsScreenContent again with every captured argument, so the
 * screen can be recomposed with the inputs it was first given.
 */
public final class CollectionScreenContent implements Function2 {
    public final List items;
    public final int selectedIndex;
    public final float headerHeight;
    public final boolean isLoading;
    public final androidx.compose.foundation.lazy.grid.LazyGridState gridState;
    public final int columnCount;
    public final kotlin.jvm.functions.Function0 onBack;
    public final kotlin.jvm.functions.Function0 onRetry;
    public final boolean isRefreshing;
    public final boolean hasError;
    public final Map progressById;
    public final CollectionCategory category;
    public final SortOrder sortOrder;
    public final androidx.compose.ui.focus.FocusRequester gridFocus;
    public final androidx.compose.ui.focus.FocusRequester tabFocus;
    public final kotlin.jvm.functions.Function1 onItemClick;
    public final kotlin.jvm.functions.Function1 onItemFocused;
    public final kotlin.jvm.functions.Function1 onCategorySelected;
    public final Function2 onItemLongClick;
    public final kotlin.jvm.functions.Function1 onSortOrderSelected;
    public final kotlin.jvm.functions.Function0 onLoadMore;
    public final kotlin.jvm.functions.Function0 onOpenSort;
    public final boolean showSortMenu;
    public final boolean canLoadMore;
    public final String title;
    public final String subtitle;
    public final float backdropAlpha;
    public final boolean showBackdrop;
    public final float backdropScale;
    public final String backdropUrl;
    public final CollectionKey collectionKey;
    public final kotlin.jvm.functions.Function1 onCollectionKeyChange;
    public final boolean trailersEnabled;
    public final List trailerItems;
    public final Integer trailerIndex;
    public final kotlin.jvm.functions.Function1 onTrailerIndexChange;
    public final boolean isTrailerMuted;
    public final kotlin.jvm.functions.Function1 onTrailerPlaying;
    public final kotlin.jvm.functions.Function1 onTrailerError;
    public final androidx.compose.ui.Modifier modifier;
    public final int changed;

    /**
     * Of the two trailing ints only changed is kept; it is passed on as the second flag word, and
     * mask is dropped.
     */
    public CollectionScreenContent(List items, int selectedIndex, float headerHeight, boolean isLoading, androidx.compose.foundation.lazy.grid.LazyGridState gridState,
            int columnCount, kotlin.jvm.functions.Function0 onBack, kotlin.jvm.functions.Function0 onRetry, boolean isRefreshing, boolean hasError, Map progressById,
            CollectionCategory category, SortOrder sortOrder, androidx.compose.ui.focus.FocusRequester gridFocus, androidx.compose.ui.focus.FocusRequester tabFocus, kotlin.jvm.functions.Function1 onItemClick,
            kotlin.jvm.functions.Function1 onItemFocused, kotlin.jvm.functions.Function1 onCategorySelected, Function2 onItemLongClick, kotlin.jvm.functions.Function1 onSortOrderSelected,
            kotlin.jvm.functions.Function0 onLoadMore, kotlin.jvm.functions.Function0 onOpenSort, boolean showSortMenu, boolean canLoadMore, String title,
            String subtitle, float backdropAlpha, boolean showBackdrop, float backdropScale, String backdropUrl,
            CollectionKey collectionKey, kotlin.jvm.functions.Function1 onCollectionKeyChange, boolean trailersEnabled, List trailerItems,
            Integer trailerIndex, kotlin.jvm.functions.Function1 onTrailerIndexChange, boolean isTrailerMuted, kotlin.jvm.functions.Function1 onTrailerPlaying,
            kotlin.jvm.functions.Function1 onTrailerError, androidx.compose.ui.Modifier modifier, int mask, int changed) {
        this.items = items;
        this.selectedIndex = selectedIndex;
        this.headerHeight = headerHeight;
        this.isLoading = isLoading;
        this.gridState = gridState;
        this.columnCount = columnCount;
        this.onBack = onBack;
        this.onRetry = onRetry;
        this.isRefreshing = isRefreshing;
        this.hasError = hasError;
        this.progressById = progressById;
        this.category = category;
        this.sortOrder = sortOrder;
        this.gridFocus = gridFocus;
        this.tabFocus = tabFocus;
        this.onItemClick = onItemClick;
        this.onItemFocused = onItemFocused;
        this.onCategorySelected = onCategorySelected;
        this.onItemLongClick = onItemLongClick;
        this.onSortOrderSelected = onSortOrderSelected;
        this.onLoadMore = onLoadMore;
        this.onOpenSort = onOpenSort;
        this.showSortMenu = showSortMenu;
        this.canLoadMore = canLoadMore;
        this.title = title;
        this.subtitle = subtitle;
        this.backdropAlpha = backdropAlpha;
        this.showBackdrop = showBackdrop;
        this.backdropScale = backdropScale;
        this.backdropUrl = backdropUrl;
        this.collectionKey = collectionKey;
        this.onCollectionKeyChange = onCollectionKeyChange;
        this.trailersEnabled = trailersEnabled;
        this.trailerItems = trailerItems;
        this.trailerIndex = trailerIndex;
        this.onTrailerIndexChange = onTrailerIndexChange;
        this.isTrailerMuted = isTrailerMuted;
        this.onTrailerPlaying = onTrailerPlaying;
        this.onTrailerError = onTrailerError;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The second argument must be an Integer or the cast throws; its value is not used.
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The first flag word comes from a fixed constant and is the same on every call; only the
        // second depends on the captured changed value.
        int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1572865);
        int flags1 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed);
        // Argument order must match CollectionsScreenContent exactly; many neighbours share a type
        // (kotlin.jvm.functions.Function1, kotlin.jvm.functions.Function0, booleans, floats), so a swap would still compile but wire callbacks or
        // values to the wrong slot.
        CollectionsScreenKt.CollectionsScreenContent(items, selectedIndex, headerHeight, isLoading, gridState,
                columnCount, onBack, onRetry, isRefreshing, hasError, progressById, category, sortOrder, gridFocus,
                tabFocus, onItemClick, onItemFocused, onCategorySelected, onItemLongClick, onSortOrderSelected,
                onLoadMore, onOpenSort, showSortMenu, canLoadMore, title, subtitle, backdropAlpha, showBackdrop,
                backdropScale, backdropUrl, collectionKey, onCollectionKeyChange, trailersEnabled, trailerItems,
                trailerIndex, onTrailerIndexChange, isTrailerMuted, onTrailerPlaying, onTrailerError, modifier,
                composer, flags, flags1);
        return Unit.INSTANCE;
    }
}
