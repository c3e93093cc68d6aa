package app.livetv;

/**
 * Value type: instances with equal delay and attempt are equal and hash alike, so they compare by
 * content.
 */
public final class RetryState implements ProgressDelay {
    public final long delayMs;
    public final int localAttempt;

    public RetryState(long delayMs, int localAttempt) {
        this.delayMs = delayMs;
        this.localAttempt = localAttempt;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof RetryState)) {
            return false;
        }
        RetryState retryCurrent = (RetryState) object;
        if (this.delayMs != retryCurrent.delayMs) {
            return false;
        }
        return this.localAttempt == retryCurrent.localAttempt;
    }

    @Override
    public final int hashCode() {
        return (Long.hashCode(this.delayMs) * 31 + this.localAttempt);
    }

    @Override
    public final String toString() {
        // The text says "RetryCurrent", not the class name. Anything matching this output depends
        // on it.
        return "RetryCurrent(delayMs=" + this.delayMs + ", localAttempt=" + this.localAttempt + ")";
    }
}
