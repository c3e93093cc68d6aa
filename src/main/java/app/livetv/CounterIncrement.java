package app.livetv;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CounterIncrement implements Function0 {
    public final q0.y0_2 counter;
    public final int step;

    public CounterIncrement(q0.y0_2 mutableIntState, int i) {
        this.step = i;
        this.counter = mutableIntState;
    }

    @Override
    public final Object invoke() {
        // Both branches add one, so every step value behaves the same: a count of 4 becomes 5.
        switch (this.step) {
            case 0:
                q0.y0_2 mutableIntState = this.counter;
                mutableIntState.i(mutableIntState.h() + 1);
                return Unit.INSTANCE;
            default:
                q0.y0_2 mutableIntState2 = this.counter;
                mutableIntState2.i(mutableIntState2.h() + 1);
                return Unit.INSTANCE;
        }
    }
}
