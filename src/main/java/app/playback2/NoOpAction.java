package app.playback2;

public final class NoOpAction implements lg.a_2 {
    /**
     * Shared stateless instance. d() has no side effect and returns vf.b0_2.a.
     */
    public static final NoOpAction INSTANCE = new NoOpAction();

    @Override
    public final Object d() {
        return vf.b0_2.a;
    }
}
