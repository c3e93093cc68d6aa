/*
 * Each invoke calls the stored Function1 once with the stored float, boxed as a Float, and then
 * returns Unit.
 */
package app.playback2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ValueSetAction implements Function0 {
    public final Function1 $callback;
    public final float $volume;

    public ValueSetAction(Function1 function1, float f) {
        this.$callback = function1;
        this.$volume = f;
    }

    @Override
    public final Object invoke() {
        this.$callback.invoke(Float.valueOf(this.$volume));
        return Unit.INSTANCE;
    }
}
