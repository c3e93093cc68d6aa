/*
 * Wraps a failure cause. The constructor rejects a null cause by calling getClass on it before
 * storing it.
 */
package util.concurrent;

public final class FailureHolder {

    public final Throwable cause;

    static {
        StacklessException sourceCause = new StacklessException("Failure occurred while trying to finish a future.", 0);
        new FailureHolder(sourceCause);
    }

    public FailureHolder(Throwable cause) {
        cause.getClass();
        this.cause = cause;
    }
}
