/*
 * A Throwable that keeps no stack trace: fillInStackTrace returns this without calling the
 * superclass, so construction skips the stack walk. kind only selects which of three synchronized
 * methods fillInStackTrace calls, and each of those just returns this.
 */
package util.concurrent;

public final class StacklessException extends Throwable {

    public final int kind;

    public StacklessException(String message, int kind) {
        super(message);
        this.kind = kind;
    }

    private final synchronized Throwable syncSelfFirst() {
        return this;
    }

    private final synchronized Throwable syncSelfSecond() {
        return this;
    }

    private final synchronized Throwable syncSelfDefault() {
        return this;
    }

    // No stack trace is captured.
    @Override
    public final Throwable fillInStackTrace() {
        switch (this.kind) {
            case 0:
                syncSelfFirst();
                return this;
            case 1:
                syncSelfSecond();
                return this;
            default:
                syncSelfDefault();
                return this;
        }
    }
}
