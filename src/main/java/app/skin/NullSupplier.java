package app.skin;

import lg.a_2;

public final class NullSupplier implements a_2 {
    /**
     * Shared stateless instance whose d always returns null.
     */
    public static final NullSupplier INSTANCE = new NullSupplier();

    @Override
    public final Object d() {
        return null;
    }
}
