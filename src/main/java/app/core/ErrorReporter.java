package app.core;

/**
 * Reports errors, messages and events.
 */
public interface ErrorReporter {
    public void logError(final Throwable err);

    public void logMessage(final String message);

    /**
     * Pairs an event name with a free-form details string.
     */
    public void logEvent(final String event, final String details);
}
