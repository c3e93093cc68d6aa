/*
 * Adapts a Compose Animatable to a Kotlin Function0 that reads the animatable's current value on
 * every call and returns it as a Float, so callers always get the latest animated value.
 */
package com.zenvaria.tv.ui.screens.collections;

public final class FloatValueSupplier implements kotlin.jvm.functions.Function0 {
    public final int variant;
    public final androidx.compose.animation.core.Animatable source;

    public FloatValueSupplier(androidx.compose.animation.core.Animatable source, int variant) {
        this.variant = variant;
        this.source = source;
    }

    /**
     * Both variants return the same thing. getValue() must yield a Number, or the cast throws
     * ClassCastException.
     */
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return Float.valueOf(((Number) this.source.getValue()).floatValue());
            default:
                return Float.valueOf(((Number) this.source.getValue()).floatValue());
        }
    }
}
