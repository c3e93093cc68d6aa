package app.sync3;

public final class ProbeConfig {
    /**
     * Volatile, so a replaced handler or label is seen by every thread without locking.
     */
    public static volatile kotlin.jvm.functions.Function0 fallbackHandler;
    public static final ProbeConfig instance = new ProbeConfig();
    public static volatile String label = "";

    static {
        // Off (RuntimeValueProvider kind 5, written here as the plain lambda it is).
        fallbackHandler = (kotlin.jvm.functions.Function0<Boolean>) () -> Boolean.FALSE;
    }
}
