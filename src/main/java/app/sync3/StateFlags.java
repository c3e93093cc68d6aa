/*
 * Immutable holder of a count and an enabled flag; the constructor takes count first.
 */
package app.sync3;

public final class StateFlags {

    public final boolean enabled;

    public final int count;

    public StateFlags(int count, boolean enabled) {
        this.enabled = enabled;
        this.count = count;
    }
}
