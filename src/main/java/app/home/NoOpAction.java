/*
 * Supplies three shared callbacks, NO_OP_0 to NO_OP_2, whose invoke returns Unit for every kind
 * without changing any state.
 */
package app.home;

public final class NoOpAction implements kotlin.jvm.functions.Function0 {
    public static final NoOpAction NO_OP_0;
    public static final NoOpAction NO_OP_1;
    public static final NoOpAction NO_OP_2;
    public final int kind;
    static {
        // These are built once when the class loads, so callers can reuse them instead of
        // allocating new instances.
        NO_OP_0 = new NoOpAction(0);
        NO_OP_1 = new NoOpAction(1);
        NO_OP_2 = new NoOpAction(2);
    }

    public NoOpAction(final int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                        return kotlin.Unit.INSTANCE;
                    }
            case 1: {
                        return kotlin.Unit.INSTANCE;
                    }
            default: {
                        return kotlin.Unit.INSTANCE;
                    }
        }
    }
}
