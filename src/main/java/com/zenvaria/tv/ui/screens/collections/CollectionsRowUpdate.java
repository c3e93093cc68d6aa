/*
 * Re-runs the collections hero info block. The constructor captures every argument of
 * CollectionsScreenKt.renderHeroInfo. invoke, called with a Composer and a Number, replays that
 * call with the captured values. Both switch branches make the same call, so $change$ does not
 * affect the outcome.
 */
package com.zenvaria.tv.ui.screens.collections;

import c1.Modifier;
import com.zenvaria.tv.data.model.MediaItem2;
import lg.Function1;
import lg.Function2;
import q0.Composer;
import q0.o_2;
import vf.Unit;

public final class CollectionsRowUpdate implements Function2 {
    public final int $change$;
    public final int $dirty;
    public final int $dirty1;
    public final int $force;
    public final boolean enabled;
    public final String focusTarget;
    public final boolean isFocused;
    public final boolean isLoading;
    public final int itemCount;
    public final MediaItem2 item;
    public final Function1 onSelect;
    public final float progress;
    public final CollectionHeroState result;
    public final Modifier state;
    public final boolean visible;

    /**
     * Arguments are stored in the order renderHeroInfo later takes them. Note that result receives
     * the CollectionHeroState and state receives the Modifier, so any reordering here must be
     * matched in invoke.
     */
    public CollectionsRowUpdate(CollectionHeroState collectionHeroState, MediaItem2 mediaItem2, boolean z, boolean z2, int i, float f, String str, Function1 function1, Modifier modifier, boolean z3, boolean z4, int i2, int i3, int i4, int i5) {
        this.$change$ = i5;
        this.result = collectionHeroState;
        this.item = mediaItem2;
        this.isFocused = z;
        this.isLoading = z2;
        this.itemCount = i;
        this.progress = f;
        this.focusTarget = str;
        this.onSelect = function1;
        this.state = modifier;
        this.enabled = z3;
        this.visible = z4;
        this.$dirty = i2;
        this.$dirty1 = i3;
        this.$force = i4;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$change$) {
            case 1:
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                // Only $dirty gets its low bit set (| 1) before o_2.f0. $dirty1 goes through
                // o_2.f0 unchanged and $force is passed raw, so these three ints must stay in this
                // order and keep their separate treatment.
                CollectionsScreenKt.renderHeroInfo(this.result, this.item, this.isFocused, this.isLoading, this.itemCount, this.progress, this.focusTarget, this.onSelect, this.state, this.enabled, this.visible, composer, o_2.f0(this.$dirty | 1), o_2.f0(this.$dirty1), this.$force);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                CollectionsScreenKt.renderHeroInfo(this.result, this.item, this.isFocused, this.isLoading, this.itemCount, this.progress, this.focusTarget, this.onSelect, this.state, this.enabled, this.visible, composer2, o_2.f0(this.$dirty | 1), o_2.f0(this.$dirty1), this.$force);
                return Unit.INSTANCE;
        }
    }
}
