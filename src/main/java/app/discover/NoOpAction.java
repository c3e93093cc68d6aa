package app.discover;

import app.functional.Action;
import kotlin.Unit;

/**
 * Shared stateless Action that does nothing; reuse INSTANCE instead of making new ones.
 */
public final class NoOpAction implements Action {
    public static final NoOpAction INSTANCE = new NoOpAction();

    @Override
    public final Object run() {
        return Unit.INSTANCE;
    }
}
