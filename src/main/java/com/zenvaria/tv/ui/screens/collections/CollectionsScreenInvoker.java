/*
 * Composable call wrapper that calls CollectionsScreenKt2.CollectionScreen again with its captured
 * title, profile, view model and nine callbacks. The stored changed flags are adjusted before the
 * call.
 */
package com.zenvaria.tv.ui.screens.collections;

import com.zenvaria.tv.data.model.Profile;
import lg.Function0;
import lg.Function2;
import q0.Composer;
import vf.Unit;

public final class CollectionsScreenInvoker implements Function2 {
    public final String title;
    public final Profile collection;
    public final CollectionsViewModel viewModel;
    public final Function2 onAction;
    public final Function0 onClose;
    public final Function0 onRetry;
    public final Function0 onSearch;
    public final Function0 onRefresh;
    public final Function0 onPlay;
    public final Function0 onAdd;
    public final Function0 onRemove;
    public final Function0 onSelect;
    public final int changedBits;

    public CollectionsScreenInvoker(String title,
                                    Profile collection,
                                    CollectionsViewModel viewModel,
                                    Function2 onAction,
                                    Function0 onClose,
                                    Function0 onRetry,
                                    Function0 onSearch,
                                    Function0 onRefresh,
                                    Function0 onPlay,
                                    Function0 onAdd,
                                    Function0 onRemove,
                                    Function0 onSelect,
                                    int changedBits) {
        this.title = title;
        this.collection = collection;
        this.viewModel = viewModel;
        this.onAction = onAction;
        this.onClose = onClose;
        this.onRetry = onRetry;
        this.onSearch = onSearch;
        this.onRefresh = onRefresh;
        this.onPlay = onPlay;
        this.onAdd = onAdd;
        this.onRemove = onRemove;
        this.onSelect = onSelect;
        this.changedBits = changedBits;
    }

    @Override
    public Object invoke(Object p0, Object p1) {
        // Only the Composer from p0 is used; p1 is never read.
        Composer composer = (Composer) p0;
        // The lowest bit is set before the value goes through q0.o_2.f0; for example, 4 becomes 5,
        // while 5 stays 5.
        int changed = q0.o_2.f0(changedBits | 1);
        // Arguments follow the constructor's order. Eight of them are Function0, so a swap among
        // those compiles but silently wires the wrong action.
        CollectionsScreenKt2.CollectionScreen(title, collection, viewModel, onAction,
                onClose, onRetry, onSearch, onRefresh, onPlay,
                onAdd, onRemove, onSelect, composer, changed);
        return Unit.INSTANCE;
    }
}
