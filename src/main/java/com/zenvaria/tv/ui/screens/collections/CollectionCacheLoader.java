package com.zenvaria.tv.ui.screens.collections;

import android.os.SystemClock;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import com.zenvaria.tv.data.model.MediaItem;
import java.util.List;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;

/**
 * After the item list changes, keeps a pending focus restore only while its item is still listed;
 * otherwise drops it and scrolls to the nearest valid index or resets focus.
 */
public final class CollectionCacheLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableState pendingRestoreState;
    public final CollectionsViewModel viewModel;
    public final MutableState categoryState;
    public final androidx.compose.ui.focus.FocusRequester gridFocus;
    public final androidx.compose.ui.focus.FocusRequester tabFocus;
    public final CoroutineScope scope;
    public final androidx.compose.foundation.lazy.grid.LazyGridState movieGridState;
    public final androidx.compose.foundation.lazy.grid.LazyGridState showGridState;
    public final MutableState focusedItemState;
    public final MutableState scrollState;

    public CollectionCacheLoader(MutableState pendingRestoreState, CollectionsViewModel viewModel,
            MutableState categoryState, androidx.compose.ui.focus.FocusRequester gridFocus, androidx.compose.ui.focus.FocusRequester tabFocus, CoroutineScope scope,
            androidx.compose.foundation.lazy.grid.LazyGridState movieGridState, androidx.compose.foundation.lazy.grid.LazyGridState showGridState, MutableState focusedItemState, MutableState scrollState,
            Continuation continuation) {
        super(2, continuation);
        this.pendingRestoreState = pendingRestoreState;
        this.viewModel = viewModel;
        this.categoryState = categoryState;
        this.gridFocus = gridFocus;
        this.tabFocus = tabFocus;
        this.scope = scope;
        this.movieGridState = movieGridState;
        this.showGridState = showGridState;
        this.focusedItemState = focusedItemState;
        this.scrollState = scrollState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CollectionCacheLoader(this.pendingRestoreState, this.viewModel, this.categoryState, this.gridFocus,
                this.tabFocus, this.scope, this.movieGridState, this.showGridState, this.focusedItemState,
                this.scrollState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CollectionCacheLoader collectionCacheLoader = (CollectionCacheLoader) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        collectionCacheLoader.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        MediaItem emptyMediaItem = CollectionsScreenKt.emptyMediaItem;
        MutableState pending = this.pendingRestoreState;
        kotlin.Triple value = (kotlin.Triple) pending.getValue();
        Unit unit = Unit.INSTANCE;
        // No pending restore means there is nothing to do.
        if (value == null) {
            return unit;
        }
        // The pending triple is the item, its saved grid index and the time it was saved.
        MediaItem target = (MediaItem) value.getFirst();
        int savedIndex = ((Number) value.getSecond()).intValue();
        // savedAt must come from SystemClock.elapsedRealtime, the clock it is compared with below;
        // a wall-clock time would make the age check wrong.
        long savedAt = ((Number) value.getThird()).longValue();
        // A pending restore older than five seconds is discarded
        if (SystemClock.elapsedRealtime() - savedAt > 5000L) {
            pending.setValue(null);
            return unit;
        }
        List items = CollectionsScreenKt.currentItems(this.viewModel, this.categoryState);
        for (Object element : items) {
            MediaItem item = (MediaItem) element;
            // A match needs both id and type; while the item is still present the pending restore
            // is left in place for later use.
            if (item.getId() == target.getId() && item.getType() == target.getType()) {
                return unit;
            }
        }
        // Cleared before any focus move, so one restore is acted on at most once.
        pending.setValue(null);
        // With no items left there is nothing to scroll to, so focus is reset instead.
        if (items.isEmpty()) {
            CollectionsScreenKt.resetFocus(this.gridFocus, this.tabFocus, this.scope, this.movieGridState,
                    this.showGridState, this.categoryState, this.focusedItemState);
            return unit;
        }
        int lastIndex = kotlin.collections.CollectionsKt.getLastIndex(items);
        // The index is clamped down to lastIndex: saved 12 with lastIndex 7 gives 7; a smaller
        // saved index is kept as is.
        int index = savedIndex > lastIndex ? lastIndex : savedIndex;
        // MOVIES scrolls the movie grid; every other category scrolls the show grid.
        androidx.compose.foundation.lazy.grid.LazyGridState gridState = (CollectionCategory) this.categoryState.getValue() == CollectionCategory.MOVIES
                ? this.movieGridState
                : this.showGridState;
        kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ScrollToIndexJob(index, gridState, this.scrollState, null));
        return unit;
    }
}
