package app.navigation;

/**
 * Holder for a one-argument callback
 */
public final class CallbackHolder {
    /**
     * Unset until assigned, so it may be null when read.
     */
    public kotlin.jvm.functions.Function1 onEvent;
}
