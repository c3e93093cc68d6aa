/*
 * Mutable holder for one StableV2Assignment reference, null until assigned.
 */
package app.livetv;

public final class SourceHolder {
    public StableV2Assignment source;
}
