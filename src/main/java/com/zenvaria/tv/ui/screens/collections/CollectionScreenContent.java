/*
 * Deferred composable content that captures every argument of
 * CollectionsScreenKt.CollectionsScreenContent and replays that call when invoked with a Composer.
 * The captured values cover the items, the grid and focus handles, the loading, refresh and error
 * flags, category and sort selection, the title and backdrop settings, the trailer settings and
 * the event callbacks. Nothing is computed here: each invoke passes the same stored values, so a
 * changed value needs a new instance.
 */
package com.zenvaria.tv.ui.screens.collections;

import com.zenvaria.tv.data.model.SortOrder;
import com.zenvaria.tv.data.repository.CollectionKey;

import java.util.List;
import java.util.Map;

import lg.Function2;
import q0.Composer;
import vf.Unit;

public final class CollectionScreenContent implements Function2 {
    /**
     * The constructor stores this reference directly, so later changes made to the list by its
     * owner are seen by the next invoke.
     */
    public final List items;
    public final int selectedIndex;
    public final float headerHeight;
    public final boolean isLoading;
    public final z7.z_2 gridState;
    public final int columnCount;
    public final lg.a_2 onBack;
    public final lg.a_2 onRetry;
    public final boolean isRefreshing;
    public final boolean hasError;
    public final Map progressById;
    public final CollectionCategory category;
    public final SortOrder sortOrder;
    /**
     * Focus handles for the grid and the tabs, passed on unchanged to the screen function.
     */
    public final g1.m_2 gridFocus;
    public final g1.m_2 tabFocus;
    /**
     * Item, focus, category and sort callbacks are only forwarded; this class never calls any of
     * them itself.
     */
    public final lg.d_2 onItemClick;
    public final lg.d_2 onItemFocused;
    public final lg.d_2 onCategorySelected;
    public final Function2 onItemLongClick;
    public final lg.d_2 onSortOrderSelected;
    public final lg.a_2 onLoadMore;
    public final lg.a_2 onOpenSort;
    public final boolean showSortMenu;
    public final boolean canLoadMore;
    public final String title;
    public final String subtitle;
    public final float backdropAlpha;
    public final boolean showBackdrop;
    public final float backdropScale;
    public final String backdropUrl;
    /**
     * The current collection key and its change callback travel as a pair.
     */
    public final CollectionKey collectionKey;
    public final lg.d_2 onCollectionKeyChange;
    public final boolean trailersEnabled;
    public final List trailerItems;
    /**
     * Boxed, so it can hold null, which a primitive int field could not.
     */
    public final Integer trailerIndex;
    public final lg.d_2 onTrailerIndexChange;
    public final boolean isTrailerMuted;
    public final lg.d_2 onTrailerPlaying;
    public final lg.d_2 onTrailerError;
    public final c1.l_2 modifier;
    /**
     * Kept only to build the last flags argument on each invoke.
     */
    public final int changed;

    public CollectionScreenContent(List items, int selectedIndex, float headerHeight, boolean isLoading, z7.z_2 gridState,
            int columnCount, lg.a_2 onBack, lg.a_2 onRetry, boolean isRefreshing, boolean hasError, Map progressById,
            CollectionCategory category, SortOrder sortOrder, g1.m_2 gridFocus, g1.m_2 tabFocus, lg.d_2 onItemClick,
            lg.d_2 onItemFocused, lg.d_2 onCategorySelected, Function2 onItemLongClick, lg.d_2 onSortOrderSelected,
            lg.a_2 onLoadMore, lg.a_2 onOpenSort, boolean showSortMenu, boolean canLoadMore, String title,
            String subtitle, float backdropAlpha, boolean showBackdrop, float backdropScale, String backdropUrl,
            CollectionKey collectionKey, lg.d_2 onCollectionKeyChange, boolean trailersEnabled, List trailerItems,
            Integer trailerIndex, lg.d_2 onTrailerIndexChange, boolean isTrailerMuted, lg.d_2 onTrailerPlaying,
            lg.d_2 onTrailerError, c1.l_2 modifier, int mask, int changed) {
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

    /**
     * The Integer argument is unboxed and discarded; the Composer is the only input besides the
     * captured fields, and the result is always Unit.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The first flags value comes from a fixed constant and the second from changed, so only
        // the second can differ between instances.
        int flags = q0.o_2.f0(1572865);
        int flags1 = q0.o_2.f0(changed);
        // Arguments follow the field declaration order and then the composer and the two flag
        // values; a change to the screen function's parameter order must be made here as well.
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
