package compose.layout;

/**
 * Base type for layout states. getData may return null, as EmptyState does.
 */
public abstract class State {
    public abstract l1.a_2 getData();
}
