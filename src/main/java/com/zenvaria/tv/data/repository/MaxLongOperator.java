/*
 * Clamps long values from below: applyAsLong returns the operand or the stored minimum, whichever
 * is larger.
 */
package com.zenvaria.tv.data.repository;

import java.util.function.LongUnaryOperator;

public final class MaxLongOperator implements LongUnaryOperator {
    public final long minimum;

    public MaxLongOperator(long lower) {
        minimum = lower;
    }

    /**
     * Composition uses the interface's default andThen, and compose works the same way, so the
     * clamp is part of the chain like any other operator.
     */
    public final LongUnaryOperator andThen(LongUnaryOperator operator) {
        return LongUnaryOperator.super.andThen(operator);
    }

    @Override
    public long applyAsLong(final long operand) {
        // With minimum 5, an operand of 3 gives 5 and an operand of 8 gives 8.
        return Math.max(operand, minimum);
    }

    public final LongUnaryOperator compose(LongUnaryOperator operator) {
        return LongUnaryOperator.super.compose(operator);
    }
}
