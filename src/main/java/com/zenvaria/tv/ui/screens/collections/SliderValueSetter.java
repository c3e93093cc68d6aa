/*
 * Two-argument callback that takes two Float values, passes the first to spacingState.i, ignores
 * the second and returns Unit.
 */
package com.zenvaria.tv.ui.screens.collections;

import lg.Function2;
import vf.Unit;
import app.playback3.ComponentsKt;

public final class SliderValueSetter implements Function2 {
    public final int variant;
    public final q0.x0_2 spacingState;

    public SliderValueSetter(q0.x0_2 spacingState, int variant) {
        this.variant = variant;
        this.spacingState = spacingState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        float floatValue = ((Float) obj).floatValue();
        ((Float) obj2).floatValue();
        // Both branches pass the same first value to spacingState.i, so the variant does not
        // change the result; e.g. invoking with 12f and 0f passes 12f in either branch.
        switch (variant) {
            case 0: {
                float f = CollectionHeroKt.SectionSpacing;
                this.spacingState.i(floatValue);
                return unit;
            }
            default: {
                g0.e_2 shape = ComponentsKt.cardShape;
                this.spacingState.i(floatValue);
                return unit;
            }
        }
    }
}
