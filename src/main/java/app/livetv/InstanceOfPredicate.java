/*
 * One-argument predicate that reports whether its input is a ScreenTarget and returns the answer
 * as a boxed Boolean. Four shared instances cover variants zero to three. Every variant, including
 * one outside that range, runs the same instanceof test, so a null input gives false.
 */
package app.livetv;

import app.function.Function1;
import app.model.ScreenTarget;

public final class InstanceOfPredicate implements Function1 {
    public static final InstanceOfPredicate ZERO = new InstanceOfPredicate(0);
    public static final InstanceOfPredicate ONE = new InstanceOfPredicate(1);
    public static final InstanceOfPredicate TWO = new InstanceOfPredicate(2);
    public static final InstanceOfPredicate THREE = new InstanceOfPredicate(3);
    public final int variant;

    public InstanceOfPredicate(int i) {
        this.variant = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                return Boolean.valueOf(obj instanceof ScreenTarget);
            case 1:
                return Boolean.valueOf(obj instanceof ScreenTarget);
            case 2:
                return Boolean.valueOf(obj instanceof ScreenTarget);
            default:
                return Boolean.valueOf(obj instanceof ScreenTarget);
        }
    }
}
