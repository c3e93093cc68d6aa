package app.sync3;

import app.core.RuntimeValueProvider;

public final class ProbeConfig {
    /**
     * Volatile, so a replaced handler or label is seen by every thread without locking.
     */
    public static volatile kotlin.jvm.functions.Function0 fallbackHandler;
    public static final ProbeConfig instance = new ProbeConfig();
    public static volatile String label = "";

    static {
        fallbackHandler = new RuntimeValueProvider(5);
    }
}
