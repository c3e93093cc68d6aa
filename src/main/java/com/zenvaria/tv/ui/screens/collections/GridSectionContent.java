/*
 * Deferred composable content that replays CollectionHeroKt.renderTrailerBackdrop with the
 * captured state flow, trailer settings, item, alpha, visibility, focus state and the start and
 * end callbacks.
 */
package com.zenvaria.tv.ui.screens.collections;

import com.zenvaria.tv.data.model.MediaItem2;

import lg.Function2;
import q0.Composer;
import vf.Unit;

public final class GridSectionContent implements Function2 {
    public final zg.p0_2 stateFlow;
    public final CollectionTrailerSettings trailerSettings;
    public final MediaItem2 item;
    public final float alpha;
    public final boolean visible;
    public final CollectionsFocusState focusState;
    /**
     * onStart and onEnd are handed to the backdrop renderer as they are; this class never calls
     * them.
     */
    public final lg.a_2 onStart;
    public final lg.a_2 onEnd;

    public GridSectionContent(zg.p0_2 stateFlow, CollectionTrailerSettings trailerSettings, MediaItem2 item,
            float alpha, boolean visible, CollectionsFocusState focusState, lg.a_2 onStart, lg.a_2 onEnd, int mask) {
        this.stateFlow = stateFlow;
        this.trailerSettings = trailerSettings;
        this.item = item;
        this.alpha = alpha;
        this.visible = visible;
        this.focusState = focusState;
        this.onStart = onStart;
        this.onEnd = onEnd;
    }

    /**
     * Only the Composer from the call is used; the captured values go in declaration order, and
     * the result is always Unit.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        CollectionHeroKt.renderTrailerBackdrop(this.stateFlow, this.trailerSettings, this.item, this.alpha,
                this.visible, this.focusState, this.onStart, this.onEnd, composer, q0.o_2.f0(1));
        return Unit.INSTANCE;
    }
}
