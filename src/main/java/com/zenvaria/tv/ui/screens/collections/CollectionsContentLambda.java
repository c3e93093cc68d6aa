package com.zenvaria.tv.ui.screens.collections;

import com.zenvaria.tv.data.model.MediaItem2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import kotlin.Unit;

/**
 * Recomposition entry point holding the arguments of CollectionsContent, so the composer can run
 * it again with the same pages, items, flags and callbacks.
 */
public final class CollectionsContentLambda implements Function2 {
    public final kotlinx.coroutines.flow.StateFlow pages;
    public final kotlinx.coroutines.flow.StateFlow items;
    public final MediaItem2 collection;
    public final boolean isLoading;
    public final boolean isEmpty;
    public final boolean isFocused;
    public final CollectionsFocusState state;
    public final Function0 onAction;
    public final androidx.compose.runtime.internal.ComposableLambda onPlay;
    public final androidx.compose.runtime.internal.ComposableLambda onSelect;

    public CollectionsContentLambda(kotlinx.coroutines.flow.StateFlow pages,
                                    kotlinx.coroutines.flow.StateFlow items,
                                    MediaItem2 collection,
                                    boolean isLoading,
                                    boolean isEmpty,
                                    boolean isFocused,
                                    CollectionsFocusState state,
                                    Function0 onAction,
                                    androidx.compose.runtime.internal.ComposableLambda onPlay,
                                    androidx.compose.runtime.internal.ComposableLambda onSelect,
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
        Composer composer = (Composer) p0;
        // The change bits come from a fixed constant rather than from any constructor argument, so
        // every run receives the same value.
        int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(819462145);
        CollectionsScreenKt.CollectionsContent(pages, items, collection, isLoading,
                isEmpty, isFocused, state, onAction,
                onPlay, onSelect,
                composer, changed);
        return Unit.INSTANCE;
    }
}
