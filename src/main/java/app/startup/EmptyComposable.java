/*
 * Supplies a shared composable body that draws nothing.
 */
package app.startup;

public final class EmptyComposable implements kotlin.jvm.functions.Function2 {
    @Override
    public final Object invoke(Object p0, Object p1) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p0;
        // Skips only when the low two bits of p1 equal 2 and the composer reports skipping. A p1
        // of 6 qualifies, and a p1 of 3 does not.
        if ((((Number) p1).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        }
        return kotlin.Unit.INSTANCE;
    }

    public static final EmptyComposable INSTANCE;

    static {
        EmptyComposable instance = new EmptyComposable();
        INSTANCE = instance;
    }

}
