/*
 * A RetryPolicy that carries a retry delay in milliseconds. Two Retry values are equal exactly
 * when their delays match. The hash is the delay folded to an int as Long.hashCode does, so a
 * delay of 1500 hashes to 1500.
 */
package app.sync3;

public final class Retry implements RetryPolicy {
    public final long delayMs;

    public Retry(long delayMs) {
        this.delayMs = delayMs;
    }

    @Override
    public final boolean equals(Object obj) {
        return this == obj || (obj instanceof Retry && this.delayMs == ((Retry) obj).delayMs);
    }

    @Override
    public final int hashCode() {
        long delayMs = this.delayMs;
        return (int) (delayMs ^ (delayMs >>> 32));
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Retry(delayMs=");
        sb.append(this.delayMs);
        sb.append(")");
        return sb.toString();
    }
}
