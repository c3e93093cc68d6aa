package com.zenvaria.tv.ui.screens.collections;

import com.zenvaria.tv.data.model.MediaItem2;

import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import kotlin.Unit;

/**
 * Composable lambda that draws the trailer backdrop again with the values captured on the first
 * call.
 */
public final class GridSectionContent implements Function2 {
    public final kotlinx.coroutines.flow.StateFlow stateFlow;
    public final CollectionTrailerSettings trailerSettings;
    public final MediaItem2 item;
    public final float alpha;
    public final boolean visible;
    public final CollectionsFocusState focusState;
    public final kotlin.jvm.functions.Function0 onStart;
    public final kotlin.jvm.functions.Function0 onEnd;

    public GridSectionContent(kotlinx.coroutines.flow.StateFlow stateFlow, CollectionTrailerSettings trailerSettings, MediaItem2 item,
            float alpha, boolean visible, CollectionsFocusState focusState, kotlin.jvm.functions.Function0 onStart, kotlin.jvm.functions.Function0 onEnd, int mask) {
        this.stateFlow = stateFlow;
        this.trailerSettings = trailerSettings;
        this.item = item;
        this.alpha = alpha;
        this.visible = visible;
        this.focusState = focusState;
        this.onStart = onStart;
        this.onEnd = onEnd;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        CollectionHeroKt.renderTrailerBackdrop(this.stateFlow, this.trailerSettings, this.item, this.alpha,
                this.visible, this.focusState, this.onStart, this.onEnd, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
