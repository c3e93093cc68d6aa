/*
 * Stateless marker for a fixed wait. Any two WaitProgress objects are equal and share hash code
 * 1500, and toString reports a 1500 ms delay.
 */
package app.livetv;

public final class WaitProgress implements ProgressDelay {
    public WaitProgress() {
    }

    @Override public final boolean equals(Object other) {
        return this == other || other instanceof WaitProgress;
    }

    @Override public final int hashCode() {
        return (int) 1500L;
    }

    @Override public final String toString() {
        return "WaitProgress(delayMs=1500)";
    }
}
