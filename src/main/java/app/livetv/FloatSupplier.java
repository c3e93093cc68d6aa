/*
 * Zero-argument function that returns the captured Float. The variant picks a branch, but every
 * branch returns the same boxed value, which can be null.
 */
package app.livetv;

import kotlin.jvm.functions.Function0;

public final class FloatSupplier implements Function0 {
    public final int variant;
    public final Float $finalSizeMb;

    public FloatSupplier(Float finalSizeMb, int variant) {
        this.variant = variant;
        this.$finalSizeMb = finalSizeMb;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return this.$finalSizeMb;
            case 1:
                return this.$finalSizeMb;
            default:
                return this.$finalSizeMb;
        }
    }
}
