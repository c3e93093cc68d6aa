package app.skin;

import kotlin.jvm.functions.Function0;

public final class NullSupplier implements Function0 {
    /**
     * Shared stateless instance whose invoke always returns null.
     */
    public static final NullSupplier INSTANCE = new NullSupplier();

    @Override
    public final Object invoke() {
        return null;
    }
}
