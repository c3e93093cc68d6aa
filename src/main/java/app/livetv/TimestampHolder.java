/*
 * Mutable holder of a single long, timestampMillis, which callers read and write directly.
 */
package app.livetv;

public final class TimestampHolder {
    public long timestampMillis;
}
