/*
 * Deferred composable content that replays CollectionHeroKt.renderHeroArtwork with the state flow,
 * the item, the modifier and the five boolean display flags captured at construction.
 */
package com.zenvaria.tv.ui.screens.collections;

import com.zenvaria.tv.data.model.MediaItem2;

import lg.Function2;
import q0.Composer;
import vf.Unit;

public final class GridRowContent implements Function2 {
    public final zg.p0_2 stateFlow;
    public final boolean enabled;
    public final MediaItem2 item;
    public final boolean isPressed;
    public final boolean isLoading;
    public final boolean isFocused;
    public final boolean showTopFade;
    public final c1.l_2 modifier;

    public GridRowContent(zg.p0_2 stateFlow, boolean enabled, MediaItem2 item, boolean isPressed, boolean isLoading,
            boolean isFocused, boolean showTopFade, c1.l_2 modifier, int mask) {
        this.stateFlow = stateFlow;
        this.enabled = enabled;
        this.item = item;
        this.isPressed = isPressed;
        this.isLoading = isLoading;
        this.isFocused = isFocused;
        this.showTopFade = showTopFade;
        this.modifier = modifier;
    }

    /**
     * The Composer is the only live input; the Integer argument is unboxed and thrown away, so
     * every invoke draws from the same captured values and returns Unit.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        CollectionHeroKt.renderHeroArtwork(this.stateFlow, this.enabled, this.item, this.isPressed, this.isLoading,
                this.isFocused, this.showTopFade, this.modifier, composer, q0.o_2.f0(1));
        return Unit.INSTANCE;
    }
}
