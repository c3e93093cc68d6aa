package com.zenvaria.tv.ui.screens.collections;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import app.playback3.ComponentsKt;

/**
 * Receives two floats and stores only the first in spacingState; the second is still cast, so a
 * non-Float argument throws.
 */
public final class SliderValueSetter implements Function2 {
    public final int variant;
    public final androidx.compose.runtime.MutableFloatState spacingState;

    public SliderValueSetter(androidx.compose.runtime.MutableFloatState spacingState, int variant) {
        this.variant = variant;
        this.spacingState = spacingState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        float floatValue = ((Float) obj).floatValue();
        ((Float) obj2).floatValue();
        // Both branches store the same value into spacingState.
        switch (variant) {
            case 0: {
                float f = CollectionHeroKt.SectionSpacing;
                this.spacingState.setFloatValue(floatValue);
                return unit;
            }
            default: {
                androidx.compose.foundation.shape.RoundedCornerShape shape = ComponentsKt.cardShape;
                this.spacingState.setFloatValue(floatValue);
                return unit;
            }
        }
    }
}
