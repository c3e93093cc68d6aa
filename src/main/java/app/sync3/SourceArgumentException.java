package app.sync3;

/**
 * Argument failure that carries only a message. It can be caught as IllegalArgumentException.
 */
public final class SourceArgumentException extends IllegalArgumentException {

    public SourceArgumentException(String message) {
        super(message);
    }
}
