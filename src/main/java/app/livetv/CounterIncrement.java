/*
 * Adds one to a shared MutableIntState each time it is invoked by reading the current value and
 * writing it back plus one, so 4 becomes 5.
 */
package app.livetv;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CounterIncrement implements Function0 {
    public final androidx.compose.runtime.MutableIntState counter;
    public final int step;

    public CounterIncrement(androidx.compose.runtime.MutableIntState counter, int step) {
        this.step = step;
        this.counter = counter;
    }

    @Override
    public final Object invoke() {
        // Both branches do the same thing, so every step value, 0 included, raises the counter by
        // exactly one.
        switch (this.step) {
            case 0:
                androidx.compose.runtime.MutableIntState mutableIntState = this.counter;
                mutableIntState.setIntValue(mutableIntState.getIntValue() + 1);
                return Unit.INSTANCE;
            default:
                androidx.compose.runtime.MutableIntState mutableIntState2 = this.counter;
                mutableIntState2.setIntValue(mutableIntState2.getIntValue() + 1);
                return Unit.INSTANCE;
        }
    }
}
