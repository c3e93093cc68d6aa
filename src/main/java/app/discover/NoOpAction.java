package app.discover;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

/**
 * Shared stateless callback that does nothing and returns Unit. Use INSTANCE instead of creating
 * new objects.
 */
public final class NoOpAction implements Function0 {
    public static final NoOpAction INSTANCE = new NoOpAction();

    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }
}
