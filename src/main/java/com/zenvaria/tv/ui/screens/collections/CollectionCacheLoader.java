/*
 * Coroutine body that decides what to do with a pending focus restore once the collection items
 * are available. It reads the pending value (an item, a saved index and a timestamp) and drops it
 * if it is more than five seconds old. If the item is still in the current list, it leaves the
 * value in place. Otherwise it clears the value and either resets focus when the list is empty or
 * launches a scroll to the saved index, capped at the list's end. The grid it scrolls is chosen
 * from the current category.
 */
package com.zenvaria.tv.ui.screens.collections;

import android.os.SystemClock;

import app.coroutine.context.Continuation;
import cg.SuspendLambda;
import com.zenvaria.tv.data.model.MediaItem;
import java.util.List;
import lg.Function2;
import q0.MutableState;
import vf.Unit;
import wg.CoroutineScope;

public final class CollectionCacheLoader extends SuspendLambda implements Function2 {
    public final MutableState pendingRestoreState;
    public final CollectionsViewModel viewModel;
    public final MutableState categoryState;
    public final g1.m_2 gridFocus;
    public final g1.m_2 tabFocus;
    public final CoroutineScope scope;
    public final z7.z_2 movieGridState;
    public final z7.z_2 showGridState;
    public final MutableState focusedItemState;
    public final MutableState scrollState;

    public CollectionCacheLoader(MutableState pendingRestoreState, CollectionsViewModel viewModel,
            MutableState categoryState, g1.m_2 gridFocus, g1.m_2 tabFocus, CoroutineScope scope,
            z7.z_2 movieGridState, z7.z_2 showGridState, MutableState focusedItemState, MutableState scrollState,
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
    public final Continuation create(Continuation continuation, Object obj) {
        return new CollectionCacheLoader(this.pendingRestoreState, this.viewModel, this.categoryState, this.gridFocus,
                this.tabFocus, this.scope, this.movieGridState, this.showGridState, this.focusedItemState,
                this.scrollState, continuation);
    }

    /**
     * Builds a fresh instance bound to the passed continuation and runs its body once; the caller
     * always gets Unit, whatever invokeSuspend returns.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        CollectionCacheLoader collectionCacheLoader = (CollectionCacheLoader) create((Continuation) obj2, (CoroutineScope) obj);
        Unit unit = Unit.INSTANCE;
        collectionCacheLoader.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        androidx.leanback.transition.c_2.J(obj);
        MediaItem emptyMediaItem = CollectionsScreenKt.emptyMediaItem;
        MutableState pending = this.pendingRestoreState;
        vf.r_2 value = (vf.r_2) pending.getValue();
        Unit unit = Unit.INSTANCE;
        // With no restore pending there is nothing to match or scroll to.
        if (value == null) {
            return unit;
        }
        MediaItem target = (MediaItem) value.p;
        int savedIndex = ((Number) value.q).intValue();
        long savedAt = ((Number) value.r).longValue();
        // A pending restore older than five seconds is discarded
        if (SystemClock.elapsedRealtime() - savedAt > 5000L) {
            // Clearing the state means a later run of this body also stops at the null check
            // above.
            pending.setValue(null);
            return unit;
        }
        List items = CollectionsScreenKt.currentItems(this.viewModel, this.categoryState);
        // A match needs both the same id and the same type, so a movie and a show that share an id
        // are not treated as one item; on a match the body returns without clearing the pending
        // value.
        for (Object element : items) {
            MediaItem item = (MediaItem) element;
            if (item.getId() == target.getId() && item.getType() == target.getType()) {
                return unit;
            }
        }
        pending.setValue(null);
        if (items.isEmpty()) {
            CollectionsScreenKt.resetFocus(this.gridFocus, this.tabFocus, this.scope, this.movieGridState,
                    this.showGridState, this.categoryState, this.focusedItemState);
            return unit;
        }
        int lastIndex = wf.p_2.h(items);
        // The saved index is capped at lastIndex; e.g. a saved index of 14 with lastIndex 9
        // scrolls to 9, while a saved index of 3 stays 3.
        int index = savedIndex > lastIndex ? lastIndex : savedIndex;
        // Any category other than MOVIES uses the show grid state.
        z7.z_2 gridState = (CollectionCategory) this.categoryState.getValue() == CollectionCategory.MOVIES
                ? this.movieGridState
                : this.showGridState;
        // The scroll runs as a separate job in the given scope, so this body returns without
        // waiting for it to finish.
        wg.b0_2.w(this.scope, null, 0, new ScrollToIndexJob(index, gridState, this.scrollState, null), 3);
        return unit;
    }
}
