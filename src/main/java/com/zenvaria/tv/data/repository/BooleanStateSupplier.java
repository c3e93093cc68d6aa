/*
 * Function0 that, on each invoke, reads the current value of a StateFlow and returns it as a
 * Boolean.
 */
package com.zenvaria.tv.data.repository;

import kotlin.jvm.functions.Function0;

public final class BooleanStateSupplier implements Function0 {
    /**
     * Picks a switch case in invoke, but every case reads the value the same way.
     */
    public final int index;
    public final kotlinx.coroutines.flow.StateFlow state;

    public BooleanStateSupplier(kotlinx.coroutines.flow.StateFlow state, int index) {
        this.index = index;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Each path casts the value to Boolean, unboxes it and boxes it again, so a null value
        // throws NullPointerException and a non-Boolean value throws ClassCastException.
        switch (this.index) {
            case 0:
                return Boolean.valueOf(((Boolean) this.state.getValue()).booleanValue());
            case 1:
                return Boolean.valueOf(((Boolean) this.state.getValue()).booleanValue());
            case 2:
                return Boolean.valueOf(((Boolean) this.state.getValue()).booleanValue());
            default:
                return Boolean.valueOf(((Boolean) this.state.getValue()).booleanValue());
        }
    }
}
