package com.zenvaria.tv.ui.screens.collections;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import com.zenvaria.tv.data.model.MediaItem;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that starts a refresh of the collections screen only when no refresh is busy and
 * the current UI state is stale or in error.
 */
public final class RefreshIfNeededJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableState busyState;
    public final MutableState uiState;
    public final CoroutineScope scope;
    public final androidx.lifecycle.LifecycleOwner lifecycleOwner;
    public final CollectionsViewModel viewModel;
    public final androidx.compose.foundation.lazy.grid.LazyGridState movieGridState;
    public final androidx.compose.foundation.lazy.grid.LazyGridState showGridState;
    public final boolean autoFocus;
    public final androidx.compose.ui.input.InputModeManager focusHandle;
    public final MutableState itemsState;
    public final MutableState pageState;
    public final MutableState errorState;
    public final androidx.compose.ui.focus.FocusRequester gridFocus;
    public final androidx.compose.ui.focus.FocusRequester tabFocus;
    public final MutableState focusedItemState;
    public final MutableState restoreState;
    public final MutableState tabState;

    public RefreshIfNeededJob(MutableState busyState, MutableState uiState, CoroutineScope scope,
            androidx.lifecycle.LifecycleOwner lifecycleOwner, CollectionsViewModel viewModel, androidx.compose.foundation.lazy.grid.LazyGridState movieGridState,
            androidx.compose.foundation.lazy.grid.LazyGridState showGridState, boolean autoFocus, androidx.compose.ui.input.InputModeManager focusHandle, MutableState itemsState,
            MutableState pageState, MutableState errorState, androidx.compose.ui.focus.FocusRequester gridFocus, androidx.compose.ui.focus.FocusRequester tabFocus,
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
    public final Continuation create(Object obj, Continuation continuation) {
        // Each call builds a new instance over the same captured state holders, so separate runs
        // never share their own coroutine progress.
        return new RefreshIfNeededJob(this.busyState, this.uiState, this.scope, this.lifecycleOwner, this.viewModel,
                this.movieGridState, this.showGridState, this.autoFocus, this.focusHandle, this.itemsState,
                this.pageState, this.errorState, this.gridFocus, this.tabFocus, this.focusedItemState,
                this.restoreState, this.tabState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Runs the body at once and returns Unit whatever invokeSuspend gives back; the body hands
        // the work to RefreshJobBody rather than waiting on it.
        RefreshIfNeededJob refreshIfNeededJob = (RefreshIfNeededJob) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        refreshIfNeededJob.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        MediaItem emptyMediaItem = CollectionsScreenKt.emptyMediaItem;
        // While the busy flag is true nothing starts, so a second refresh is not stacked on a
        // running one.
        if (!((Boolean) this.busyState.getValue()).booleanValue()) {
            State state = this.uiState;
            // Either flag is enough; a state that is neither stale nor in error leaves the screen
            // untouched.
            if (((CollectionUiState) state.getValue()).isStale || ((CollectionUiState) state.getValue()).hasError) {
                // RefreshJobBody receives the same MutableState instances held here, including
                // busyState, so its updates reach the screen directly.
                kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new RefreshJobBody(this.lifecycleOwner, this.viewModel,
                        this.movieGridState, this.showGridState, this.autoFocus, this.focusHandle, this.busyState,
                        this.itemsState, this.pageState, this.errorState, this.gridFocus, this.tabFocus,
                        this.focusedItemState, this.restoreState, this.tabState, null));
            }
        }
        return Unit.INSTANCE;
    }
}
