package app.playback2;

public final class NoOpAction implements kotlin.jvm.functions.Function0 {
    /**
     * Shared stateless instance. invoke() has no side effect and returns kotlin.Unit.INSTANCE.
     */
    public static final NoOpAction INSTANCE = new NoOpAction();

    @Override
    public final Object invoke() {
        return kotlin.Unit.INSTANCE;
    }
}
