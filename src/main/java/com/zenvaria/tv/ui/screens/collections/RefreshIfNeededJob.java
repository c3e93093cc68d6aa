/*
 * Coroutine body that starts a refresh of the collections screen only when one is due. It checks
 * that busyState is false and that the current CollectionUiState is either stale or in error. In
 * that case it launches a RefreshJobBody in the given scope and hands on all the captured
 * lifecycle, view model, grid, focus and state holders; in any other case it does nothing. It
 * returns right after launching, without waiting for the refresh.
 */
package com.zenvaria.tv.ui.screens.collections;

import app.coroutine.context.Continuation;
import cg.SuspendLambda;
import com.zenvaria.tv.data.model.MediaItem;
import lg.Function2;
import q0.MutableState;
import q0.State;
import vf.Unit;
import wg.CoroutineScope;

public final class RefreshIfNeededJob extends SuspendLambda implements Function2 {
    /**
     * Boolean state read as a guard here and passed on to RefreshJobBody; this class never writes
     * it.
     */
    public final MutableState busyState;
    /**
     * Holds a CollectionUiState whose isStale and hasError flags decide whether a refresh is
     * launched.
     */
    public final MutableState uiState;
    public final CoroutineScope scope;
    public final androidx.lifecycle.x_2 lifecycleOwner;
    public final CollectionsViewModel viewModel;
    public final z7.z_2 movieGridState;
    public final z7.z_2 showGridState;
    public final boolean autoFocus;
    public final p1.b_2 focusHandle;
    public final MutableState itemsState;
    public final MutableState pageState;
    public final MutableState errorState;
    public final g1.m_2 gridFocus;
    public final g1.m_2 tabFocus;
    public final MutableState focusedItemState;
    public final MutableState restoreState;
    public final MutableState tabState;

    public RefreshIfNeededJob(MutableState busyState, MutableState uiState, CoroutineScope scope,
            androidx.lifecycle.x_2 lifecycleOwner, CollectionsViewModel viewModel, z7.z_2 movieGridState,
            z7.z_2 showGridState, boolean autoFocus, p1.b_2 focusHandle, MutableState itemsState,
            MutableState pageState, MutableState errorState, g1.m_2 gridFocus, g1.m_2 tabFocus,
            MutableState focusedItemState, MutableState restoreState, MutableState tabState,
            Continuation continuation) {
        super(2, continuation);
        this.busyState = busyState;
        this.uiState = uiState;
        this.scope = scope;
        this.lifecycleOwner = lifecycleOwner;
        this.viewModel = viewModel;
        this.movieGridState = movieGridState;
        this.showGridState = showGridState;
        this.autoFocus = autoFocus;
        this.focusHandle = focusHandle;
        this.itemsState = itemsState;
        this.pageState = pageState;
        this.errorState = errorState;
        this.gridFocus = gridFocus;
        this.tabFocus = tabFocus;
        this.focusedItemState = focusedItemState;
        this.restoreState = restoreState;
        this.tabState = tabState;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        return new RefreshIfNeededJob(this.busyState, this.uiState, this.scope, this.lifecycleOwner, this.viewModel,
                this.movieGridState, this.showGridState, this.autoFocus, this.focusHandle, this.itemsState,
                this.pageState, this.errorState, this.gridFocus, this.tabFocus, this.focusedItemState,
                this.restoreState, this.tabState, continuation);
    }

    /**
     * Builds a fresh instance bound to the passed continuation and runs its body once; the caller
     * always gets Unit.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        RefreshIfNeededJob refreshIfNeededJob = (RefreshIfNeededJob) create((Continuation) obj2, (CoroutineScope) obj);
        Unit unit = Unit.INSTANCE;
        refreshIfNeededJob.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        androidx.leanback.transition.c_2.J(obj);
        MediaItem emptyMediaItem = CollectionsScreenKt.emptyMediaItem;
        // While busyState is true, the body returns at once, so a call made during that time
        // launches nothing, and this class does not retry it later.
        if (!((Boolean) this.busyState.getValue()).booleanValue()) {
            State state = this.uiState;
            // Either flag is enough: isStale false with hasError true still refreshes, and only
            // both false skips.
            if (((CollectionUiState) state.getValue()).isStale || ((CollectionUiState) state.getValue()).hasError) {
                // The refresh is launched, not awaited, so this body ends at once; the trailing
                // null is the new job's continuation, and every state holder is handed over by
                // reference.
                wg.b0_2.w(this.scope, null, 0, new RefreshJobBody(this.lifecycleOwner, this.viewModel,
                        this.movieGridState, this.showGridState, this.autoFocus, this.focusHandle, this.busyState,
                        this.itemsState, this.pageState, this.errorState, this.gridFocus, this.tabFocus,
                        this.focusedItemState, this.restoreState, this.tabState, null), 3);
            }
        }
        return Unit.INSTANCE;
    }
}
