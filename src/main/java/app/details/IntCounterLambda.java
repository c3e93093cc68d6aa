/*
 * Turns an Integer into writes to two Compose states. Variant 0 stores the value plus one and
 * always sets the flag to true. Any other variant stores the value as given and sets the flag only
 * when it is 0.
 */
package app.details;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class IntCounterLambda implements Function1 {
    public final int variant;
    public final MutableState $flag$delegate;
    public final MutableIntState $resetTick$delegate;

    public IntCounterLambda(int variant, MutableState mutableState, MutableIntState mutableIntState) {
        this.variant = variant;
        $resetTick$delegate = mutableIntState;
        $flag$delegate = mutableState;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The unboxing throws NullPointerException for null and ClassCastException for anything
        // that is not an Integer.
        int value = (Integer) obj;
        switch (variant) {
            case 0:
                // Example: an input of 4 stores 5 in resetTick.
                value++;
                $resetTick$delegate.setIntValue(value);
                $flag$delegate.setValue(Boolean.TRUE);
                return Unit.INSTANCE;

            default:
                $resetTick$delegate.setIntValue(value);
                // Example: 0 stores 0 and true; 3 stores 3 and false.
                $flag$delegate.setValue(Boolean.valueOf(value == 0));
                return Unit.INSTANCE;
        }
    }
}
