/*
 * Composable call wrapper that, when invoked with a Composer, forwards its ten captured values to
 * CollectionsScreenKt.CollectionsContent together with a changed-flags value, then returns Unit.
 */
package com.zenvaria.tv.ui.screens.collections;

import com.zenvaria.tv.data.model.MediaItem2;
import lg.Function0;
import lg.Function2;
import q0.Composer;
import vf.Unit;

public final class CollectionsContentLambda implements Function2 {
    public final zg.p0_2 pages;
    public final zg.p0_2 items;
    public final MediaItem2 collection;
    public final boolean isLoading;
    public final boolean isEmpty;
    public final boolean isFocused;
    public final CollectionsFocusState state;
    public final Function0 onAction;
    public final y0.d_2 onPlay;
    public final y0.d_2 onSelect;

    public CollectionsContentLambda(zg.p0_2 pages,
                                    zg.p0_2 items,
                                    MediaItem2 collection,
                                    boolean isLoading,
                                    boolean isEmpty,
                                    boolean isFocused,
                                    CollectionsFocusState state,
                                    Function0 onAction,
                                    y0.d_2 onPlay,
                                    y0.d_2 onSelect,
                                    int changedBits) {
        this.pages = pages;
        this.items = items;
        this.collection = collection;
        this.isLoading = isLoading;
        this.isEmpty = isEmpty;
        this.isFocused = isFocused;
        this.state = state;
        this.onAction = onAction;
        this.onPlay = onPlay;
        this.onSelect = onSelect;
    }

    @Override
    public Object invoke(Object p0, Object p1) {
        // Only the Composer from p0 is passed on; p1 is never read.
        Composer composer = (Composer) p0;
        int changed = q0.o_2.f0(819462145);
        // Arguments keep the constructor's order. The types repeat (two zg.p0_2, three booleans,
        // two y0.d_2), so swapping two of them would still compile but pass the wrong value.
        CollectionsScreenKt.CollectionsContent(pages, items, collection, isLoading,
                isEmpty, isFocused, state, onAction,
                onPlay, onSelect,
                composer, changed);
        return Unit.INSTANCE;
    }
}
