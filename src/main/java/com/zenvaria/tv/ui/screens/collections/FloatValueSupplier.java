package com.zenvaria.tv.ui.screens.collections;

/**
 * Both variants box the source's Number result as a Float, so the variant never changes the value
 * returned.
 */
public final class FloatValueSupplier implements lg.a_2 {
    public final int variant;
    public final u.b_2 source;

    public FloatValueSupplier(u.b_2 source, int variant) {
        this.variant = variant;
        this.source = source;
    }

    @Override // lg.a_2
    public final Object d() {
        switch (this.variant) {
            case 0:
                return Float.valueOf(((Number) this.source.d()).floatValue());
            default:
                return Float.valueOf(((Number) this.source.d()).floatValue());
        }
    }
}
