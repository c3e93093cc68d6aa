/*
 * A single Function2 that draws one of three composables, chosen by the constructor that built it.
 * The flow-and-item constructor sets variant 0 for CollectionHeroKt.renderHeroBackdrop. The
 * SkipInterval constructor sets 1 for CastPickerUi.SkipIntervalButton. The DestinationTarget
 * constructor sets 2 for Destination.DestinationContent. On invoke, the untyped target, extra and
 * action fields are cast back to the types that constructor took.
 */
package com.zenvaria.tv.ui.screens.collections;

import com.zenvaria.tv.data.model.MediaItem2;
import com.zenvaria.tv.data.repository.SkipInterval;

import app.playback2.CastPickerUi;
import lg.Function2;
import q0.Composer;
import vf.Unit;
import app.playback3.Destination;
import app.playback3.DestinationTarget;

public final class SectionContentLambda implements Function2 {
    public final int variant;
    /**
     * Object-typed so that one field serves all three constructors; the cast in invoke must match
     * the constructor that set variant, or a ClassCastException is thrown.
     */
    public final Object target;
    public final boolean visible;
    public final boolean focused;
    public final Object extra;
    public final Object action;
    public final c1.l_2 modifier;

    public SectionContentLambda(SkipInterval target, boolean visible, boolean focused, lg.a_2 extra, g1.m_2 action, c1.l_2 modifier, int mask) {
        this.variant = 1;
        this.target = target;
        this.visible = visible;
        this.focused = focused;
        this.extra = extra;
        this.action = action;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each branch unboxes the Integer argument only to ignore it, and each uses its own fixed
        // constant for the last argument.
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int flags = q0.o_2.f0(1);
                CollectionHeroKt.renderHeroBackdrop((zg.p0_2) this.target, (MediaItem2) this.extra, this.visible, this.focused, (lg.d_2) this.action, this.modifier, composer, flags);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                int flags = q0.o_2.f0(24577);
                CastPickerUi.SkipIntervalButton((SkipInterval) this.target, this.visible, this.focused, (lg.a_2) this.extra, (g1.m_2) this.action, this.modifier, composer2, flags);
                return Unit.INSTANCE;
            }
            // Reached only by variant 2, since the three constructors set only 0, 1 or 2.
            default: {
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).intValue();
                int flags = q0.o_2.f0(221185);
                // The argument order differs from the other branches: visible and focused come
                // first, and extra and action come after modifier.
                Destination.DestinationContent(this.visible, this.focused, (DestinationTarget) this.target, this.modifier, (y0.d_2) this.extra, (y0.d_2) this.action, composer3, flags);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Sets variant 0; extra holds the item and action holds the callback given to the hero
     * backdrop.
     */
    public SectionContentLambda(zg.p0_2 target, MediaItem2 extra, boolean visible, boolean focused, lg.d_2 action, c1.l_2 modifier, int mask) {
        this.variant = 0;
        this.target = target;
        this.extra = extra;
        this.visible = visible;
        this.focused = focused;
        this.action = action;
        this.modifier = modifier;
    }

    /**
     * Sets variant 2; extra and action both hold values of the y0.d_2 type that invoke casts them
     * back to.
     */
    public SectionContentLambda(boolean visible, boolean focused, DestinationTarget target, c1.l_2 modifier, y0.d_2 extra, y0.d_2 action, int mask) {
        this.variant = 2;
        this.visible = visible;
        this.focused = focused;
        this.target = target;
        this.modifier = modifier;
        this.extra = extra;
        this.action = action;
    }
}
