/*
 * No-argument callback that hands its twelve captured values to
 * CollectionsScreenKt2.handleBackPress and returns Unit.
 */
package com.zenvaria.tv.ui.screens.collections;

import g1.FocusRequester;
import lg.Function0;
import q0.MutableIntState;
import q0.MutableState;
import vf.Unit;

public final class CollectionsLaunchLambda implements Function0 {
    public final MutableIntState selectedIndex;
    public final int flags;
    public final Function0 onAction;
    public final MutableState tabState;
    public final CollectionsActions uiState;
    public final MutableState searchState;
    public final CollectionsViewModel viewModel;
    public final MutableState errorState;
    public final boolean enabled;
    public final MutableState focusedItem;
    public final MutableState pendingState;
    public final FocusRequester modifier;

    public CollectionsLaunchLambda(boolean enabled,
                                   Function0 onAction,
                                   CollectionsActions uiState,
                                   CollectionsViewModel viewModel,
                                   MutableState focusedItem,
                                   MutableState searchState,
                                   int flags,
                                   MutableState errorState,
                                   MutableState tabState,
                                   MutableState pendingState,
                                   MutableIntState selectedIndex,
                                   FocusRequester modifier) {
        this.enabled = enabled;
        this.onAction = onAction;
        this.uiState = uiState;
        this.viewModel = viewModel;
        this.focusedItem = focusedItem;
        this.searchState = searchState;
        this.flags = flags;
        this.errorState = errorState;
        this.tabState = tabState;
        this.pendingState = pendingState;
        this.selectedIndex = selectedIndex;
        this.modifier = modifier;
    }

    /**
     * enabled and flags are fixed at construction. The MutableState and MutableIntState holders
     * are passed as references, so handleBackPress reads their values as they are at the time of
     * the call.
     */
    @Override
    public Object invoke() {
        // The argument order differs from the field order but matches the constructor's. Five
        // arguments are MutableState, so a swap among them compiles but silently hands the wrong
        // state.
        CollectionsScreenKt2.handleBackPress(enabled, onAction, uiState, viewModel, focusedItem,
                searchState, flags, errorState, tabState, pendingState,
                selectedIndex, modifier);
        return Unit.INSTANCE;
    }
}
