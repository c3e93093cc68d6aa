/*
 * Subtracts one from an int and clamps the result at zero. For example, 5 gives 4, 1 gives 0, 0
 * gives 0 and -3 gives 0. andThen and compose keep the interface defaults.
 */
package com.zenvaria.tv.data.repository;

import java.util.function.IntUnaryOperator;

public final class DecrementClamped implements IntUnaryOperator {
    public final IntUnaryOperator andThen(IntUnaryOperator intUnaryOperator) {
        return IntUnaryOperator.super.andThen(intUnaryOperator);
    }

    public final IntUnaryOperator compose(IntUnaryOperator intUnaryOperator) {
        return IntUnaryOperator.super.compose(intUnaryOperator);
    }

    @Override // java.util.function.IntUnaryOperator
    public final int applyAsInt(int value) {
        int decremented = value - 1;
        return decremented < 0 ? 0 : decremented;
    }
}
